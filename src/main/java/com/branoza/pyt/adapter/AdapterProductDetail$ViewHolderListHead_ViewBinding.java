/*
 * Fills a product-detail list-head holder with its title text view and its row layout, both found
 * by id in the row view. unbind drops the holder and nulls both fields, and a repeated call
 * throws.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterProductDetail$ViewHolderListHead_ViewBinding implements Unbinder {
  private AdapterProductDetail.ViewHolderListHead target;

  @UiThread
  public AdapterProductDetail$ViewHolderListHead_ViewBinding(
      AdapterProductDetail.ViewHolderListHead target, View source) {
    this.target = target;

    target.textview_title = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'textview_title'", TextView.class);
    // The lookup checks the type, so a view of another class under this id makes the constructor
    // throw rather than store it.
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterProductDetail.ViewHolderListHead target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview_title = null;
    target.linearlayout = null;
  }
}
