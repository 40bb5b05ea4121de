/*
 * Connects the status, time and amount labels of an AdapterWithdraw.ViewHolder to the views with
 * those ids in one inflated row; unbind sets them back to null. The target field is cleared first,
 * so unbinding twice raises IllegalStateException instead of running again.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterWithdraw$ViewHolder_ViewBinding implements Unbinder {
  private AdapterWithdraw.ViewHolder target;

  @UiThread
  public AdapterWithdraw$ViewHolder_ViewBinding(AdapterWithdraw.ViewHolder target, View source) {
    this.target = target;

    // The lookup fails with an exception naming the field if the id is missing or the view is not
    // a TextView.
    target.textview_status = Utils.findRequiredViewAsType(source, R.id.textview_status, "field 'textview_status'", TextView.class);
    target.textview_time = Utils.findRequiredViewAsType(source, R.id.textview_time, "field 'textview_time'", TextView.class);
    target.textview_amount = Utils.findRequiredViewAsType(source, R.id.textview_amount, "field 'textview_amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterWithdraw.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview_status = null;
    target.textview_time = null;
    target.textview_amount = null;
  }
}
