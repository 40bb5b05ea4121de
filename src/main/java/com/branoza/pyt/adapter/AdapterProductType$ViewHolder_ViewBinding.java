/*
 * Binds a category tab holder's row layout, text view and underline, all looked up by id in the
 * tab view. unbind drops the holder and nulls all three fields, and a repeated call throws.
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

public class AdapterProductType$ViewHolder_ViewBinding implements Unbinder {
  private AdapterProductType.ViewHolder target;

  @UiThread
  public AdapterProductType$ViewHolder_ViewBinding(
      AdapterProductType.ViewHolder target, View source) {
    this.target = target;

    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    // findRequiredView checks only that the id exists, not the view's type, because the field is a
    // plain View.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterProductType.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearlayout = null;
    target.textview = null;
    target.view_line = null;
  }
}
