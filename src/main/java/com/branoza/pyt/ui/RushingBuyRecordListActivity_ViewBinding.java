/*
 * Binds the activity's header back button, title and pull-to-refresh list to its package-visible
 * fields, using Butter Knife's required lookups. A missing id or a wrong view type fails when the
 * binding is made. unbind nulls the fields, and calling it a second time throws an exception.
 */
package com.branoza.pyt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoza.pyt.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class RushingBuyRecordListActivity_ViewBinding implements Unbinder {
    private RushingBuyRecordListActivity target;

    @UiThread
    public RushingBuyRecordListActivity_ViewBinding(RushingBuyRecordListActivity target) {
        // By default the lookup starts at the window's decor view, so it can find the ids anywhere
        // in the content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RushingBuyRecordListActivity_ViewBinding(RushingBuyRecordListActivity target, View source) {
        this.target = target;

        target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
        target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RushingBuyRecordListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.head_back = null;
        target.head_title = null;
        target.listview = null;
    }
}
