/*
 * Wires six view fields of CashCouponExchangeAccumulatePointActivity and routes clicks on the save
 * view to its onClick method. Views come from the window decor view or a given root. unbind clears
 * the fields, detaches the click listener and refuses a second call.
 */
package com.branoza.pyt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class CashCouponExchangeAccumulatePointActivity_ViewBinding implements Unbinder {
  private CashCouponExchangeAccumulatePointActivity target;

  /**
   * Kept so unbind can remove the click listener it set, since the activity's own field is nulled
   * in the same step.
   */
  private View textviewSaveView;

  @UiThread
  public CashCouponExchangeAccumulatePointActivity_ViewBinding(CashCouponExchangeAccumulatePointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashCouponExchangeAccumulatePointActivity_ViewBinding(final CashCouponExchangeAccumulatePointActivity target,
      View source) {
    this.target = target;

    View view;
    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    target.textview_face_value = Utils.findRequiredViewAsType(source, R.id.textview_face_value, "field 'textview_face_value'", TextView.class);
    target.edittext_count = Utils.findRequiredViewAsType(source, R.id.edittext_count, "field 'edittext_count'", EditText.class);
    target.textview_unused = Utils.findRequiredViewAsType(source, R.id.textview_unused, "field 'textview_unused'", TextView.class);
    // The save view is looked up once as a plain View so the same instance can be cast into the
    // field and also given the listener; the description names both uses for the error message if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.textview_save, "field 'textview_save' and method 'onClick'");
    target.textview_save = Utils.castView(view, R.id.textview_save, "field 'textview_save'", TextView.class);
    textviewSaveView = view;
    // The debouncing listener ignores further clicks until it re-enables, so a quick double tap
    // does not post the exchange twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CashCouponExchangeAccumulatePointActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_back = null;
    target.head_title = null;
    target.textview_face_value = null;
    target.edittext_count = null;
    target.textview_unused = null;
    target.textview_save = null;

    textviewSaveView.setOnClickListener(null);
    textviewSaveView = null;
  }
}
