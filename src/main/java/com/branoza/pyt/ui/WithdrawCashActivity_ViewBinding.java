/*
 * Connects WithdrawCashActivity to its layout. The constructor finds each required view by id
 * under the given root, casts it and assigns it to the activity's fields. It also attaches click
 * listeners to the card row and the save button, and both forward to target.onClick. unbind
 * reverses all of this, so it must not run before construction has finished.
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

public class WithdrawCashActivity_ViewBinding implements Unbinder {
  private WithdrawCashActivity target;

  /**
   * Both click-bearing views are kept so unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View viewLinearlayoutCard;

  private View viewTextviewSave;

  @UiThread
  public WithdrawCashActivity_ViewBinding(WithdrawCashActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's inflated layout
    // can be looked up; the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawCashActivity_ViewBinding(final WithdrawCashActivity target, View source) {
    this.target = target;

    View view;
    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    target.head_action = Utils.findRequiredViewAsType(source, R.id.head_action, "field 'head_action'", TextView.class);
    // Looked up as a plain View first, so the same reference can be cast into the field, stored
    // for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.linearlayout_card, "field 'linearlayout_card' and method 'onClick'");
    target.linearlayout_card = Utils.castView(view, R.id.linearlayout_card, "field 'linearlayout_card'", LinearLayout.class);
    viewLinearlayoutCard = view;
    // DebouncingOnClickListener suppresses a repeated click that arrives before the previous one
    // has finished, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textview_bank_card = Utils.findRequiredViewAsType(source, R.id.textview_bank_card, "field 'textview_bank_card'", TextView.class);
    target.textview_limit = Utils.findRequiredViewAsType(source, R.id.textview_limit, "field 'textview_limit'", TextView.class);
    target.edittext_ammount = Utils.findRequiredViewAsType(source, R.id.edittext_ammount, "field 'edittext_ammount'", EditText.class);
    target.textview_amount = Utils.findRequiredViewAsType(source, R.id.textview_amount, "field 'textview_amount'", TextView.class);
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
    WithdrawCashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_back = null;
    target.head_title = null;
    target.head_action = null;
    target.linearlayout_card = null;
    target.textview_bank_card = null;
    target.textview_limit = null;
    target.edittext_ammount = null;
    target.textview_amount = null;
    target.textview_save = null;

    viewLinearlayoutCard.setOnClickListener(null);
    viewLinearlayoutCard = null;
    viewTextviewSave.setOnClickListener(null);
    viewTextviewSave = null;
  }
}
