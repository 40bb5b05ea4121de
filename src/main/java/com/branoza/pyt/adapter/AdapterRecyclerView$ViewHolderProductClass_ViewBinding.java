/*
 * Binds a category tile holder's image and name views by id from the tile view. unbind releases
 * the holder and nulls both fields, and a second call throws "Bindings already cleared."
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

public class AdapterRecyclerView$ViewHolderProductClass_ViewBinding implements Unbinder {
  private AdapterRecyclerView.ViewHolderProductClass target;

  @UiThread
  public AdapterRecyclerView$ViewHolderProductClass_ViewBinding(
      AdapterRecyclerView.ViewHolderProductClass target, View source) {
    this.target = target;

    // The image lookup checks the type, so a non-ImageView under this id makes the constructor
    // throw.
    target.shangpin_img = Utils.findRequiredViewAsType(source, R.id.shangpin_img, "field 'shangpin_img'", ImageView.class);
    target.shangpin_name = Utils.findRequiredViewAsType(source, R.id.shangpin_name, "field 'shangpin_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterRecyclerView.ViewHolderProductClass target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shangpin_img = null;
    target.shangpin_name = null;
  }
}
