/*
 * Connects AdapterMain.ViewHolderRecyclerHead to its ViewPager viewPager_main and its LinearLayout
 * viewGroup, both found by id in the row view. unbind drops both references, so the holder no
 * longer keeps those views.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class AdapterMain$ViewHolderRecyclerHead_ViewBinding implements Unbinder {
  private AdapterMain.ViewHolderRecyclerHead target;

  @UiThread
  public AdapterMain$ViewHolderRecyclerHead_ViewBinding(
      AdapterMain.ViewHolderRecyclerHead target, View source) {
    this.target = target;

    // Each lookup checks both the id and the class, and throws with the quoted field name when
    // either fails.
    target.viewPager_main = Utils.findRequiredViewAsType(source, R.id.viewPager_main, "field 'viewPager_main'", ViewPager.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'viewGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMain.ViewHolderRecyclerHead target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the binding counts as cleared, and calling unbind again throws.
    this.target = null;

    target.viewPager_main = null;
    target.viewGroup = null;
  }
}
