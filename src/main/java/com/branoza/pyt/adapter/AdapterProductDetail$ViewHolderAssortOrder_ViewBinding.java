/*
 * Looks up the three views that AdapterProductDetail.ViewHolderAssortOrder binds by id in the row
 * view, casts each one and stores it in the holder, and unbind() sets them back to null.
 * Utils.findRequiredViewAsType throws when an id is missing or has the wrong view type, and names
 * the field in its message.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterProductDetail$ViewHolderAssortOrder_ViewBinding implements Unbinder {
  private AdapterProductDetail.ViewHolderAssortOrder target;

  @UiThread
  public AdapterProductDetail$ViewHolderAssortOrder_ViewBinding(
      AdapterProductDetail.ViewHolderAssortOrder target, View source) {
    this.target = target;

    target.textview_count = Utils.findRequiredViewAsType(source, R.id.textview_count, "field 'textview_count'", TextView.class);
    target.textview_all = Utils.findRequiredViewAsType(source, R.id.textview_all, "field 'textview_all'", TextView.class);
    target.viewflipper = Utils.findRequiredViewAsType(source, R.id.viewflipper, "field 'viewflipper'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterProductDetail.ViewHolderAssortOrder target = this.target;
    // Clearing target on the first call makes a second unbind() throw rather than silently do
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview_count = null;
    target.textview_all = null;
    target.viewflipper = null;
  }
}
