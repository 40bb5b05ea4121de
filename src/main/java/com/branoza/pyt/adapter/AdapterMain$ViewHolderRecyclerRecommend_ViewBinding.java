/*
 * Binds the one view of AdapterMain.ViewHolderRecyclerRecommend, textview_more. The constructor
 * finds it by id and checks its class, and unbind clears it.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterMain$ViewHolderRecyclerRecommend_ViewBinding implements Unbinder {
  private AdapterMain.ViewHolderRecyclerRecommend target;

  @UiThread
  public AdapterMain$ViewHolderRecyclerRecommend_ViewBinding(
      AdapterMain.ViewHolderRecyclerRecommend target, View source) {
    this.target = target;

    // This fails with an exception naming the field if the row has no TextView at this id.
    target.textview_more = Utils.findRequiredViewAsType(source, R.id.textview_more, "field 'textview_more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMain.ViewHolderRecyclerRecommend target = this.target;
    // Unbinding twice throws, since the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview_more = null;
  }
}
