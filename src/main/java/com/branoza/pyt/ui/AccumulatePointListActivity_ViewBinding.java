/*
 * ButterKnife binding for the points list screen. The constructor finds the three views by id in
 * the decor view, or in a given source view, and assigns them to the activity's fields. unbind
 * sets those fields back to null.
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

public class AccumulatePointListActivity_ViewBinding implements Unbinder {
  private AccumulatePointListActivity target;

  @UiThread
  public AccumulatePointListActivity_ViewBinding(AccumulatePointListActivity target) {
    // Searches the window's decor view, so the content view has to be set first or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccumulatePointListActivity_ViewBinding(AccumulatePointListActivity target, View source) {
    this.target = target;

    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccumulatePointListActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_back = null;
    target.head_title = null;
    target.listview = null;
  }
}
