/*
 * Two pulls are tracked in onTouchEvent. Dragging down while the list is at its top grows the
 * header content through setHeaderHeight. Dragging up at the end adds to pulledUp and switches the
 * footer between its normal and ready hints. On release, a pull past headerHeight starts a refresh
 * or a load-more and tells the listener, and a shorter downward pull collapses the header. The
 * refreshing and loading flags block a second start until stopRefresh or stopLoadMore clears them,
 * so the owner must call these after every request, including failed ones.
 */
package com.branoza.pyt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branoza.pyt.R;
import com.branoza.pyt.util.DisplayUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView with pull-down to refresh and pull-up (or a tap on the footer) to load more. The
 * listener hears onRefresh and onLoadMore; the owner calls stopRefresh and stopLoadMore when the
 * data has come back.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();

        /**
         * Called by the owner when a request has finished, to stop whichever pull started it.
         */
        void onLoad();
    }

    /** Pulled distance is divided by this, so the header follows the finger at a slower pace. */
    private static final float PULL_RESISTANCE = 1.8f;

    /**
     * Built in the constructor but only attached to the list by the first setAdapter; a click on
     * it starts a load-more just like a long enough pull-up.
     */
    public XListViewFooter mFooterView;

    private final LinearLayout headerContent;
    private final TextView headerHintView;
    private final TextView headerTimeView;
    /**
     * 60dp in pixels. It is the header's height while refreshing, and also the distance a pull in
     * either direction must pass before anything starts.
     */
    private final int headerHeight;
    /**
     * Current pixel height of the header content, kept in step by setHeaderHeight; 0 means hidden.
     */
    private int headerShown;

    private IXListViewListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean refreshing;
    private boolean loading;
    private boolean footerAdded;
    /**
     * -1 means no gesture is being tracked. A move that arrives without a down takes its own
     * position as the start, so its first delta is 0.
     */
    private float lastY = -1;
    /**
     * Total upward finger travel in raw pixels during one gesture at the list's end, with no
     * resistance applied.
     */
    private float pulledUp;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = DisplayUtils.dip2px(context, 60);

        // The header's content starts with no height and grows as the list is pulled down.
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHintView = new TextView(context);
        headerTimeView = new TextView(context);
        headerTimeView.setTextColor(getResources().getColor(R.color.gray_light_1));
        headerContent.addView(headerHintView);
        headerContent.addView(headerTimeView);
        LinearLayout header = new LinearLayout(context);
        header.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Not selectable, so taps on the header never count as item clicks; it is list position 0,
        // so a first visible position of 0 means the header row is on screen.
        addHeaderView(header, null, false);

        mFooterView = new XListViewFooter(context);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Must come after setOnClickListener, which makes the footer clickable; this turns clicks
        // off again and hides the content until loading is enabled.
        setPullLoadEnable(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Guard so a second setAdapter call does not add the footer twice.
        if (!footerAdded) {
            addFooterView(mFooterView, null, false);
            footerAdded = true;
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    /**
     * Shows or hides the footer; while it is hidden nothing loads more.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        mFooterView.setContentVisible(enable);
        mFooterView.setClickable(enable);
        // This does not clear loading, so a load already running still needs stopLoadMore.
        mFooterView.setState(XListViewFooter.STATE_NORMAL);
    }

    /**
     * Shows the current time as the last refresh time in the header.
     */
    public void setRefreshTime() {
        headerTimeView.setText("最近更新：" + new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date()));
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                pulledUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = event.getRawY();
                }
                float deltaY = event.getRawY() - lastY;
                lastY = event.getRawY();
                // Also runs while the header is open and the finger moves up, so the header
                // shrinks before the list scrolls. Returning true keeps the list from scrolling
                // during the pull.
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0
                        && (deltaY > 0 || headerShown > 0)) {
                    // Example: with the header at 30px and a finger move of 18px down, the new
                    // height is 30 + 18 / 1.8 = 40px; it never goes below 0.
                    setHeaderHeight(Math.max(0, (int) (headerShown + deltaY / PULL_RESISTANCE)));
                    headerHintView.setText(headerShown > headerHeight ? "松开刷新数据" : "下拉刷新");
                    return true;
                }
                // This branch does not return, so the list keeps getting the move events. Example:
                // moves of -40 and -50 give pulledUp 90, which is still below a headerHeight of
                // 150px (60dp at density 2.5).
                if (pullLoadEnabled && !loading && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    pulledUp -= deltaY;
                    mFooterView.setState(pulledUp > headerHeight ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
                }
                break;
            default:
                // ACTION_UP or ACTION_CANCEL: the pull ends here.
                lastY = -1;
                if (pullRefreshEnabled && !refreshing && headerShown > 0) {
                    // A refresh snaps the header to exactly headerHeight; a shorter pull collapses
                    // it.
                    if (headerShown > headerHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                if (pullLoadEnabled && !loading && pulledUp > headerHeight) {
                    startLoadMore();
                }
                // Also cleared on ACTION_DOWN, so no distance carries over into the next gesture.
                pulledUp = 0;
                break;
        }
        return super.onTouchEvent(event);
    }

    private void startRefresh() {
        refreshing = true;
        setHeaderHeight(headerHeight);
        headerHintView.setText("正在刷新…");
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Needed for the footer-click path, which skips the checks that onTouchEvent makes.
        if (!pullLoadEnabled || loading) {
            return;
        }
        loading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        // The cast holds because the constructor added headerContent to a LinearLayout with
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        params.height = height;
        headerContent.setLayoutParams(params);
        headerShown = height;
    }
}
