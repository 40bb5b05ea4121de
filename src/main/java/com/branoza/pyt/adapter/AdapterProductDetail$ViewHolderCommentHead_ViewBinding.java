/*
 * Binds textview_comment_all of AdapterProductDetail.ViewHolderCommentHead by id and class from
 * the row view, and unbind clears it.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterProductDetail$ViewHolderCommentHead_ViewBinding implements Unbinder {
  private AdapterProductDetail.ViewHolderCommentHead target;

  @UiThread
  public AdapterProductDetail$ViewHolderCommentHead_ViewBinding(
      AdapterProductDetail.ViewHolderCommentHead target, View source) {
    this.target = target;

    // This throws with the quoted field name if no TextView has this id.
    target.textview_comment_all = Utils.findRequiredViewAsType(source, R.id.textview_comment_all, "field 'textview_comment_all'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterProductDetail.ViewHolderCommentHead target = this.target;
    // A repeat unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview_comment_all = null;
  }
}
