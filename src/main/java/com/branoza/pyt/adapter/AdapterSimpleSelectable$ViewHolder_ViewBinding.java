/*
 * Binds the row container and label of an AdapterSimpleSelectable.ViewHolder to the views with
 * matching ids in one inflated row; unbind clears both fields. unbind drops the target reference
 * first, so it works once and throws IllegalStateException on any later call.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterSimpleSelectable$ViewHolder_ViewBinding implements Unbinder {
  private AdapterSimpleSelectable.ViewHolder target;

  @UiThread
  public AdapterSimpleSelectable$ViewHolder_ViewBinding(AdapterSimpleSelectable.ViewHolder target,
      View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a LinearLayout, using the field name in the
    // message.
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSimpleSelectable.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearlayout = null;
    target.textview = null;
  }
}
