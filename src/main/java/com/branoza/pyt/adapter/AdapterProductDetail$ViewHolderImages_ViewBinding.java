/*
 * Looks up the single image view of a product-detail image holder by id and stores it in the
 * holder's field. unbind clears its reference to the holder and then that field, so calling it
 * twice throws "Bindings already cleared."
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterProductDetail$ViewHolderImages_ViewBinding implements Unbinder {
  private AdapterProductDetail.ViewHolderImages target;

  @UiThread
  public AdapterProductDetail$ViewHolderImages_ViewBinding(
      AdapterProductDetail.ViewHolderImages target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterProductDetail.ViewHolderImages target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
