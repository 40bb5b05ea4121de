package com.branoza.pyt.util;

import java.util.List;

/**
 * One timer thread for a whole list of countdowns. Every interval ms it hands each item to
 * onResolve, then calls onFinish once, until endThread is set. The callbacks run on this thread,
 * so onFinish must pass any view update to the main thread.
 */
public class ThreadCounter<T> implements Runnable {

    public interface OnResolve {
        void onResolve(long interval, Object item);

        void onFinish();
    }

    public volatile boolean endThread;

    private volatile List<T> data;
    private final long interval;
    private final OnResolve onResolve;

    public ThreadCounter(List<T> data, long interval, OnResolve onResolve) {
        this.data = data;
        this.interval = interval;
        this.onResolve = onResolve;
    }

    /**
     * Swaps the list; the next tick counts the new one.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public void run() {
        while (!endThread) {
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                return;
            }
            List<T> items = data;
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    onResolve.onResolve(interval, items.get(i));
                }
            }
            onResolve.onFinish();
        }
    }
}
