/*
 * ButterKnife binding for the product grid screen. The constructor finds the header views, refresh
 * layout and recycler view by id in the decor view, or in a given source view, and assigns them to
 * the activity's fields. unbind sets all four fields back to null.
 */
package com.branoza.pyt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AssortOrderListActivity_ViewBinding implements Unbinder {
  private AssortOrderListActivity target;

  @UiThread
  public AssortOrderListActivity_ViewBinding(AssortOrderListActivity target) {
    // Searches the window's decor view, so the content view has to be set first or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssortOrderListActivity_ViewBinding(AssortOrderListActivity target, View source) {
    this.target = target;

    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssortOrderListActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the four bound views.
    target.head_back = null;
    target.head_title = null;
    target.refreshLayout = null;
    target.recyclerview = null;
  }
}
