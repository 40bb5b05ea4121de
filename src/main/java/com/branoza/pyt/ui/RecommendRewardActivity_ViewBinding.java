/*
 * Butter Knife binding for RecommendRewardActivity: the constructor looks up the back image, the
 * title and the pull-to-refresh list by id and stores them in the activity's fields, and unbind
 * sets them back to null.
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

public class RecommendRewardActivity_ViewBinding implements Unbinder {
  private RecommendRewardActivity target;

  @UiThread
  public RecommendRewardActivity_ViewBinding(RecommendRewardActivity target) {
    // The decor view is used as the root, and it holds the layout once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendRewardActivity_ViewBinding(RecommendRewardActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another class.
    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendRewardActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_back = null;
    target.head_title = null;
    target.listview = null;
  }
}
