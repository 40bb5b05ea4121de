/*
 * Gives AdapterMain.ViewHolderRecyclerRegistWelfare its single ImageView, found by id in the row
 * view, and unbind drops it again.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterMain$ViewHolderRecyclerRegistWelfare_ViewBinding implements Unbinder {
  private AdapterMain.ViewHolderRecyclerRegistWelfare target;

  @UiThread
  public AdapterMain$ViewHolderRecyclerRegistWelfare_ViewBinding(
      AdapterMain.ViewHolderRecyclerRegistWelfare target, View source) {
    this.target = target;

    // The lookup throws when no ImageView has this id, naming the field from the quoted text.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMain.ViewHolderRecyclerRegistWelfare target = this.target;
    // Only the first unbind passes this check, because it sets target to null right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
  }
}
