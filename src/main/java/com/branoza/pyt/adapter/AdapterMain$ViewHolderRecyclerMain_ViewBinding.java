/*
 * Binds the seven views of AdapterMain.ViewHolderRecyclerMain by id from the row view: the picture
 * imageView, the container, and the title, sell count, actprice, price and buy texts. unbind sets
 * the same seven back to null. Unlike the Main1, Class and item holders, the picture field here is
 * imageView with a capital V, matching R.id.imageView, so a layout for this holder must use that
 * id.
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

public class AdapterMain$ViewHolderRecyclerMain_ViewBinding implements Unbinder {
  private AdapterMain.ViewHolderRecyclerMain target;

  @UiThread
  public AdapterMain$ViewHolderRecyclerMain_ViewBinding(
      AdapterMain.ViewHolderRecyclerMain target, View source) {
    this.target = target;

    // Lookups run in this order and stop at the first view that is absent or of the wrong class,
    // throwing with that field's quoted name.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.textview_title = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'textview_title'", TextView.class);
    target.textview_sell_count = Utils.findRequiredViewAsType(source, R.id.textview_sell_count, "field 'textview_sell_count'", TextView.class);
    target.textview_actprice = Utils.findRequiredViewAsType(source, R.id.textview_actprice, "field 'textview_actprice'", TextView.class);
    target.textview_price = Utils.findRequiredViewAsType(source, R.id.textview_price, "field 'textview_price'", TextView.class);
    target.textview_buy = Utils.findRequiredViewAsType(source, R.id.textview_buy, "field 'textview_buy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMain.ViewHolderRecyclerMain target = this.target;
    // target is set to null below, so a repeat call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.linearlayout = null;
    target.textview_title = null;
    target.textview_sell_count = null;
    target.textview_actprice = null;
    target.textview_price = null;
    target.textview_buy = null;
  }
}
