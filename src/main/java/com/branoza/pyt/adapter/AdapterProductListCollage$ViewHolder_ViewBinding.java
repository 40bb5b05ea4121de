/*
 * Binds the five views of a group-buy product row (row layout, logo image, title, price and issue
 * number) into its holder by id. The binding is created when the holder calls ButterKnife.bind.
 * unbind releases the holder and nulls each field, and a second call throws.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterProductListCollage$ViewHolder_ViewBinding implements Unbinder {
  private AdapterProductListCollage.ViewHolder target;

  @UiThread
  public AdapterProductListCollage$ViewHolder_ViewBinding(
      AdapterProductListCollage.ViewHolder target, View source) {
    this.target = target;

    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textview_title = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'textview_title'", TextView.class);
    target.textview_price = Utils.findRequiredViewAsType(source, R.id.textview_price, "field 'textview_price'", TextView.class);
    target.textview_issue = Utils.findRequiredViewAsType(source, R.id.textview_issue, "field 'textview_issue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterProductListCollage.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled before the fields, a repeated unbind hits the check above and
    // throws instead of nulling fields a second time.
    this.target = null;

    target.linearlayout = null;
    target.imageView = null;
    target.textview_title = null;
    target.textview_price = null;
    target.textview_issue = null;
  }
}
