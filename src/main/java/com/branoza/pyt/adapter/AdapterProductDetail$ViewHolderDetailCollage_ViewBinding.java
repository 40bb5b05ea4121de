/*
 * Binds the seven TextViews of AdapterProductDetail.ViewHolderDetailCollage by id from the row
 * view: product name, price, issue, discountAmount, sell count, countdown and actprice. unbind
 * clears the same seven. Since every field is a TextView, a lookup fails only on a missing id or a
 * view of another class.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterProductDetail$ViewHolderDetailCollage_ViewBinding implements Unbinder {
  private AdapterProductDetail.ViewHolderDetailCollage target;

  @UiThread
  public AdapterProductDetail$ViewHolderDetailCollage_ViewBinding(
      AdapterProductDetail.ViewHolderDetailCollage target, View source) {
    this.target = target;

    // The first lookup that fails throws with its quoted field name, leaving the fields earlier in
    // this list set and the later ones null.
    target.textview_product_name = Utils.findRequiredViewAsType(source, R.id.textview_product_name, "field 'textview_product_name'", TextView.class);
    target.textview_price = Utils.findRequiredViewAsType(source, R.id.textview_price, "field 'textview_price'", TextView.class);
    target.textview_issue = Utils.findRequiredViewAsType(source, R.id.textview_issue, "field 'textview_issue'", TextView.class);
    target.textview_discountAmount = Utils.findRequiredViewAsType(source, R.id.textview_discountAmount, "field 'textview_discountAmount'", TextView.class);
    target.textview_sell_count = Utils.findRequiredViewAsType(source, R.id.textview_sell_count, "field 'textview_sell_count'", TextView.class);
    // Only the TextView reference is stored here; nothing in this binding changes its text.
    target.textview_countdown = Utils.findRequiredViewAsType(source, R.id.textview_countdown, "field 'textview_countdown'", TextView.class);
    target.textview_actprice = Utils.findRequiredViewAsType(source, R.id.textview_actprice, "field 'textview_actprice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterProductDetail.ViewHolderDetailCollage target = this.target;
    // A second unbind throws, since the first one sets target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview_product_name = null;
    target.textview_price = null;
    target.textview_issue = null;
    target.textview_discountAmount = null;
    target.textview_sell_count = null;
    target.textview_countdown = null;
    target.textview_actprice = null;
  }
}
