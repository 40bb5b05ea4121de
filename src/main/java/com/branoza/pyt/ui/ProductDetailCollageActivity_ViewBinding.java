/*
 * Connects ProductDetailCollageActivity to its layout for ButterKnife. It finds head_back,
 * head_title, recyclerview and buy_now by id, and each lookup is required. buy_now clicks are
 * passed through a debouncing listener to the activity's onClick. unbind clears those fields and
 * the listener, and it may run only once.
 */
package com.branoza.pyt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class ProductDetailCollageActivity_ViewBinding implements Unbinder {
  private ProductDetailCollageActivity target;

  private View viewBuyNow;

  @UiThread
  public ProductDetailCollageActivity_ViewBinding(ProductDetailCollageActivity target) {
    // With no root given, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailCollageActivity_ViewBinding(ProductDetailCollageActivity target, View source
      ) {
    this.target = target;

    View view;
    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.buy_now, "field 'buy_now' and method 'onClick'");
    target.buy_now = Utils.castView(view, R.id.buy_now, "field 'buy_now'", TextView.class);
    // The clicked view is kept so unbind can remove its listener.
    viewBuyNow = view;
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
    ProductDetailCollageActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_back = null;
    target.head_title = null;
    target.recyclerview = null;
    target.buy_now = null;

    viewBuyNow.setOnClickListener(null);
    viewBuyNow = null;
  }
}
