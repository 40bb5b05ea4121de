/*
 * Binds the single view of AdapterBuyRecordList.ViewHolder. The constructor finds textview_name in
 * the row view and stores it in the holder, and unbind clears that field again.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterBuyRecordList$ViewHolder_ViewBinding implements Unbinder {
  private AdapterBuyRecordList.ViewHolder target;

  @UiThread
  public AdapterBuyRecordList$ViewHolder_ViewBinding(
      AdapterBuyRecordList.ViewHolder target, View source) {
    this.target = target;

    // This throws if the id is missing or the view is not a TextView; the quoted text names the
    // field in the error.
    target.textview_name = Utils.findRequiredViewAsType(source, R.id.textview_name, "field 'textview_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterBuyRecordList.ViewHolder target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview_name = null;
  }
}
