/*
 * Binds the linearlayout and textview of AdapterMain.ViewHolderViewMore by id and class from the
 * row view. unbind first makes sure it has not already run, then sets both back to null.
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

public class AdapterMain$ViewHolderViewMore_ViewBinding implements Unbinder {
  private AdapterMain.ViewHolderViewMore target;

  @UiThread
  public AdapterMain$ViewHolderViewMore_ViewBinding(
      AdapterMain.ViewHolderViewMore target, View source) {
    this.target = target;

    // Either lookup throws if its view is absent or of another class; the message names the field
    // from the quoted text.
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMain.ViewHolderViewMore target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call throws.
    this.target = null;

    target.linearlayout = null;
    target.textview = null;
  }
}
