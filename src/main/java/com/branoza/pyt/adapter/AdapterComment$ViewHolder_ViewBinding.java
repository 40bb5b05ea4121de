/*
 * Binds an AdapterComment row holder's nickname, time and content TextViews, its RatingBar and its
 * avatar ImageView to views in the row. The constructor resolves all five, and unbind nulls them
 * and refuses a second call.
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

public class AdapterComment$ViewHolder_ViewBinding implements Unbinder {
  private AdapterComment.ViewHolder target;

  @UiThread
  public AdapterComment$ViewHolder_ViewBinding(AdapterComment.ViewHolder target, View source) {
    this.target = target;

    target.textview_nickname = Utils.findRequiredViewAsType(source, R.id.textview_nickname, "field 'textview_nickname'", TextView.class);
    target.textview_time = Utils.findRequiredViewAsType(source, R.id.textview_time, "field 'textview_time'", TextView.class);
    target.textview_content = Utils.findRequiredViewAsType(source, R.id.textview_content, "field 'textview_content'", TextView.class);
    // Each id must resolve to the stated class, here RatingBar or ImageView; otherwise the lookup
    // throws with this field's name in the message.
    target.ratingbar_comment = Utils.findRequiredViewAsType(source, R.id.ratingbar_comment, "field 'ratingbar_comment'", RatingBar.class);
    target.user_img_comment = Utils.findRequiredViewAsType(source, R.id.user_img_comment, "field 'user_img_comment'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterComment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind fails at the check above.
    this.target = null;

    target.textview_nickname = null;
    target.textview_time = null;
    target.textview_content = null;
    target.ratingbar_comment = null;
    target.user_img_comment = null;
  }
}
