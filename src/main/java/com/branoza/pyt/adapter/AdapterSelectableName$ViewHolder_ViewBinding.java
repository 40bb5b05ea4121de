/*
 * Links an AdapterSelectableName row holder's textview field to the row's view with that id, and
 * sets the field back to null on unbind.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterSelectableName$ViewHolder_ViewBinding implements Unbinder {
  private AdapterSelectableName.ViewHolder target;

  @UiThread
  public AdapterSelectableName$ViewHolder_ViewBinding(AdapterSelectableName.ViewHolder target, View source) {
    this.target = target;

    // Fails at once if the row layout has no view with this id or that view is not a TextView. The
    // failure message names the field.
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSelectableName.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview = null;
  }
}
