/*
 * Binds the linearlayout of AdapterMain.ViewHolderRecyclerHeadImage. The constructor finds it by
 * id and checks its class, and unbind sets it back to null.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterMain$ViewHolderRecyclerHeadImage_ViewBinding implements Unbinder {
  private AdapterMain.ViewHolderRecyclerHeadImage target;

  @UiThread
  public AdapterMain$ViewHolderRecyclerHeadImage_ViewBinding(
      AdapterMain.ViewHolderRecyclerHeadImage target, View source) {
    this.target = target;

    // This throws if the row has no LinearLayout with this id; the quoted text names the field in
    // the message.
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMain.ViewHolderRecyclerHeadImage target = this.target;
    // This guards against a second unbind, which would otherwise find no target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearlayout = null;
  }
}
