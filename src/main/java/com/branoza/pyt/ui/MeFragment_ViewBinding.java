/*
 * Binds MeFragment's annotated view fields from an inflated layout and wires the all-orders text
 * view to the fragment's onClick; unbind reverses both. Each lookup requires its id to exist with
 * the declared type, so a layout missing one fails at bind time, and unbind can run only once.
 */
package com.branoza.pyt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branoza.pyt.R;
import com.branoza.pyt.widget.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * Kept so unbind can remove the click listener it attaches.
   */
  private View orderAllView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment fragment, View source) {
    target = fragment;

    fragment.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    View view;
    // One lookup serves both the field and the click handler; the description string names both
    // for the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.textview_order_all, "field 'textview_order_all' and method 'onClick'");
    fragment.textview_order_all = Utils.castView(view, R.id.textview_order_all, "field 'textview_order_all'", TextView.class);
    orderAllView = view;
    // The debouncing listener ignores repeat clicks until the previous one has been handled, so a
    // fast double tap opens the order list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onClick(clicked);
      }
    });
    fragment.gridview_order = Utils.findRequiredViewAsType(source, R.id.gridview_order, "field 'gridview_order'", GridView.class);
    fragment.user_img_view = Utils.findRequiredViewAsType(source, R.id.user_img_view, "field 'user_img_view'", CircleImageView.class);
    fragment.textview_name = Utils.findRequiredViewAsType(source, R.id.textview_name, "field 'textview_name'", TextView.class);
    fragment.gridview_account = Utils.findRequiredViewAsType(source, R.id.gridview_account, "field 'gridview_account'", GridView.class);
    fragment.gridview_info = Utils.findRequiredViewAsType(source, R.id.gridview_info, "field 'gridview_info'", GridView.class);
    fragment.textview_amount = Utils.findRequiredViewAsType(source, R.id.textview_amount, "field 'textview_amount'", TextView.class);
    fragment.textview_accumulate_point = Utils.findRequiredViewAsType(source, R.id.textview_accumulate_point, "field 'textview_accumulate_point'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.textview_order_all = null;
    target.gridview_order = null;
    target.user_img_view = null;
    target.textview_name = null;
    target.gridview_account = null;
    target.gridview_info = null;
    target.textview_amount = null;
    target.textview_accumulate_point = null;

    // Removing the listener drops its reference to the fragment, so the view no longer keeps it
    // reachable.
    orderAllView.setOnClickListener(null);
    orderAllView = null;
  }
}
