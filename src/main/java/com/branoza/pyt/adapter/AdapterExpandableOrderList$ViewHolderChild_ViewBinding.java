/*
 * Fills the five view fields of an order-list child holder from a child row view, and empties them
 * again on unbind. AdapterExpandableOrderList.ViewHolderChild calls ButterKnife.bind in its
 * constructor, which reaches this class by its name, so the lookups run once for each newly
 * inflated child row.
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

public class AdapterExpandableOrderList$ViewHolderChild_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private AdapterExpandableOrderList.ViewHolderChild target;

  @UiThread
  public AdapterExpandableOrderList$ViewHolderChild_ViewBinding(
      AdapterExpandableOrderList.ViewHolderChild target, View source) {
    this.target = target;

    // Each lookup finds the id in source's view tree and casts the view to the given type. A
    // missing or mistyped view throws, and the quoted text names the field in that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", 
        ImageView.class);
    target.textview_name = Utils.findRequiredViewAsType(source, R.id.textview_name, "field 'textview_name'", 
        TextView.class);
    target.textview_order_count = Utils.findRequiredViewAsType(source, R.id.textview_order_count, "field 'textview_order_count'", 
        TextView.class);
    target.textview_order_price = Utils.findRequiredViewAsType(source, R.id.textview_order_price, "field 'textview_order_price'", 
        TextView.class);
    target.textview_order_accumulate_point = Utils.findRequiredViewAsType(source, R.id.textview_order_accumulate_point, "field 'textview_order_accumulate_point'", 
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterExpandableOrderList.ViewHolderChild target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails the null check
    // above.
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.imageView = null;
    target.textview_name = null;
    target.textview_order_count = null;
    target.textview_order_price = null;
    target.textview_order_accumulate_point = null;
  }
}
