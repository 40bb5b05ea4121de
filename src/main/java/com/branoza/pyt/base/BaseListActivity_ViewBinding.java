/*
 * Binds BaseListActivity to its views: each required view is looked up by id in a root view and
 * cast into the activity's field. The retry and back views get debounced listeners that call the
 * activity's onClick. unbind clears those fields and listeners, and a second call throws
 * IllegalStateException because target is already null. A missing or wrongly typed view makes the
 * Utils lookups throw in the constructor.
 */
package com.branoza.pyt.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branoza.pyt.R;
import com.branoza.pyt.widget.XListView;

public class BaseListActivity_ViewBinding implements Unbinder {
  private BaseListActivity target;

  private View againRequestView;

  private View backView;

  @UiThread
  public BaseListActivity_ViewBinding(BaseListActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // for the lookups to find anything.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseListActivity_ViewBinding(final BaseListActivity target, View source) {
    this.target = target;

    View view;
    target.nullTextMessage = Utils.findRequiredViewAsType(source, R.id.null_text_message, "field 'nullTextMessage'", TextView.class);
    target.nullPager = Utils.findRequiredViewAsType(source, R.id.null_pager, "field 'nullPager'", FrameLayout.class);
    target.xListview = Utils.findRequiredViewAsType(source, R.id.x_listview, "field 'xListview'", XListView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    // One lookup serves both the field and the click target; the view is kept in againRequestView
    // so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.again_request, "field 'againRequest' and method 'onClick'");
    target.againRequest = Utils.castView(view, R.id.again_request, "field 'againRequest'", TextView.class);
    againRequestView = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // double tap sends one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.netErrorLayout = Utils.findRequiredViewAsType(source, R.id.net_error_layout, "field 'netErrorLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the guard above throws on any later call.
    this.target = null;

    target.nullTextMessage = null;
    target.nullPager = null;
    target.xListview = null;
    target.fab = null;
    target.againRequest = null;
    target.netErrorLayout = null;
    target.back = null;
    target.title = null;
    target.menu = null;
    target.tvMenu = null;
    target.titleLayout = null;

    // Listeners are detached through the saved views, because the activity's own fields were just
    // set to null.
    againRequestView.setOnClickListener(null);
    againRequestView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
