/*
 * Binds the four views of an AdapterAssortOrder row holder: a clickable label, a CircleImageView
 * avatar, a name label and a remaining-time label. The constructor resolves them from the row
 * view, and unbind clears them and may run only once.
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

public class AdapterAssortOrder$ViewHolderAssortOrder_ViewBinding implements Unbinder {
  private AdapterAssortOrder.ViewHolderAssortOrder target;

  @UiThread
  public AdapterAssortOrder$ViewHolderAssortOrder_ViewBinding(
      AdapterAssortOrder.ViewHolderAssortOrder target, View source) {
    this.target = target;

    target.textview_assort_order = Utils.findRequiredViewAsType(source, R.id.textview_assort_order, "field 'textview_assort_order'", TextView.class);
    // The avatar is looked up as the app's CircleImageView, so the layout must use that widget at
    // this id or the lookup throws.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", CircleImageView.class);
    target.textview_name = Utils.findRequiredViewAsType(source, R.id.textview_name, "field 'textview_name'", TextView.class);
    target.textview_elapse = Utils.findRequiredViewAsType(source, R.id.textview_elapse, "field 'textview_elapse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAssortOrder.ViewHolderAssortOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second unbind call hit the exception
    // above.
    this.target = null;

    target.textview_assort_order = null;
    target.imageview = null;
    target.textview_name = null;
    target.textview_elapse = null;
  }
}
