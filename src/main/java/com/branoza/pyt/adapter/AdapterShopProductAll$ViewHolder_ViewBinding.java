/*
 * Connects the five views of a shop product row to AdapterShopProductAll.ViewHolder and releases
 * them later. The constructor finds each view by id in the row and stores it in the matching
 * holder field. unbind forgets the holder first and then nulls the fields, so it can run only
 * once; a second call throws IllegalStateException.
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

public class AdapterShopProductAll$ViewHolder_ViewBinding implements Unbinder {
  private AdapterShopProductAll.ViewHolder target;

  @UiThread
  public AdapterShopProductAll$ViewHolder_ViewBinding(AdapterShopProductAll.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textview_name = Utils.findRequiredViewAsType(source, R.id.textview_name, "field 'textview_name'", TextView.class);
    target.textview_price = Utils.findRequiredViewAsType(source, R.id.textview_price, "field 'textview_price'", TextView.class);
    target.textview_count = Utils.findRequiredViewAsType(source, R.id.textview_count, "field 'textview_count'", TextView.class);
    target.textview_check = Utils.findRequiredViewAsType(source, R.id.textview_check, "field 'textview_check'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterShopProductAll.ViewHolder target = this.target;
    // A null holder reference is the only sign that unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textview_name = null;
    target.textview_price = null;
    target.textview_count = null;
    target.textview_check = null;
  }
}
