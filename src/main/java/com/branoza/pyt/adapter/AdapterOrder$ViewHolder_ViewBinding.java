/*
 * Fills the image and text fields of an AdapterOrder.ViewHolder from an inflated order row when
 * the holder calls ButterKnife.bind, and unbind nulls them again so the holder drops its views.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterOrder$ViewHolder_ViewBinding implements Unbinder {
  private AdapterOrder.ViewHolder target;

  @UiThread
  public AdapterOrder$ViewHolder_ViewBinding(AdapterOrder.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row lacks R.id.imageView or that view is not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterOrder.ViewHolder target = this.target;
    // Calling unbind twice throws IllegalStateException, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textview = null;
  }
}
