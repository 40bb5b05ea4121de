/*
 * Connects the ViewPager and the TabLayout indicator of GuideActivity to their layout views by id,
 * and clears both on unbind.
 */
package com.branoza.pyt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // The one-argument form uses the window's decor view as the root for the search, so the
    // content view must be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // Binding throws if the guide or point id is missing or has the wrong view type.
    target.guide = Utils.findRequiredViewAsType(source, R.id.guide, "field 'guide'", ViewPager.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // unbind can run only once; after that target is null and a further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guide = null;
    target.point = null;
  }
}
