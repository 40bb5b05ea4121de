/*
 * Finds ShopProductAllFragment's grid and set-sell view in the inflated layout, assigns them to
 * its fields and routes clicks to its onClick, then clears all of these again in unbind.
 */
package com.branoza.pyt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branoza.pyt.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class ShopProductAllFragment_ViewBinding implements Unbinder {
  private ShopProductAllFragment target;

  private View viewSetSell;

  @UiThread
  public ShopProductAllFragment_ViewBinding(final ShopProductAllFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when an id is absent from the layout, so both views must exist.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", PullToRefreshGridView.class);
    view = Utils.findRequiredView(source, R.id.textview_set_sell, "field 'textview_set_sell' and method 'onClick'");
    target.textview_set_sell = Utils.castView(view, R.id.textview_set_sell, "field 'textview_set_sell'", TextView.class);
    // Kept so that unbind can detach the click listener.
    viewSetSell = view;
    // The debouncing listener drops a repeat click that arrives before its reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopProductAllFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
    target.textview_set_sell = null;

    viewSetSell.setOnClickListener(null);
    viewSetSell = null;
  }
}
