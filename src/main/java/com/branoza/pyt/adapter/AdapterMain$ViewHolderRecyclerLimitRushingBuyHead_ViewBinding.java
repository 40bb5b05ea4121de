/*
 * Binds the three views of AdapterMain.ViewHolderRecyclerLimitRushingBuyHead: two ImageViews and a
 * LinearLayoutCountDown. Each is found by id in the row view and cast to its class. unbind first
 * checks that the binding is still live, then sets the same three fields to null.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;
import com.branoza.pyt.widget.LinearLayoutCountDown;

public class AdapterMain$ViewHolderRecyclerLimitRushingBuyHead_ViewBinding implements Unbinder {
  private AdapterMain.ViewHolderRecyclerLimitRushingBuyHead target;

  @UiThread
  public AdapterMain$ViewHolderRecyclerLimitRushingBuyHead_ViewBinding(
      AdapterMain.ViewHolderRecyclerLimitRushingBuyHead target, View source) {
    this.target = target;

    target.imageview_limit_rushing_buy_head = Utils.findRequiredViewAsType(source, R.id.imageview_limit_rushing_buy_head, "field 'imageview_limit_rushing_buy_head'", ImageView.class);
    target.imageview_time_limit = Utils.findRequiredViewAsType(source, R.id.imageview_time_limit, "field 'imageview_time_limit'", ImageView.class);
    // The cast is to the app's own LinearLayoutCountDown widget. The layout must declare that
    // class at this id, not a plain LinearLayout, or the lookup throws.
    target.linearlayout_count_cown = Utils.findRequiredViewAsType(source, R.id.linearlayout_count_cown, "field 'linearlayout_count_cown'", LinearLayoutCountDown.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMain.ViewHolderRecyclerLimitRushingBuyHead target = this.target;
    // Unbinding twice is a state error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview_limit_rushing_buy_head = null;
    target.imageview_time_limit = null;
    target.linearlayout_count_cown = null;
  }
}
