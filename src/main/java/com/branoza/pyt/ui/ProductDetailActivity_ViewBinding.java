/*
 * Binds ProductDetailActivity's header, recycler view, collect icon and text, and four tappable
 * views to their ids. Taps on the four tappable views are routed to the activity's single onClick.
 * Each tappable view is also kept in a private field so that unbind can detach its listener after
 * clearing the activity's fields. Every lookup is required, so a layout missing any of these ids
 * fails at bind time.
 */
package com.branoza.pyt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  /**
   * These four views are held only so that unbind can remove their click listeners.
   */
  private View viewShoucang;

  private View viewAddToCart;

  private View viewBuyNow;

  private View viewBuyAssort;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    // Reused for each tappable view. The view is found once, cast into the activity's field,
    // stored for unbind and then given a listener.
    View view;
    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.imageView_collect = Utils.findRequiredViewAsType(source, R.id.imageView_collect, "field 'imageView_collect'", ImageView.class);
    target.textview_collect = Utils.findRequiredViewAsType(source, R.id.textview_collect, "field 'textview_collect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shoucang, "field 'shoucang' and method 'onClick'");
    target.shoucang = Utils.castView(view, R.id.shoucang, "field 'shoucang'", LinearLayout.class);
    viewShoucang = view;
    // DebouncingOnClickListener drops rapid repeat taps, then passes the view to onClick. onClick
    // must tell the four views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_to_cart, "field 'add_to_cart' and method 'onClick'");
    target.add_to_cart = Utils.castView(view, R.id.add_to_cart, "field 'add_to_cart'", TextView.class);
    viewAddToCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_now, "field 'buy_now' and method 'onClick'");
    target.buy_now = Utils.castView(view, R.id.buy_now, "field 'buy_now'", TextView.class);
    viewBuyNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_assort, "field 'buy_assort' and method 'onClick'");
    target.buy_assort = Utils.castView(view, R.id.buy_assort, "field 'buy_assort'", TextView.class);
    viewBuyAssort = view;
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
    ProductDetailActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_back = null;
    target.head_title = null;
    target.recyclerview = null;
    target.imageView_collect = null;
    target.textview_collect = null;
    target.shoucang = null;
    target.add_to_cart = null;
    target.buy_now = null;
    target.buy_assort = null;

    // The listeners capture the activity, so removing them stops these views from holding a
    // reference to it after unbind.
    viewShoucang.setOnClickListener(null);
    viewShoucang = null;
    viewAddToCart.setOnClickListener(null);
    viewAddToCart = null;
    viewBuyNow.setOnClickListener(null);
    viewBuyNow = null;
    viewBuyAssort.setOnClickListener(null);
    viewBuyAssort = null;
  }
}
