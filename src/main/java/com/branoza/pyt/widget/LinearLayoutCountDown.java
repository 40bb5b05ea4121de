package com.branoza.pyt.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branoza.pyt.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * The flash-sale countdown on the home page: hours, minutes and seconds left until today's sale
 * ends at midnight, each in a red box, ticking every second once start() is called.
 */
public class LinearLayoutCountDown extends LinearLayout {

    private final TextView hourView;
    private final TextView minuteView;
    private final TextView secondView;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            show();
            postDelayed(this, 1000);
        }
    };

    public LinearLayoutCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        hourView = addBox();
        addSeparator();
        minuteView = addBox();
        addSeparator();
        secondView = addBox();
    }

    /**
     * Shows the time left and ticks every second. Calling it again restarts the one tick, so
     * repeated binds don't speed the clock up.
     */
    public void start() {
        removeCallbacks(tick);
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    private void show() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        long seconds = (midnight.getTimeInMillis() - System.currentTimeMillis()) / 1000;
        hourView.setText(String.format(Locale.US, "%02d", seconds / 3600));
        minuteView.setText(String.format(Locale.US, "%02d", seconds / 60 % 60));
        secondView.setText(String.format(Locale.US, "%02d", seconds % 60));
    }

    private TextView addBox() {
        TextView box = new TextView(getContext());
        box.setTextSize(12);
        box.setTextColor(getResources().getColor(R.color.white));
        box.setBackgroundColor(getResources().getColor(R.color.red_normal));
        box.setPadding(6, 2, 6, 2);
        addView(box);
        return box;
    }

    private void addSeparator() {
        TextView separator = new TextView(getContext());
        separator.setText(":");
        separator.setTextColor(getResources().getColor(R.color.red_normal));
        separator.setPadding(4, 0, 4, 0);
        addView(separator);
    }
}
