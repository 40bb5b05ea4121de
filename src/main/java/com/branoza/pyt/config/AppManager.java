package com.branoza.pyt.config;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open activities in a stack. BaseActivity adds itself when it starts and is taken off
 * when it is destroyed.
 */
public class AppManager {

    private static AppManager appManager;
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized AppManager getAppManager() {
        if (appManager == null) {
            appManager = new AppManager();
        }
        return appManager;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Takes the activity off the stack and finishes it if it is still running.
     */
    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
