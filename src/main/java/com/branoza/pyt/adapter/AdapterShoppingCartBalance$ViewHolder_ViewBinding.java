/*
 * Fills the four view fields of an AdapterShoppingCartBalance.ViewHolder from one inflated row by
 * resource id, and clears them again in unbind. The target reference doubles as the bound flag:
 * unbind nulls it before clearing the fields, so a second call throws IllegalStateException.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterShoppingCartBalance$ViewHolder_ViewBinding implements Unbinder {
  private AdapterShoppingCartBalance.ViewHolder target;

  @UiThread
  public AdapterShoppingCartBalance$ViewHolder_ViewBinding(AdapterShoppingCartBalance.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, and the
    // field name goes into the message.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.textview_name = Utils.findRequiredViewAsType(source, R.id.textview_name, "field 'textview_name'", TextView.class);
    target.textview_price = Utils.findRequiredViewAsType(source, R.id.textview_price, "field 'textview_price'", TextView.class);
    target.textview_count = Utils.findRequiredViewAsType(source, R.id.textview_count, "field 'textview_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterShoppingCartBalance.ViewHolder target = this.target;
    // A second call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
    target.textview_name = null;
    target.textview_price = null;
    target.textview_count = null;
  }
}
