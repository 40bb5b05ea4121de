/*
 * Binds and releases the head_back view of QQListActivity. The one-argument constructor searches
 * the activity's decor view, and findRequiredViewAsType fails when no ImageView with that id
 * exists. unbind clears both the field and the stored target, so calling it a second time throws
 * IllegalStateException.
 */
package com.branoza.pyt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QQListActivity_ViewBinding implements Unbinder {
  private QQListActivity target;

  @UiThread
  public QQListActivity_ViewBinding(QQListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QQListActivity_ViewBinding(QQListActivity target, View source) {
    this.target = target;

    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QQListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_back = null;
  }
}
