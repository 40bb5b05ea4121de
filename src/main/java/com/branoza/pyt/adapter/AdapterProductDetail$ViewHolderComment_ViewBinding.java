/*
 * Binds the five views of AdapterProductDetail.ViewHolderComment from the comment row: a
 * RatingBar, the time, name and content texts, and the head ImageView. Each is found by id with
 * its class checked. unbind checks that it has not run before, then sets all five to null.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterProductDetail$ViewHolderComment_ViewBinding implements Unbinder {
  private AdapterProductDetail.ViewHolderComment target;

  @UiThread
  public AdapterProductDetail$ViewHolderComment_ViewBinding(
      AdapterProductDetail.ViewHolderComment target, View source) {
    this.target = target;

    // Lookups go in this order and stop at the first view that is absent or mistyped, throwing
    // with that field's quoted name; fields bound before it keep their values.
    target.ratingbar_comment = Utils.findRequiredViewAsType(source, R.id.ratingbar_comment, "field 'ratingbar_comment'", RatingBar.class);
    target.textview_time = Utils.findRequiredViewAsType(source, R.id.textview_time, "field 'textview_time'", TextView.class);
    target.textview_name = Utils.findRequiredViewAsType(source, R.id.textview_name, "field 'textview_name'", TextView.class);
    target.textview_content = Utils.findRequiredViewAsType(source, R.id.textview_content, "field 'textview_content'", TextView.class);
    // The id is imageView_head with a capital V, so the layout must use exactly that id.
    target.imageView_head = Utils.findRequiredViewAsType(source, R.id.imageView_head, "field 'imageView_head'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterProductDetail.ViewHolderComment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the binding is used up, and the next unbind throws.
    this.target = null;

    target.ratingbar_comment = null;
    target.textview_time = null;
    target.textview_name = null;
    target.textview_content = null;
    target.imageView_head = null;
  }
}
