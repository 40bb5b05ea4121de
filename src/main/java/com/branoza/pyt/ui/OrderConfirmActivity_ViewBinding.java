/*
 * Looks up the order-confirm screen's views inside a root view, stores them in the fields of an
 * OrderConfirmActivity, and sends clicks on the address, account, cash-coupon and point rows and
 * on the ensure text to that activity's single onClick(View). The one-argument constructor uses
 * the window's decor view as the root, so it only works once the activity's content view has been
 * set. unbind() reverses the work: it nulls the same fields on the activity and detaches the five
 * listeners, and it may be called only once per instance.
 */
package com.branoza.pyt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value marks the binding as already
   * released, which unbind() uses to reject a second call.
   */
  private OrderConfirmActivity target;

  /**
   * Keeps the address row so that unbind() can still remove its listener after the activity's
   * field has been nulled; the other four view fields below do the same for their rows.
   */
  private View viewLinearlayoutAddress;

  private View viewLinearlayoutAccount;

  private View viewLinearlayoutCashCoupon;

  private View viewLinearlayoutPoint;

  private View viewTextviewEnsure;

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    // Delegates with the decor view, which contains the whole window hierarchy, so every id below
    // must be present in the layout set on the activity or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it first receives the raw lookup, is then cast for the
    // activity field, and is finally kept in the matching private field so its listener can be
    // cleared later.
    View view;
    // Each findRequiredViewAsType call throws IllegalStateException naming the field when the id
    // is missing or the view has the wrong class, so a layout change fails at bind time instead of
    // later through a null field.
    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.linearlayout_address, "field 'linearlayout_address' and method 'onClick'");
    target.linearlayout_address = Utils.castView(view, R.id.linearlayout_address, "field 'linearlayout_address'", LinearLayout.class);
    viewLinearlayoutAddress = view;
    // A DebouncingOnClickListener drops further clicks that arrive before the first one has been
    // handled, so a quick double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views share this one handler; the activity tells them apart by
        // v.getId().
        target.onClick(v);
      }
    });
    target.textview_address = Utils.findRequiredViewAsType(source, R.id.textview_address, "field 'textview_address'", TextView.class);
    target.imageView_product = Utils.findRequiredViewAsType(source, R.id.imageView_product, "field 'imageView_product'", ImageView.class);
    target.textview_standard = Utils.findRequiredViewAsType(source, R.id.textview_standard, "field 'textview_standard'", TextView.class);
    target.textview_name = Utils.findRequiredViewAsType(source, R.id.textview_name, "field 'textview_name'", TextView.class);
    target.textview_price = Utils.findRequiredViewAsType(source, R.id.textview_price, "field 'textview_price'", TextView.class);
    target.textview_cash_coupon = Utils.findRequiredViewAsType(source, R.id.textview_cash_coupon, "field 'textview_cash_coupon'", TextView.class);
    target.textview_count = Utils.findRequiredViewAsType(source, R.id.textview_count, "field 'textview_count'", TextView.class);
    target.linearlayout_pay_type = Utils.findRequiredViewAsType(source, R.id.linearlayout_pay_type, "field 'linearlayout_pay_type'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linearlayout_account, "field 'linearlayout_account' and method 'onClick'");
    target.linearlayout_account = Utils.castView(view, R.id.linearlayout_account, "field 'linearlayout_account'", LinearLayout.class);
    viewLinearlayoutAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageView_account = Utils.findRequiredViewAsType(source, R.id.imageView_account, "field 'imageView_account'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linearlayout_cash_coupon, "field 'linearlayout_cash_coupon' and method 'onClick'");
    target.linearlayout_cash_coupon = Utils.castView(view, R.id.linearlayout_cash_coupon, "field 'linearlayout_cash_coupon'", LinearLayout.class);
    viewLinearlayoutCashCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageView_cash_coupon = Utils.findRequiredViewAsType(source, R.id.imageView_cash_coupon, "field 'imageView_cash_coupon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linearlayout_point, "field 'linearlayout_point' and method 'onClick'");
    target.linearlayout_point = Utils.castView(view, R.id.linearlayout_point, "field 'linearlayout_point'", LinearLayout.class);
    viewLinearlayoutPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageView_point = Utils.findRequiredViewAsType(source, R.id.imageView_point, "field 'imageView_point'", ImageView.class);
    target.edittext_message = Utils.findRequiredViewAsType(source, R.id.edittext_message, "field 'edittext_message'", EditText.class);
    target.textview_price_all = Utils.findRequiredViewAsType(source, R.id.textview_price_all, "field 'textview_price_all'", TextView.class);
    // The ensure text is both a stored field and a click target, so it goes through the same
    // lookup, cast, keep and listen steps as the rows above.
    view = Utils.findRequiredView(source, R.id.textview_ensure, "field 'textview_ensure' and method 'onClick'");
    target.textview_ensure = Utils.castView(view, R.id.textview_ensure, "field 'textview_ensure'", TextView.class);
    viewTextviewEnsure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmActivity target = this.target;
    // A second unbind() on the same instance fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call sees the released state.
    this.target = null;

    target.head_back = null;
    target.head_title = null;
    target.scrollView = null;
    target.linearlayout_address = null;
    target.textview_address = null;
    target.imageView_product = null;
    target.textview_standard = null;
    target.textview_name = null;
    target.textview_price = null;
    target.textview_cash_coupon = null;
    target.textview_count = null;
    target.linearlayout_pay_type = null;
    target.linearlayout_account = null;
    target.imageView_account = null;
    target.linearlayout_cash_coupon = null;
    target.imageView_cash_coupon = null;
    target.linearlayout_point = null;
    target.imageView_point = null;
    target.edittext_message = null;
    target.textview_price_all = null;
    target.textview_ensure = null;

    // Removing the listeners matters because each anonymous listener captures the activity; a view
    // that outlives the activity would otherwise keep it reachable.
    viewLinearlayoutAddress.setOnClickListener(null);
    viewLinearlayoutAddress = null;
    viewLinearlayoutAccount.setOnClickListener(null);
    viewLinearlayoutAccount = null;
    viewLinearlayoutCashCoupon.setOnClickListener(null);
    viewLinearlayoutCashCoupon = null;
    viewLinearlayoutPoint.setOnClickListener(null);
    viewLinearlayoutPoint = null;
    viewTextviewEnsure.setOnClickListener(null);
    viewTextviewEnsure = null;
  }
}
