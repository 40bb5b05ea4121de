/*
 * Binds the six TextViews of an AdapterCashCouponList row holder: used and unused counts, start
 * and end dates, an exchange label and a face value. The constructor resolves each one from the
 * row view, unbind releases them, and a second unbind throws IllegalStateException.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterCashCouponList$ViewHolder_ViewBinding implements Unbinder {
  private AdapterCashCouponList.ViewHolder target;

  @UiThread
  public AdapterCashCouponList$ViewHolder_ViewBinding(AdapterCashCouponList.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name goes into the exception raised when an id is missing from the layout
    // or its view is not a TextView.
    target.textview_used = Utils.findRequiredViewAsType(source, R.id.textview_used, "field 'textview_used'", TextView.class);
    target.textview_unused = Utils.findRequiredViewAsType(source, R.id.textview_unused, "field 'textview_unused'", TextView.class);
    target.textview_start = Utils.findRequiredViewAsType(source, R.id.textview_start, "field 'textview_start'", TextView.class);
    target.textview_end = Utils.findRequiredViewAsType(source, R.id.textview_end, "field 'textview_end'", TextView.class);
    target.textview_exchange = Utils.findRequiredViewAsType(source, R.id.textview_exchange, "field 'textview_exchange'", TextView.class);
    target.textview_face_value = Utils.findRequiredViewAsType(source, R.id.textview_face_value, "field 'textview_face_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterCashCouponList.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what lets the check above reject a repeat call.
    this.target = null;

    target.textview_used = null;
    target.textview_unused = null;
    target.textview_start = null;
    target.textview_end = null;
    target.textview_exchange = null;
    target.textview_face_value = null;
  }
}
