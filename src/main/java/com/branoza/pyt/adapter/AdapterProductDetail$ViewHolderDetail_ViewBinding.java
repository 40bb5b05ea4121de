/*
 * Binds the five text views of a product-detail row holder from its row view, and clears them
 * again. The constructor looks up each view by id in source and writes it straight into the
 * holder's fields. unbind drops its own reference to the holder before nulling those fields, so a
 * second unbind call throws instead of touching the holder again.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterProductDetail$ViewHolderDetail_ViewBinding implements Unbinder {
  private AdapterProductDetail.ViewHolderDetail target;

  @UiThread
  public AdapterProductDetail$ViewHolderDetail_ViewBinding(
      AdapterProductDetail.ViewHolderDetail target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when source has no view with this id or the view is not a
    // TextView. The quoted field name is used in that error message.
    target.textview_product_name = Utils.findRequiredViewAsType(source, R.id.textview_product_name, "field 'textview_product_name'", TextView.class);
    target.textview_actprice = Utils.findRequiredViewAsType(source, R.id.textview_actprice, "field 'textview_actprice'", TextView.class);
    target.textview_price = Utils.findRequiredViewAsType(source, R.id.textview_price, "field 'textview_price'", TextView.class);
    target.textview_discountAmount = Utils.findRequiredViewAsType(source, R.id.textview_discountAmount, "field 'textview_discountAmount'", TextView.class);
    target.textview_sell_count = Utils.findRequiredViewAsType(source, R.id.textview_sell_count, "field 'textview_sell_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterProductDetail.ViewHolderDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call fails the null check above.
    this.target = null;

    target.textview_product_name = null;
    target.textview_actprice = null;
    target.textview_price = null;
    target.textview_discountAmount = null;
    target.textview_sell_count = null;
  }
}
