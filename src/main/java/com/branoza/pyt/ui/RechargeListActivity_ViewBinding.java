/*
 * Butter Knife binding for RechargeListActivity: the constructor looks up the four views by id and
 * stores them in the activity's fields, and unbind clears those fields again.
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

public class RechargeListActivity_ViewBinding implements Unbinder {
  private RechargeListActivity target;

  @UiThread
  public RechargeListActivity_ViewBinding(RechargeListActivity target) {
    // With no root given, the lookup starts from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeListActivity_ViewBinding(RechargeListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class, and names the field in the message.
    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    target.head_action = Utils.findRequiredViewAsType(source, R.id.head_action, "field 'head_action'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeListActivity target = this.target;
    // A second unbind is rejected because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_back = null;
    target.head_title = null;
    target.head_action = null;
    target.listview = null;
  }
}
