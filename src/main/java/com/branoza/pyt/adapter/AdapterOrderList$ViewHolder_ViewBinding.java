/*
 * Fills the sixteen view fields of an AdapterOrderList.ViewHolder from an inflated order-list row
 * when the holder calls ButterKnife.bind. These cover the order header, the tracking area, the
 * single-product block, the multi-product RecyclerView, the total line and the two action buttons.
 * unbind nulls all of them so the holder no longer references the row's views.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterOrderList$ViewHolder_ViewBinding implements Unbinder {
  private AdapterOrderList.ViewHolder target;

  @UiThread
  public AdapterOrderList$ViewHolder_ViewBinding(AdapterOrderList.ViewHolder target, View source) {
    // target is kept so unbind can reach the holder again, and its null state is what unbind
    // checks.
    this.target = target;

    // Each lookup needs the id in the row and a view of the given class; otherwise it throws an
    // IllegalStateException whose message uses the quoted field description.
    target.textview_order_type = Utils.findRequiredViewAsType(source, R.id.textview_order_type, "field 'textview_order_type'", TextView.class);
    target.textview_order_time = Utils.findRequiredViewAsType(source, R.id.textview_order_time, "field 'textview_order_time'", TextView.class);
    // Both LinearLayout fields are containers that AdapterOrderList only shows or hides as whole
    // groups.
    target.linearlayout_ems = Utils.findRequiredViewAsType(source, R.id.linearlayout_ems, "field 'linearlayout_ems'", LinearLayout.class);
    target.textview_ems_no = Utils.findRequiredViewAsType(source, R.id.textview_ems_no, "field 'textview_ems_no'", TextView.class);
    target.textview_ems_company = Utils.findRequiredViewAsType(source, R.id.textview_ems_company, "field 'textview_ems_company'", TextView.class);
    target.textview_success = Utils.findRequiredViewAsType(source, R.id.textview_success, "field 'textview_success'", TextView.class);
    target.linearlayout_product = Utils.findRequiredViewAsType(source, R.id.linearlayout_product, "field 'linearlayout_product'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textview_name = Utils.findRequiredViewAsType(source, R.id.textview_name, "field 'textview_name'", TextView.class);
    target.textview_order_count = Utils.findRequiredViewAsType(source, R.id.textview_order_count, "field 'textview_order_count'", TextView.class);
    target.textview_order_price = Utils.findRequiredViewAsType(source, R.id.textview_order_price, "field 'textview_order_price'", TextView.class);
    target.textview_order_accumulate_point = Utils.findRequiredViewAsType(source, R.id.textview_order_accumulate_point, "field 'textview_order_accumulate_point'", TextView.class);
    // The RecyclerView is the support library class, matching the StaggeredGridLayoutManager and
    // adapter that AdapterOrderList gives it.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.textview_order_price_all = Utils.findRequiredViewAsType(source, R.id.textview_order_price_all, "field 'textview_order_price_all'", TextView.class);
    target.textview_order_cancel = Utils.findRequiredViewAsType(source, R.id.textview_order_cancel, "field 'textview_order_cancel'", TextView.class);
    target.textview_order_pay = Utils.findRequiredViewAsType(source, R.id.textview_order_pay, "field 'textview_order_pay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterOrderList.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call set target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // A field added to the holder needs a lookup in the constructor and a matching null here.
    target.textview_order_type = null;
    target.textview_order_time = null;
    target.linearlayout_ems = null;
    target.textview_ems_no = null;
    target.textview_ems_company = null;
    target.textview_success = null;
    target.linearlayout_product = null;
    target.imageView = null;
    target.textview_name = null;
    target.textview_order_count = null;
    target.textview_order_price = null;
    target.textview_order_accumulate_point = null;
    target.recyclerview = null;
    target.textview_order_price_all = null;
    target.textview_order_cancel = null;
    target.textview_order_pay = null;
  }
}
