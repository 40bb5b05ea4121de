/*
 * Connects the three label fields of an AdapterAccumulatePointList row holder to views inside an
 * inflated row and later releases them through the Unbinder contract. The constructor fills every
 * field at once, and unbind empties them and is allowed only once per instance.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterAccumulatePointList$ViewHolder_ViewBinding implements Unbinder {
  private AdapterAccumulatePointList.ViewHolder target;

  @UiThread
  public AdapterAccumulatePointList$ViewHolder_ViewBinding(AdapterAccumulatePointList.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent or its view
    // is not a TextView, so a layout mismatch surfaces when the row is bound.
    target.textview_cash_coupon = Utils.findRequiredViewAsType(source, R.id.textview_cash_coupon, "field 'textview_cash_coupon'", TextView.class);
    target.textview_accumulate_point = Utils.findRequiredViewAsType(source, R.id.textview_accumulate_point, "field 'textview_accumulate_point'", TextView.class);
    target.textView_status_jifen = Utils.findRequiredViewAsType(source, R.id.status_jifen, "field 'textView_status_jifen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAccumulatePointList.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview_cash_coupon = null;
    target.textview_accumulate_point = null;
    target.textView_status_jifen = null;
  }
}
