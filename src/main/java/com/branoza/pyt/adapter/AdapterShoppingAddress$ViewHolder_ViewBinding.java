/*
 * Looks up each view of one shopping-address row by its resource id and stores it in the matching
 * field of an AdapterShoppingAddress.ViewHolder. unbind later clears those fields again. The
 * constructor fills the fields from the inflated row view. unbind drops the holder reference first
 * and then nulls every field, so a second unbind call fails instead of silently repeating.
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

public class AdapterShoppingAddress$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. unbind sets it to null, and that null is what marks the
   * bindings as cleared.
   */
  private AdapterShoppingAddress.ViewHolder target;

  @UiThread
  public AdapterShoppingAddress$ViewHolder_ViewBinding(AdapterShoppingAddress.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view is not of the
    // given class. The quoted field name goes into that error message.
    target.textview_name = Utils.findRequiredViewAsType(source, R.id.textview_name, "field 'textview_name'", TextView.class);
    target.textview_phone = Utils.findRequiredViewAsType(source, R.id.textview_phone, "field 'textview_phone'", TextView.class);
    target.textview_address = Utils.findRequiredViewAsType(source, R.id.textview_address, "field 'textview_address'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.linearlayout_set_default = Utils.findRequiredViewAsType(source, R.id.linearlayout_set_default, "field 'linearlayout_set_default'", LinearLayout.class);
    target.textview_set_default = Utils.findRequiredViewAsType(source, R.id.textview_set_default, "field 'textview_set_default'", TextView.class);
    target.textview_edit = Utils.findRequiredViewAsType(source, R.id.textview_edit, "field 'textview_edit'", TextView.class);
    target.textview_delete = Utils.findRequiredViewAsType(source, R.id.textview_delete, "field 'textview_delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterShoppingAddress.ViewHolder target = this.target;
    // Guards against a second unbind, because once target has been cleared there is nothing left
    // to reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview_name = null;
    target.textview_phone = null;
    target.textview_address = null;
    target.imageView = null;
    target.linearlayout_set_default = null;
    target.textview_set_default = null;
    target.textview_edit = null;
    target.textview_delete = null;
  }
}
