/*
 * Binds MyShopActivity's header, its two tab layouts, their indicator views and the ViewPager, and
 * sends taps on both tab layouts to the activity's onClick. It also keeps the two clickable views
 * so that unbind can remove their listeners after clearing the activity's fields.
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

public class MyShopActivity_ViewBinding implements Unbinder {
  private MyShopActivity target;

  /**
   * Held only so unbind can detach the click listeners after the activity's own fields are nulled.
   */
  private View linearlayoutAllView;
  private View linearlayoutOnSellView;

  @UiThread
  public MyShopActivity_ViewBinding(MyShopActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShopActivity_ViewBinding(final MyShopActivity target, View source) {
    this.target = target;

    View view;
    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    // Found first as a plain View, so the same reference serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.linearlayout_all, "field 'linearlayout_all' and method 'onClick'");
    target.linearlayout_all = Utils.castView(view, R.id.linearlayout_all, "field 'linearlayout_all'", LinearLayout.class);
    linearlayoutAllView = view;
    // Debounced listener: a second click that arrives before the first has been handled on the
    // main thread is dropped, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.view_all = Utils.findRequiredView(source, R.id.view_all, "field 'view_all'");
    view = Utils.findRequiredView(source, R.id.linearlayout_on_sell, "field 'linearlayout_on_sell' and method 'onClick'");
    target.linearlayout_on_sell = Utils.castView(view, R.id.linearlayout_on_sell, "field 'linearlayout_on_sell'", LinearLayout.class);
    linearlayoutOnSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.view_on_sell = Utils.findRequiredView(source, R.id.view_on_sell, "field 'view_on_sell'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShopActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_back = null;
    target.head_title = null;
    target.linearlayout_all = null;
    target.view_all = null;
    target.linearlayout_on_sell = null;
    target.view_on_sell = null;
    target.viewpager = null;

    // Removing the listeners stops the views from holding the activity through them.
    linearlayoutAllView.setOnClickListener(null);
    linearlayoutAllView = null;
    linearlayoutOnSellView.setOnClickListener(null);
    linearlayoutOnSellView = null;
  }
}
