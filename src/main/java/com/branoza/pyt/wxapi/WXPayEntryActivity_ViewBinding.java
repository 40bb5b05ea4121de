/*
 * Connects WXPayEntryActivity to its layout: the constructor finds each annotated view by id in a
 * root view, casts it to the field's type and assigns it into the activity's fields. Five
 * clickable views also get a debouncing listener that forwards to the activity's single onClick,
 * which switches on the view id. Those five views are kept here so that unbind can detach their
 * listeners and null every field. unbind works once only.
 */
package com.branoza.pyt.wxapi;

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

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks this binding as already cleared.
   */
  private WXPayEntryActivity target;

  /**
   * The five views with click listeners, kept only so unbind can remove those listeners.
   */
  private View view2131230956;
  private View view2131230933;
  private View view2131230955;
  private View view2131231128;
  private View view2131231178;

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when binding
    // this way.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the root or the view has the wrong type.
    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    target.head_action = Utils.findRequiredViewAsType(source, R.id.head_action, "field 'head_action'", TextView.class);
    target.textview_recharge_info = Utils.findRequiredViewAsType(source, R.id.textview_recharge_info, "field 'textview_recharge_info'", TextView.class);
    target.edittext_ammount = Utils.findRequiredViewAsType(source, R.id.edittext_ammount, "field 'edittext_ammount'", EditText.class);
    // Click-bound views are found and then cast in two steps, so the same View is both stored in
    // the field and given the listener.
    view = Utils.findRequiredView(source, R.id.linearlayout_wechat, "field 'linearlayout_wechat' and method 'onClick'");
    target.linearlayout_wechat = Utils.castView(view, R.id.linearlayout_wechat, "field 'linearlayout_wechat'", LinearLayout.class);
    view2131230956 = view;
    // The debouncing listener ignores rapid repeat taps before forwarding the click to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageView_check_wechat = Utils.findRequiredViewAsType(source, R.id.imageView_check_wechat, "field 'imageView_check_wechat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linearlayout_alipay, "field 'linearlayout_alipay' and method 'onClick'");
    target.linearlayout_alipay = Utils.castView(view, R.id.linearlayout_alipay, "field 'linearlayout_alipay'", LinearLayout.class);
    view2131230933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageView_check_alipay = Utils.findRequiredViewAsType(source, R.id.imageView_check_alipay, "field 'imageView_check_alipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linearlayout_unspay, "field 'linearlayout_unspay' and method 'onClick'");
    target.linearlayout_unspay = Utils.castView(view, R.id.linearlayout_unspay, "field 'linearlayout_unspay'", LinearLayout.class);
    view2131230955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageView_check_unspay = Utils.findRequiredViewAsType(source, R.id.imageView_check_unspay, "field 'imageView_check_unspay'", ImageView.class);
    target.linearlayout_bank_card = Utils.findRequiredViewAsType(source, R.id.linearlayout_bank_card, "field 'linearlayout_bank_card'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.textview_bank_card, "field 'textview_bank_card' and method 'onClick'");
    target.textview_bank_card = Utils.castView(view, R.id.textview_bank_card, "field 'textview_bank_card'", TextView.class);
    view2131231128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textview_id = Utils.findRequiredViewAsType(source, R.id.textview_id, "field 'textview_id'", EditText.class);
    target.textview_sms = Utils.findRequiredViewAsType(source, R.id.textview_sms, "field 'textview_sms'", EditText.class);
    // The pay button has no field; it is bound only for clicks.
    view = Utils.findRequiredView(source, R.id.textview_pay, "method 'onClick'");
    view2131231178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WXPayEntryActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no view references after unbinding.
    target.head_back = null;
    target.head_title = null;
    target.head_action = null;
    target.textview_recharge_info = null;
    target.edittext_ammount = null;
    target.linearlayout_wechat = null;
    target.imageView_check_wechat = null;
    target.linearlayout_alipay = null;
    target.imageView_check_alipay = null;
    target.linearlayout_unspay = null;
    target.imageView_check_unspay = null;
    target.linearlayout_bank_card = null;
    target.textview_bank_card = null;
    target.textview_id = null;
    target.textview_sms = null;

    // Removing the listeners drops the views' references to the activity through the forwarding
    // callbacks.
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
    view2131230933.setOnClickListener(null);
    view2131230933 = null;
    view2131230955.setOnClickListener(null);
    view2131230955 = null;
    view2131231128.setOnClickListener(null);
    view2131231128 = null;
    view2131231178.setOnClickListener(null);
    view2131231178 = null;
  }
}
