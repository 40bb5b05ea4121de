/*
 * Butter Knife binding for RegionSelectActivity: the constructor finds the header views, the
 * province, city and county lists and the save button by id and assigns them to the activity's
 * fields, and unbind sets them back to null.
 */
package com.branoza.pyt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class RegionSelectActivity_ViewBinding implements Unbinder {
  private RegionSelectActivity target;

  @UiThread
  public RegionSelectActivity_ViewBinding(RegionSelectActivity target) {
    // The one-argument form binds against the window's decor view, which holds the layout only
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegionSelectActivity_ViewBinding(RegionSelectActivity target, View source) {
    this.target = target;

    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    // The three lists are requested as ListView; a view with one of these ids but another class
    // makes the lookup throw.
    target.listview_province = Utils.findRequiredViewAsType(source, R.id.listview_province, "field 'listview_province'", ListView.class);
    target.listview_city = Utils.findRequiredViewAsType(source, R.id.listview_city, "field 'listview_city'", ListView.class);
    target.listview_county = Utils.findRequiredViewAsType(source, R.id.listview_county, "field 'listview_county'", ListView.class);
    target.textview_save_region = Utils.findRequiredViewAsType(source, R.id.textview_save_region, "field 'textview_save_region'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws instead of running again.
    this.target = null;

    target.head_back = null;
    target.head_title = null;
    target.listview_province = null;
    target.listview_city = null;
    target.listview_county = null;
    target.textview_save_region = null;
  }
}
