package com.branoza.pyt.config;

/**
 * Holds the app's run state for BaseActivity, which closes itself on -1 (state lost) and sets up
 * on 2 (normal). Nothing in the app reports a lost state, so the status stays 2.
 */
public class AppStatusManager {

    private static AppStatusManager instance;
    private int appStatus = 2;

    public static synchronized AppStatusManager getInstance() {
        if (instance == null) {
            instance = new AppStatusManager();
        }
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }
}
