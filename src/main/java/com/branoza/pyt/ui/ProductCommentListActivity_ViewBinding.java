/*
 * Fills ProductCommentListActivity's back button, title and comment list from the view tree by id,
 * and releases them on unbind.
 */
package com.branoza.pyt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ProductCommentListActivity_ViewBinding implements Unbinder {
  private ProductCommentListActivity target;

  @UiThread
  public ProductCommentListActivity_ViewBinding(ProductCommentListActivity target) {
    // Binds against the decor view, which holds the content only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductCommentListActivity_ViewBinding(ProductCommentListActivity target, View source) {
    this.target = target;

    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    // The list must be a PullToRefreshListView with this id, or binding fails with an exception.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductCommentListActivity target = this.target;
    // Guards against a repeated unbind: once the target is cleared, any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_back = null;
    target.head_title = null;
    target.listview = null;
  }
}
