/*
 * Butter Knife binding for ShopAddressEditActivity. The constructor looks up each annotated view
 * by id, assigns it to the activity's field and attaches click listeners that call onClick; unbind
 * undoes all of it. The two listener views are kept in their own fields so unbind can detach them.
 */
package com.branoza.pyt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class ShopAddressEditActivity_ViewBinding implements Unbinder {
  private ShopAddressEditActivity target;

  private View linearlayoutRegionView;

  private View textviewSaveView;

  @UiThread
  public ShopAddressEditActivity_ViewBinding(ShopAddressEditActivity target) {
    // Views are looked up in the window's decor view, so the activity's layout must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopAddressEditActivity_ViewBinding(final ShopAddressEditActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent or the view has another type, and the
    // message names the field.
    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linearlayout_region, "field 'linearlayout_region' and method 'onClick'");
    target.linearlayout_region = Utils.castView(view, R.id.linearlayout_region, "field 'linearlayout_region'", LinearLayout.class);
    linearlayoutRegionView = view;
    // The debouncing listener forwards the tap to the activity's onClick, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edittext_name = Utils.findRequiredViewAsType(source, R.id.edittext_name, "field 'edittext_name'", EditText.class);
    target.edittext_phone = Utils.findRequiredViewAsType(source, R.id.edittext_phone, "field 'edittext_phone'", EditText.class);
    target.textview_region = Utils.findRequiredViewAsType(source, R.id.textview_region, "field 'textview_region'", TextView.class);
    target.edittext_addr = Utils.findRequiredViewAsType(source, R.id.edittext_addr, "field 'edittext_addr'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textview_save, "field 'textview_save' and method 'onClick'");
    target.textview_save = Utils.castView(view, R.id.textview_save, "field 'textview_save'", TextView.class);
    textviewSaveView = view;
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
    ShopAddressEditActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_back = null;
    target.head_title = null;
    target.linearlayout_region = null;
    target.edittext_name = null;
    target.edittext_phone = null;
    target.textview_region = null;
    target.edittext_addr = null;
    target.textview_save = null;

    // Removing the listeners drops their references to the activity, so these views no longer keep
    // it reachable.
    linearlayoutRegionView.setOnClickListener(null);
    linearlayoutRegionView = null;
    textviewSaveView.setOnClickListener(null);
    textviewSaveView = null;
  }
}
