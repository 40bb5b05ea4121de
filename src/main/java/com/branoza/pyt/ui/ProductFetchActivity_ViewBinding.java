/*
 * Connects ProductFetchActivity's annotated fields and click handler to views in its layout, and
 * releases them again. The constructor looks up each required view by id, checks it against the
 * field's type, and gives the address row and the fetch button a debouncing listener that forwards
 * to the activity's onClick. Those two views are kept so that unbind() can detach their listeners.
 * unbind() clears the activity's fields and may run only once.
 */
package com.branoza.pyt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branoza.pyt.R;

public class ProductFetchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); null means the bindings were already released.
   */
  private ProductFetchActivity target;

  /**
   * Held only so that unbind() can remove the click listener; the same holds for the fetch view
   * below.
   */
  private View textviewAddressView;

  private View textviewFetchView;

  @UiThread
  public ProductFetchActivity_ViewBinding(ProductFetchActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductFetchActivity_ViewBinding(final ProductFetchActivity target, View source) {
    this.target = target;

    View view;
    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    target.textview_name = Utils.findRequiredViewAsType(source, R.id.textview_name, "field 'textview_name'", TextView.class);
    target.textview_phone = Utils.findRequiredViewAsType(source, R.id.textview_phone, "field 'textview_phone'", TextView.class);
    // Found as a plain View first because it serves both as a field and as a click source;
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.textview_address, "field 'textview_address' and method 'onClick'");
    target.textview_address = Utils.castView(view, R.id.textview_address, "field 'textview_address'", TextView.class);
    textviewAddressView = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so one quick double tap does not
    // start two address pickers or two pickup requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textview_title = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'textview_title'", TextView.class);
    target.textview_count = Utils.findRequiredViewAsType(source, R.id.textview_count, "field 'textview_count'", TextView.class);
    target.textview_price = Utils.findRequiredViewAsType(source, R.id.textview_price, "field 'textview_price'", TextView.class);
    target.textview_freight = Utils.findRequiredViewAsType(source, R.id.textview_freight, "field 'textview_freight'", TextView.class);
    target.textview_price_all = Utils.findRequiredViewAsType(source, R.id.textview_price_all, "field 'textview_price_all'", TextView.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textview_fetch, "field 'textview_fetch' and method 'onClick'");
    target.textview_fetch = Utils.castView(view, R.id.textview_fetch, "field 'textview_fetch'", TextView.class);
    textviewFetchView = view;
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
    ProductFetchActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_back = null;
    target.head_title = null;
    target.textview_name = null;
    target.textview_phone = null;
    target.textview_address = null;
    target.imageView = null;
    target.textview_title = null;
    target.textview_count = null;
    target.textview_price = null;
    target.textview_freight = null;
    target.textview_price_all = null;
    target.edittext = null;
    target.textview_fetch = null;

    // Listeners are detached so the views no longer hold a reference to the activity.
    textviewAddressView.setOnClickListener(null);
    textviewAddressView = null;
    textviewFetchView.setOnClickListener(null);
    textviewFetchView = null;
  }
}
