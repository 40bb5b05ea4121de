/*
 * Binds the order-list screen. It finds the header, the five tab rows, their five underline views
 * and the ViewPager in a root view, stores them in an OrderListActivity, and sends clicks on each
 * tab row to the activity's onClick(View). The underline views are looked up as plain View without
 * a class check. unbind() nulls every field it set, removes the five listeners, and throws if
 * called a second time.
 */
package com.branoza.pyt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  /**
   * Tab rows are kept apart from the activity's fields so that their listeners can still be
   * removed in unbind() after those fields are nulled.
   */
  private View viewLinearlayoutAll;

  private View viewLinearlayoutToPay;

  private View viewLinearlayoutToSend;

  private View viewLinearlayoutToReceive;

  private View viewLinearlayoutToComment;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // Uses the decor view as the root, so setContentView must already have run; otherwise the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    // The message names both the field and the onClick method, so a missing id reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.linearlayout_all, "field 'linearlayout_all' and method 'onClick'");
    target.linearlayout_all = Utils.castView(view, R.id.linearlayout_all, "field 'linearlayout_all'", LinearLayout.class);
    viewLinearlayoutAll = view;
    // Debounced: a second tap that arrives before the first has been handled is dropped, so one
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredView without a type skips the class check, which matches the plain View type of
    // the underline fields.
    target.view_all = Utils.findRequiredView(source, R.id.view_all, "field 'view_all'");
    view = Utils.findRequiredView(source, R.id.linearlayout_to_pay, "field 'linearlayout_to_pay' and method 'onClick'");
    target.linearlayout_to_pay = Utils.castView(view, R.id.linearlayout_to_pay, "field 'linearlayout_to_pay'", LinearLayout.class);
    viewLinearlayoutToPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.view_to_pay = Utils.findRequiredView(source, R.id.view_to_pay, "field 'view_to_pay'");
    view = Utils.findRequiredView(source, R.id.linearlayout_to_send, "field 'linearlayout_to_send' and method 'onClick'");
    target.linearlayout_to_send = Utils.castView(view, R.id.linearlayout_to_send, "field 'linearlayout_to_send'", LinearLayout.class);
    viewLinearlayoutToSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.view_to_send = Utils.findRequiredView(source, R.id.view_to_send, "field 'view_to_send'");
    view = Utils.findRequiredView(source, R.id.linearlayout_to_receive, "field 'linearlayout_to_receive' and method 'onClick'");
    target.linearlayout_to_receive = Utils.castView(view, R.id.linearlayout_to_receive, "field 'linearlayout_to_receive'", LinearLayout.class);
    viewLinearlayoutToReceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.view_to_receive = Utils.findRequiredView(source, R.id.view_to_receive, "field 'view_to_receive'");
    view = Utils.findRequiredView(source, R.id.linearlayout_to_comment, "field 'linearlayout_to_comment' and method 'onClick'");
    target.linearlayout_to_comment = Utils.castView(view, R.id.linearlayout_to_comment, "field 'linearlayout_to_comment'", LinearLayout.class);
    viewLinearlayoutToComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.view_to_comment = Utils.findRequiredView(source, R.id.view_to_comment, "field 'view_to_comment'");
    // The pager is bound last and gets no click listener; the activity handles its page changes
    // itself.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // Rejects a repeated unbind before changing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_back = null;
    target.head_title = null;
    target.linearlayout_all = null;
    target.view_all = null;
    target.linearlayout_to_pay = null;
    target.view_to_pay = null;
    target.linearlayout_to_send = null;
    target.view_to_send = null;
    target.linearlayout_to_receive = null;
    target.view_to_receive = null;
    target.linearlayout_to_comment = null;
    target.view_to_comment = null;
    target.viewpager = null;

    // Listeners are removed because each one captures the activity; leaving them would keep it
    // reachable from any view that outlives it.
    viewLinearlayoutAll.setOnClickListener(null);
    viewLinearlayoutAll = null;
    viewLinearlayoutToPay.setOnClickListener(null);
    viewLinearlayoutToPay = null;
    viewLinearlayoutToSend.setOnClickListener(null);
    viewLinearlayoutToSend = null;
    viewLinearlayoutToReceive.setOnClickListener(null);
    viewLinearlayoutToReceive = null;
    viewLinearlayoutToComment.setOnClickListener(null);
    viewLinearlayoutToComment = null;
  }
}
