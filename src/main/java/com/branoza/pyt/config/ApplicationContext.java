package com.branoza.pyt.config;

import android.app.Activity;
import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * The application. Its static fields hold what the screens share while the app runs.
 */
public class ApplicationContext extends Application {

    /**
     * Sent as the "token" header of every signed-in request. LoginActivity sets it from the saved
     * token and after each login.
     */
    public static String token;

    /**
     * The WeChat API, created by WXPayEntryActivity.
     */
    public static IWXAPI msgApi;

    /**
     * Position of the checked category in ShangpinfenleiListAdapter.
     */
    public static int checkedCategoryPosition;

    /**
     * The main screen, set when MainActivity starts.
     */
    private static Activity activity;

    public static void setActivity(Activity activity) {
        ApplicationContext.activity = activity;
    }
}
