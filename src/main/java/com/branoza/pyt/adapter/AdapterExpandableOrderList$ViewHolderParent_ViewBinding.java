/*
 * Fills the ten view fields of an order-list group holder from a group row view, and empties them
 * on unbind. AdapterExpandableOrderList.ViewHolderParent calls ButterKnife.bind in its
 * constructor, which reaches this class by its name. getGroupView then sets texts, visibilities
 * and click listeners through these fields. Nothing is shared between rows: each newly inflated
 * group row gets its own lookups.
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

public class AdapterExpandableOrderList$ViewHolderParent_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is null once unbind has run.
   */
  private AdapterExpandableOrderList.ViewHolderParent target;

  @UiThread
  public AdapterExpandableOrderList$ViewHolderParent_ViewBinding(
      AdapterExpandableOrderList.ViewHolderParent target, View source) {
    this.target = target;

    // Every field is required. A view that is absent from the inflated layout, or of another type,
    // throws here with the quoted field name in the message, so the layout ids and the holder
    // fields must stay in step.
    target.textview_order_type = Utils.findRequiredViewAsType(source, R.id.textview_order_type, "field 'textview_order_type'", 
        TextView.class);
    target.textview_pay_info = Utils.findRequiredViewAsType(source, R.id.textview_pay_info, "field 'textview_pay_info'", 
        TextView.class);
    target.textview_order_status = Utils.findRequiredViewAsType(source, R.id.textview_order_status, "field 'textview_order_status'", 
        TextView.class);
    target.textview_order_time = Utils.findRequiredViewAsType(source, R.id.textview_order_time, "field 'textview_order_time'", 
        TextView.class);
    // linearlayout_ems is bound as a LinearLayout, so the layout must use that type for this id or
    // the cast fails.
    target.linearlayout_ems = Utils.findRequiredViewAsType(source, R.id.linearlayout_ems, "field 'linearlayout_ems'", 
        LinearLayout.class);
    target.textview_ems_no = Utils.findRequiredViewAsType(source, R.id.textview_ems_no, "field 'textview_ems_no'", 
        TextView.class);
    target.textview_ems_company = Utils.findRequiredViewAsType(source, R.id.textview_ems_company, "field 'textview_ems_company'", 
        TextView.class);
    target.textview_order_cancel = Utils.findRequiredViewAsType(source, R.id.textview_order_cancel, "field 'textview_order_cancel'", 
        TextView.class);
    target.textview_order_pay = Utils.findRequiredViewAsType(source, R.id.textview_order_pay, "field 'textview_order_pay'", 
        TextView.class);
    target.textview_success = Utils.findRequiredViewAsType(source, R.id.textview_success, "field 'textview_success'", 
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterExpandableOrderList.ViewHolderParent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw at the check above.
    this.target = null;

    // Nulling all ten fields releases the group row's views from the holder.
    target.textview_order_type = null;
    target.textview_pay_info = null;
    target.textview_order_status = null;
    target.textview_order_time = null;
    target.linearlayout_ems = null;
    target.textview_ems_no = null;
    target.textview_ems_company = null;
    target.textview_order_cancel = null;
    target.textview_order_pay = null;
    target.textview_success = null;
  }
}
