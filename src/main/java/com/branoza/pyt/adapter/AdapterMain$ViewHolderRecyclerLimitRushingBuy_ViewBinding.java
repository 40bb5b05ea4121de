/*
 * Binds AdapterMain.ViewHolderRecyclerLimitRushingBuy to a nested RecyclerView and a LinearLayout
 * in its row view. Each is found by id with its class checked, and unbind sets both to null.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterMain$ViewHolderRecyclerLimitRushingBuy_ViewBinding implements Unbinder {
  private AdapterMain.ViewHolderRecyclerLimitRushingBuy target;

  @UiThread
  public AdapterMain$ViewHolderRecyclerLimitRushingBuy_ViewBinding(
      AdapterMain.ViewHolderRecyclerLimitRushingBuy target, View source) {
    this.target = target;

    // Only the reference is stored here; no adapter or layout manager is set.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMain.ViewHolderRecyclerLimitRushingBuy target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.linearlayout = null;
  }
}
