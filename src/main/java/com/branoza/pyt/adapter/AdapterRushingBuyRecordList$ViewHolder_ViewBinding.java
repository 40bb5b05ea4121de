/*
 * Connects one record row's views to the fields of AdapterRushingBuyRecordList.ViewHolder and
 * later releases them. The constructor looks up nine views by id in the inflated row and stores
 * each, cast to its widget type, in the matching holder field. unbind clears the stored holder and
 * then nulls the same nine fields. Binding has to happen once per inflated row before getView
 * reads the fields. unbind may be called only once, since a second call finds no holder and
 * throws.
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

public class AdapterRushingBuyRecordList$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; the constructor sets it and unbind sets it to null, which is
   * how a repeated unbind is detected.
   */
  private AdapterRushingBuyRecordList.ViewHolder target;

  @UiThread
  public AdapterRushingBuyRecordList$ViewHolder_ViewBinding(AdapterRushingBuyRecordList.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches only the given row; the quoted text names the field in the error raised
    // when a view with that id is missing or is not of the requested type.
    target.textview_result = Utils.findRequiredViewAsType(source, R.id.textview_result, "field 'textview_result'", TextView.class);
    target.imageView_product = Utils.findRequiredViewAsType(source, R.id.imageView_product, "field 'imageView_product'", ImageView.class);
    target.textview_name = Utils.findRequiredViewAsType(source, R.id.textview_name, "field 'textview_name'", TextView.class);
    target.textview_count = Utils.findRequiredViewAsType(source, R.id.textview_count, "field 'textview_count'", TextView.class);
    target.textview_select = Utils.findRequiredViewAsType(source, R.id.textview_select, "field 'textview_select'", TextView.class);
    target.textview_issue = Utils.findRequiredViewAsType(source, R.id.textview_issue, "field 'textview_issue'", TextView.class);
    target.textview_goto_shop = Utils.findRequiredViewAsType(source, R.id.textview_goto_shop, "field 'textview_goto_shop'", TextView.class);
    target.textview_fetch = Utils.findRequiredViewAsType(source, R.id.textview_fetch, "field 'textview_fetch'", TextView.class);
    target.imageView_is_success = Utils.findRequiredViewAsType(source, R.id.imageView_is_success, "field 'imageView_is_success'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterRushingBuyRecordList.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview_result = null;
    target.imageView_product = null;
    target.textview_name = null;
    target.textview_count = null;
    target.textview_select = null;
    target.textview_issue = null;
    target.textview_goto_shop = null;
    target.textview_fetch = null;
    target.imageView_is_success = null;
  }
}
