/*
 * Builds a centred row with a small ProgressBar and a hint TextView inside an inner layout.
 * setState switches the spinner and the hint text. setContentVisible hides only the inner layout,
 * so the row stays in the list as an item with no height. XListView drives both methods.
 */
package com.branoza.pyt.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branoza.pyt.R;

/**
 * The "load more" row at the bottom of an XListView: a spinner and a hint. Its states are
 * STATE_NORMAL, STATE_READY (pulled far enough to load) and STATE_LOADING.
 */
public class XListViewFooter extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    public View mProgressBar;
    public TextView mHintView;

    private final LinearLayout content;

    public XListViewFooter(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.divider_height_medium_1);
        content.setPadding(0, padding, 0, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHintView = new TextView(context);
        mHintView.setTextColor(getResources().getColor(R.color.gray_light_1));
        mHintView.setPadding(padding, 0, 0, 0);
        content.addView(mProgressBar);
        content.addView(mHintView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starting in the normal state means the hint is never blank.
        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        // GONE rather than INVISIBLE, so the hint sits centred on its own when the spinner is
        // hidden.
        mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_READY) {
            mHintView.setText("松开载入更多");
        } else if (state == STATE_LOADING) {
            mHintView.setText("正在加载…");
        } else {
            // Any state other than READY or LOADING, including an unknown number, shows the normal
            // hint.
            mHintView.setText("查看更多");
        }
    }

    /**
     * Hides the row's content, leaving the row with no height.
     */
    void setContentVisible(boolean visible) {
        // GONE takes the content out of the layout, so the outer row, which wraps it, collapses.
        content.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
