/*
 * Butter Knife binding for ShopAddressListActivity. It assigns the header views, the list and the
 * add row to the activity's fields and routes taps on the add row to onClick; unbind reverses
 * this.
 */
package com.branoza.pyt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class ShopAddressListActivity_ViewBinding implements Unbinder {
  private ShopAddressListActivity target;

  private View linearlayoutView;

  @UiThread
  public ShopAddressListActivity_ViewBinding(ShopAddressListActivity target) {
    // Lookups run against the decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopAddressListActivity_ViewBinding(final ShopAddressListActivity target, View source) {
    this.target = target;

    View view;
    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.linearlayout, "field 'linearlayout' and method 'onClick'");
    target.linearlayout = Utils.castView(view, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    linearlayoutView = view;
    // Only the add row gets a listener here; list item taps go to the listener set in initView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopAddressListActivity target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_back = null;
    target.head_title = null;
    target.listview = null;
    target.linearlayout = null;

    // Detaching the listener drops its reference to the activity.
    linearlayoutView.setOnClickListener(null);
    linearlayoutView = null;
  }
}
