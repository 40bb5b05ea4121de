/*
 * Wires the imageview, textview and linearlayout fields of
 * AdapterMain.ViewHolderRecyclerLimitRushingBuyItem to the views with the same ids in the item
 * layout, and unbind clears them. These are the same three ids that the ViewHolderRecyclerClass
 * binding uses.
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

public class AdapterMain$ViewHolderRecyclerLimitRushingBuyItem_ViewBinding implements Unbinder {
  private AdapterMain.ViewHolderRecyclerLimitRushingBuyItem target;

  @UiThread
  public AdapterMain$ViewHolderRecyclerLimitRushingBuyItem_ViewBinding(
      AdapterMain.ViewHolderRecyclerLimitRushingBuyItem target, View source) {
    this.target = target;

    // This throws at bind time when a view is absent or of another class; the quoted text names
    // the field in the message.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMain.ViewHolderRecyclerLimitRushingBuyItem target = this.target;
    // A binding that is already cleared can't be unbound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
    target.textview = null;
    target.linearlayout = null;
  }
}
