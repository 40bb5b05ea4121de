/*
 * Fills the image, name and price fields of a collected-goods row holder from the row view, and
 * empties them on unbind. AdapterMyCollect.ViewHolder reaches this class through ButterKnife.bind
 * in its constructor.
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

public class AdapterMyCollect$ViewHolder_ViewBinding implements Unbinder {
  private AdapterMyCollect.ViewHolder target;

  @UiThread
  public AdapterMyCollect$ViewHolder_ViewBinding(AdapterMyCollect.ViewHolder target, View source) {
    this.target = target;

    // A missing or mistyped id throws here, and the quoted text names the field in that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", 
        ImageView.class);
    target.textview_name = Utils.findRequiredViewAsType(source, R.id.textview_name, "field 'textview_name'", 
        TextView.class);
    target.textview_price = Utils.findRequiredViewAsType(source, R.id.textview_price, "field 'textview_price'", 
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMyCollect.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind fail the check above.
    this.target = null;

    // Nulling the fields releases the row's views from the holder.
    target.imageView = null;
    target.textview_name = null;
    target.textview_price = null;
  }
}
