/*
 * Connects the header back icon, the title text and the ListView of CustomerServiceOnLineActivity
 * to their views by id, and releases them on unbind.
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

public class CustomerServiceOnLineActivity_ViewBinding implements Unbinder {
  private CustomerServiceOnLineActivity target;

  @UiThread
  public CustomerServiceOnLineActivity_ViewBinding(CustomerServiceOnLineActivity target) {
    // The one-argument form looks up views under the window's decor view, so it needs the content
    // view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceOnLineActivity_ViewBinding(CustomerServiceOnLineActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view has another type.
    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceOnLineActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the activity drop its view references.
    target.head_back = null;
    target.head_title = null;
    target.listview = null;
  }
}
