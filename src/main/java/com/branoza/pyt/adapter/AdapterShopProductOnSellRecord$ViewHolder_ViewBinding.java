/*
 * Connects the six views of a sale-record row to AdapterShopProductOnSellRecord.ViewHolder and
 * releases them again. The constructor searches the given row for each id and stores the typed
 * view in the holder. unbind takes the holder, forgets it, and sets all six fields to null. A
 * second unbind finds no holder and throws IllegalStateException instead of clearing twice.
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

public class AdapterShopProductOnSellRecord$ViewHolder_ViewBinding implements Unbinder {
  private AdapterShopProductOnSellRecord.ViewHolder target;

  @UiThread
  public AdapterShopProductOnSellRecord$ViewHolder_ViewBinding(AdapterShopProductOnSellRecord.ViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong type, makes the lookup throw with an error naming the
    // quoted field.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textview_name = Utils.findRequiredViewAsType(source, R.id.textview_name, "field 'textview_name'", TextView.class);
    target.textview_issue = Utils.findRequiredViewAsType(source, R.id.textview_issue, "field 'textview_issue'", TextView.class);
    target.textview_price = Utils.findRequiredViewAsType(source, R.id.textview_price, "field 'textview_price'", TextView.class);
    target.textview_time = Utils.findRequiredViewAsType(source, R.id.textview_time, "field 'textview_time'", TextView.class);
    target.textview_count = Utils.findRequiredViewAsType(source, R.id.textview_count, "field 'textview_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterShopProductOnSellRecord.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textview_name = null;
    target.textview_issue = null;
    target.textview_price = null;
    target.textview_time = null;
    target.textview_count = null;
  }
}
