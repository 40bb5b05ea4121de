/*
 * Binds the product picture, count and price views of AdapterOrderProduct.ViewHolder from the cell
 * by id, checking the class of each, and unbind clears all three. The holder's call to
 * ButterKnife.bind in its constructor is what creates this binding with its target and source
 * view.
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

public class AdapterOrderProduct$ViewHolder_ViewBinding implements Unbinder {
  private AdapterOrderProduct.ViewHolder target;

  @UiThread
  public AdapterOrderProduct$ViewHolder_ViewBinding(
      AdapterOrderProduct.ViewHolder target, View source) {
    this.target = target;

    // This throws and names the field if a view is missing or of the wrong class.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textview_order_count = Utils.findRequiredViewAsType(source, R.id.textview_order_count, "field 'textview_order_count'", TextView.class);
    target.textview_order_price = Utils.findRequiredViewAsType(source, R.id.textview_order_price, "field 'textview_order_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterOrderProduct.ViewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textview_order_count = null;
    target.textview_order_price = null;
  }
}
