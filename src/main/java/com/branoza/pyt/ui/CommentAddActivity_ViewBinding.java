/*
 * Binds nine views of CommentAddActivity from the window decor view or a given root: the header,
 * the product views and the comment inputs. unbind clears them again. No click listeners are
 * attached here; the activity sets its own on the back and action views.
 */
package com.branoza.pyt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class CommentAddActivity_ViewBinding implements Unbinder {
  private CommentAddActivity target;

  /**
   * Convenience form for binding an activity after its content view is set, searching the whole
   * window.
   */
  @UiThread
  public CommentAddActivity_ViewBinding(CommentAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentAddActivity_ViewBinding(CommentAddActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout change that
    // drops or retypes one of these views fails at bind time.
    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    target.head_action = Utils.findRequiredViewAsType(source, R.id.head_action, "field 'head_action'", TextView.class);
    target.imageView_product = Utils.findRequiredViewAsType(source, R.id.imageView_product, "field 'imageView_product'", ImageView.class);
    target.textview_name = Utils.findRequiredViewAsType(source, R.id.textview_name, "field 'textview_name'", TextView.class);
    target.textview_price = Utils.findRequiredViewAsType(source, R.id.textview_price, "field 'textview_price'", TextView.class);
    target.textview_count = Utils.findRequiredViewAsType(source, R.id.textview_count, "field 'textview_count'", TextView.class);
    target.edittext_comment = Utils.findRequiredViewAsType(source, R.id.edittext_comment, "field 'edittext_comment'", EditText.class);
    target.ratingBar_describe = Utils.findRequiredViewAsType(source, R.id.ratingBar_describe, "field 'ratingBar_describe'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of quietly nulling the fields
    // again.
    this.target = null;

    target.head_back = null;
    target.head_title = null;
    target.head_action = null;
    target.imageView_product = null;
    target.textview_name = null;
    target.textview_price = null;
    target.textview_count = null;
    target.edittext_comment = null;
    target.ratingBar_describe = null;
  }
}
