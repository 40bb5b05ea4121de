/*
 * Connects ShoppingCartBalanceActivity's fields to views in its layout and routes clicks on the
 * address row and the save button to its onClick. The constructor looks up each view by id and
 * fails if one is missing or of the wrong type. It keeps the two clickable views so unbind can
 * detach their listeners. unbind clears the target fields and listeners and can run only once.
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

public class ShoppingCartBalanceActivity_ViewBinding implements Unbinder {
  private ShoppingCartBalanceActivity target;

  private View viewLinearlayoutAddress;

  private View viewTextviewSave;

  @UiThread
  public ShoppingCartBalanceActivity_ViewBinding(ShoppingCartBalanceActivity target) {
    // Without an explicit root, views are searched for in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCartBalanceActivity_ViewBinding(final ShoppingCartBalanceActivity target,
      View source) {
    this.target = target;

    View view;
    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    // The address row is both a field and a click source, so it is found once, then cast, stored
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.linearlayout_address, "field 'linearlayout_address' and method 'onClick'");
    target.linearlayout_address = Utils.castView(view, R.id.linearlayout_address, "field 'linearlayout_address'", LinearLayout.class);
    viewLinearlayoutAddress = view;
    // Clicks pass through DebouncingOnClickListener, which ignores rapid repeat clicks, before
    // reaching the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textview_address = Utils.findRequiredViewAsType(source, R.id.textview_address, "field 'textview_address'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.textview_pay_info = Utils.findRequiredViewAsType(source, R.id.textview_pay_info, "field 'textview_pay_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textview_save, "field 'textview_save' and method 'onClick'");
    target.textview_save = Utils.castView(view, R.id.textview_save, "field 'textview_save'", TextView.class);
    viewTextviewSave = view;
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
    ShoppingCartBalanceActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_back = null;
    target.head_title = null;
    target.linearlayout_address = null;
    target.textview_address = null;
    target.listview = null;
    target.textview_pay_info = null;
    target.textview_save = null;

    // The listeners are removed so the views stop referring to the activity.
    viewLinearlayoutAddress.setOnClickListener(null);
    viewLinearlayoutAddress = null;
    viewTextviewSave.setOnClickListener(null);
    viewTextviewSave = null;
  }
}
