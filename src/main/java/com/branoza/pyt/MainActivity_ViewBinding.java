/*
 * Binds MainActivity's layout views to its fields and clears them again. The one-argument
 * constructor binds against the window's decor view. The two-argument constructor looks up each id
 * under the given root and casts it to the field's type. unbind sets every bound field to null and
 * drops the target, so each binding can be unbound once.
 */
package com.branoza.pyt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field's name if the id is missing or the view is of a different
    // type.
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RadioButton.class);
    target.zone = Utils.findRequiredViewAsType(source, R.id.zone, "field 'zone'", RadioButton.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", RadioButton.class);
    target.work = Utils.findRequiredViewAsType(source, R.id.work, "field 'work'", RadioButton.class);
    target.me = Utils.findRequiredViewAsType(source, R.id.me, "field 'me'", RadioButton.class);
    target.tab_radio_group = Utils.findRequiredViewAsType(source, R.id.tab_radio_group, "field 'tab_radio_group'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
    target.main = null;
    target.zone = null;
    target.message = null;
    target.work = null;
    target.me = null;
    target.tab_radio_group = null;
  }
}
