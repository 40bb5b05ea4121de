/*
 * Binds the amount, status and time text views of a recharge-record holder from its row view by
 * id. unbind releases the holder before nulling the fields, so calling it a second time throws
 * "Bindings already cleared."
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterRechargeList$ViewHolder_ViewBinding implements Unbinder {
  private AdapterRechargeList.ViewHolder target;

  @UiThread
  public AdapterRechargeList$ViewHolder_ViewBinding(
      AdapterRechargeList.ViewHolder target, View source) {
    this.target = target;

    // These ids are looked up in the withdraw row layout that AdapterRechargeList inflates, so
    // that layout must contain all three or this constructor throws.
    target.textview_amount = Utils.findRequiredViewAsType(source, R.id.textview_amount, "field 'textview_amount'", TextView.class);
    target.textview_status = Utils.findRequiredViewAsType(source, R.id.textview_status, "field 'textview_status'", TextView.class);
    target.textview_time = Utils.findRequiredViewAsType(source, R.id.textview_time, "field 'textview_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterRechargeList.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview_amount = null;
    target.textview_status = null;
    target.textview_time = null;
  }
}
