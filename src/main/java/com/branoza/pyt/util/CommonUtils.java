package com.branoza.pyt.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

public class CommonUtils {

    /**
     * Masks count characters in the middle of text: hideShow("13812345678", 4, '*') gives
     * "138****5678". A text no longer than count is masked whole.
     */
    public static String hideShow(String text, int count, char mask) {
        int start = Math.max(0, (text.length() - count) / 2);
        int end = Math.min(text.length(), start + count);
        StringBuilder masked = new StringBuilder(text);
        for (int i = start; i < end; i++) {
            masked.setCharAt(i, mask);
        }
        return masked.toString();
    }

    /**
     * Formats a remaining time in milliseconds, each number followed by its unit character. Days
     * appear only when there are any; a day unit of (char) 0 counts them into the hours. With
     * tenths, the tenths of a second follow the second unit.
     * getTimeElapse(90061000, '天', '时', '分', '秒', false) gives "1天01时01分01秒";
     * getTimeElapse(3723400, (char) 0, ':', ':', '.', true) gives "01:02:03.4".
     */
    public static String getTimeElapse(long millis, char dayUnit, char hourUnit, char minuteUnit,
                                        char secondUnit, boolean tenths) {
        long seconds = millis / 1000;
        long days = seconds / 86400;
        long hours = seconds / 3600 % 24;
        StringBuilder text = new StringBuilder();
        if (dayUnit == 0) {
            hours += days * 24;
        } else if (days > 0) {
            text.append(days).append(dayUnit);
        }
        text.append(String.format(Locale.US, "%02d", hours)).append(hourUnit);
        text.append(String.format(Locale.US, "%02d", seconds / 60 % 60)).append(minuteUnit);
        text.append(String.format(Locale.US, "%02d", seconds % 60)).append(secondUnit);
        if (tenths) {
            text.append(millis % 1000 / 100);
        }
        return text.toString();
    }

    /**
     * The app's versionName from its package, or "" if it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dip2px(Context context, int dp) {
        return DisplayUtils.dip2px(context, dp);
    }
}
