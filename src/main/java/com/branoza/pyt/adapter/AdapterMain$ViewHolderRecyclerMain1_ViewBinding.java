/*
 * Binds the six views of AdapterMain.ViewHolderRecyclerMain1 by id from the row view: picture,
 * title, sell count, coupon, price and the container layout. unbind clears all six. The lookups
 * run in field order and the first missing or mistyped view throws, so the fields before it stay
 * set and the ones after it stay unset.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterMain$ViewHolderRecyclerMain1_ViewBinding implements Unbinder {
  private AdapterMain.ViewHolderRecyclerMain1 target;

  @UiThread
  public AdapterMain$ViewHolderRecyclerMain1_ViewBinding(
      AdapterMain.ViewHolderRecyclerMain1 target, View source) {
    this.target = target;

    // Each call checks the id and the class together; the quoted text is used only in the error
    // message.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.textview_title = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'textview_title'", TextView.class);
    target.textview_sell_count = Utils.findRequiredViewAsType(source, R.id.textview_sell_count, "field 'textview_sell_count'", TextView.class);
    target.textview_coupon = Utils.findRequiredViewAsType(source, R.id.textview_coupon, "field 'textview_coupon'", TextView.class);
    target.textview_price = Utils.findRequiredViewAsType(source, R.id.textview_price, "field 'textview_price'", TextView.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMain.ViewHolderRecyclerMain1 target = this.target;
    // The check fires when unbind runs a second time, since the first run sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null releases the row's views, so the holder no longer keeps them after
    // unbinding.
    target.imageview = null;
    target.textview_title = null;
    target.textview_sell_count = null;
    target.textview_coupon = null;
    target.textview_price = null;
    target.linearlayout = null;
  }
}
