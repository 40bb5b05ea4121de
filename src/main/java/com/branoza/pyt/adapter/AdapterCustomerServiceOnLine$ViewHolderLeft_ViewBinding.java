/*
 * Looks up the avatar, text and container views of an AdapterCustomerServiceOnLine.ViewHolderLeft
 * inside a left-hand message row by resource id, and sets them back to null in unbind. Binding
 * happens in the constructor, and unbind succeeds only once.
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
import com.branoza.pyt.widget.CircleImageView;

public class AdapterCustomerServiceOnLine$ViewHolderLeft_ViewBinding implements Unbinder {
  private AdapterCustomerServiceOnLine.ViewHolderLeft target;

  @UiThread
  public AdapterCustomerServiceOnLine$ViewHolderLeft_ViewBinding(
      AdapterCustomerServiceOnLine.ViewHolderLeft target, View source) {
    this.target = target;

    // Each id must exist in source with a view of the named class, otherwise the lookup fails and
    // the quoted field name appears in its error.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", CircleImageView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterCustomerServiceOnLine.ViewHolderLeft target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw at the check above.
    this.target = null;

    target.imageview = null;
    target.textview = null;
    target.linearlayout = null;
  }
}
