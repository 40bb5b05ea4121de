/*
 * Fills the image and two text fields of a message row holder from the row view, and empties them
 * on unbind. AdapterMessage.ViewHolder reaches this class through ButterKnife.bind in its
 * constructor.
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

public class AdapterMessage$ViewHolder_ViewBinding implements Unbinder {
  private AdapterMessage.ViewHolder target;

  @UiThread
  public AdapterMessage$ViewHolder_ViewBinding(AdapterMessage.ViewHolder target, View source) {
    this.target = target;

    // A missing or mistyped id throws here, and the quoted text names the field in that error.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", 
        ImageView.class);
    target.textview_name = Utils.findRequiredViewAsType(source, R.id.textview_name, "field 'textview_name'", 
        TextView.class);
    target.textview_desc = Utils.findRequiredViewAsType(source, R.id.textview_desc, "field 'textview_desc'", 
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMessage.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind fail the check above.
    this.target = null;

    // Nulling the fields releases the row's views from the holder.
    target.imageview = null;
    target.textview_name = null;
    target.textview_desc = null;
  }
}
