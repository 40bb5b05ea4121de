/*
 * Looks up the text and avatar views of an AdapterCustomerServiceOnLine.ViewHolderRight inside a
 * right-hand message row by resource id, and nulls them in unbind. The constructor binds both
 * views, and a second unbind throws.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;
import com.branoza.pyt.widget.CircleImageView;

public class AdapterCustomerServiceOnLine$ViewHolderRight_ViewBinding implements Unbinder {
  private AdapterCustomerServiceOnLine.ViewHolderRight target;

  @UiThread
  public AdapterCustomerServiceOnLine$ViewHolderRight_ViewBinding(
      AdapterCustomerServiceOnLine.ViewHolderRight target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view is of another class.
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterCustomerServiceOnLine.ViewHolderRight target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any later unbind into the exception above.
    this.target = null;

    target.textview = null;
    target.imageview = null;
  }
}
