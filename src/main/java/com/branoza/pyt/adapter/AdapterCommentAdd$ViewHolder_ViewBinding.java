/*
 * Fills the six widget fields of an AdapterCommentAdd.ViewHolder from its row view by resource id,
 * and clears them again in unbind. The constructor does the binding; unbind can succeed only once,
 * because it drops target and a second call finds it null and throws.
 */
package com.branoza.pyt.adapter;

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

public class AdapterCommentAdd$ViewHolder_ViewBinding implements Unbinder {
  private AdapterCommentAdd.ViewHolder target;

  @UiThread
  public AdapterCommentAdd$ViewHolder_ViewBinding(AdapterCommentAdd.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class; the quoted
    // field name only appears in the error raised when the view is missing or has another type.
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
    AdapterCommentAdd.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before nulling the fields is what makes any repeated unbind fail at the
    // check above.
    this.target = null;

    target.imageView_product = null;
    target.textview_name = null;
    target.textview_price = null;
    target.textview_count = null;
    target.edittext_comment = null;
    target.ratingBar_describe = null;
  }
}
