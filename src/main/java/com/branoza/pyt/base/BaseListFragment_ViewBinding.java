/*
 * Binds BaseListFragment to a root view: each required view is looked up by id and cast into the
 * fragment's field. The retry view gets a debounced listener that calls the fragment's onClick.
 * unbind nulls the fields and detaches that listener, and a second call throws
 * IllegalStateException. A missing or wrongly typed view makes the Utils lookups throw in the
 * constructor.
 */
package com.branoza.pyt.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branoza.pyt.R;
import com.branoza.pyt.widget.XListView;

public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  private View againRequestView;

  @UiThread
  public BaseListFragment_ViewBinding(final BaseListFragment target, View source) {
    this.target = target;

    View view;
    target.nullTextMessage = Utils.findRequiredViewAsType(source, R.id.null_text_message, "field 'nullTextMessage'", TextView.class);
    target.nullPager = Utils.findRequiredViewAsType(source, R.id.null_pager, "field 'nullPager'", FrameLayout.class);
    target.xListview = Utils.findRequiredViewAsType(source, R.id.x_listview, "field 'xListview'", XListView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    // One lookup serves both the field and the click target, and the view is kept so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.again_request, "field 'againRequest' and method 'onClick'");
    target.againRequest = Utils.castView(view, R.id.again_request, "field 'againRequest'", TextView.class);
    againRequestView = view;
    // The debouncing listener ignores further clicks until the first is handled, so a double tap
    // sends one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.netErrorLayout = Utils.findRequiredViewAsType(source, R.id.net_error_layout, "field 'netErrorLayout'", LinearLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the guard above throws on any later call.
    this.target = null;

    target.nullTextMessage = null;
    target.nullPager = null;
    target.xListview = null;
    target.fab = null;
    target.againRequest = null;
    target.netErrorLayout = null;
    target.rlRoot = null;

    // Detached through the saved view, because the fragment's field is already null.
    againRequestView.setOnClickListener(null);
    againRequestView = null;
  }
}
