/*
 * Fills the two TextView fields of an AdapterNotice.ViewHolder from an inflated notice row when
 * the holder calls ButterKnife.bind, and unbind nulls them again so the holder drops its views.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterNotice$ViewHolder_ViewBinding implements Unbinder {
  private AdapterNotice.ViewHolder target;

  @UiThread
  public AdapterNotice$ViewHolder_ViewBinding(AdapterNotice.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks that id or the view is not a TextView; the quoted field
    // name appears in that error.
    target.textview_title = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'textview_title'", TextView.class);
    target.textview_content = Utils.findRequiredViewAsType(source, R.id.textview_content, "field 'textview_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterNotice.ViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview_title = null;
    target.textview_content = null;
  }
}
