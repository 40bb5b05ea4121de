/*
 * Links ShopProductOnSellRecordFragment's listview field to the pull-to-refresh list with that id,
 * and sets it back to null on unbind.
 */
package com.branoza.pyt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ShopProductOnSellRecordFragment_ViewBinding implements Unbinder {
  private ShopProductOnSellRecordFragment target;

  @UiThread
  public ShopProductOnSellRecordFragment_ViewBinding(
      ShopProductOnSellRecordFragment target, View source) {
    this.target = target;

    // Fails at once if the view is missing or is not a PullToRefreshListView.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopProductOnSellRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind throw rather than touch the fragment again.
    this.target = null;

    target.listview = null;
  }
}
