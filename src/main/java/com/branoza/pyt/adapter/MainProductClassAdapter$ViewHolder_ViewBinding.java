/*
 * Fills the three view fields of a MainProductClassAdapter row holder by id, failing at once if a
 * view is missing or of the wrong type. unbind clears the fields again.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class MainProductClassAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainProductClassAdapter.ViewHolder target;

  @UiThread
  public MainProductClassAdapter$ViewHolder_ViewBinding(MainProductClassAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainProductClassAdapter.ViewHolder target = this.target;
    // unbind works only once: the target reference is dropped first, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearlayout = null;
    target.imageview = null;
    target.textview = null;
  }
}
