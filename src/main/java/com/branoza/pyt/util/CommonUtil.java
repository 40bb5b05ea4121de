package com.branoza.pyt.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class CommonUtil {

    /**
     * The device number sent with orders: the IMEI, or the Android ID where the IMEI can't be read
     * (no READ_PHONE_STATE, Android 10 and later, or no phone).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephony.getDeviceId();
            if (imei != null) {
                return imei;
            }
        } catch (SecurityException e) {
            // The IMEI is not readable here; the Android ID stands in for it.
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
