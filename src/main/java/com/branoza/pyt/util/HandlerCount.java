package com.branoza.pyt.util;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

/**
 * Counts seconds down in a TextView, e.g. "1天02时03分04秒". The caller posts runnable for the
 * first tick; each tick takes off a second and posts the next one until zero is reached, the
 * activity finishes or setRunning(false) is called.
 */
public class HandlerCount extends Handler {

    private final Activity activity;
    private final TextView textView;
    private long seconds;
    private boolean running = true;

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!running || activity.isFinishing()) {
                return;
            }
            if (seconds > 0) {
                seconds--;
            }
            show();
            if (seconds > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public HandlerCount(Activity activity, TextView textView, long seconds) {
        this.activity = activity;
        this.textView = textView;
        this.seconds = seconds;
        show();
    }

    /**
     * false stops the ticks; true starts them again one second later.
     */
    public void setRunning(boolean running) {
        this.running = running;
        removeCallbacks(runnable);
        if (running) {
            postDelayed(runnable, 1000);
        }
    }

    private void show() {
        textView.setText(CommonUtils.getTimeElapse(seconds * 1000, '天', '时', '分', '秒', false));
    }
}
