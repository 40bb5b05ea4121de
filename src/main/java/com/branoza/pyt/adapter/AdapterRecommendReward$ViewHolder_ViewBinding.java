/*
 * Binds the avatar image and the name, remark, time and amount text views of a commission-record
 * holder, each found by id in its row view. unbind drops the holder reference and then nulls the
 * five fields, so a second call throws instead of running twice.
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

public class AdapterRecommendReward$ViewHolder_ViewBinding implements Unbinder {
  private AdapterRecommendReward.ViewHolder target;

  @UiThread
  public AdapterRecommendReward$ViewHolder_ViewBinding(
      AdapterRecommendReward.ViewHolder target, View source) {
    this.target = target;

    // The avatar is fetched as an ImageView, and the lookup throws if that id holds another kind
    // of view or is missing.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textview_name = Utils.findRequiredViewAsType(source, R.id.textview_name, "field 'textview_name'", TextView.class);
    target.textview_remark = Utils.findRequiredViewAsType(source, R.id.textview_remark, "field 'textview_remark'", TextView.class);
    target.textview_time = Utils.findRequiredViewAsType(source, R.id.textview_time, "field 'textview_time'", TextView.class);
    target.textview_amount = Utils.findRequiredViewAsType(source, R.id.textview_amount, "field 'textview_amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterRecommendReward.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textview_name = null;
    target.textview_remark = null;
    target.textview_time = null;
    target.textview_amount = null;
  }
}
