/*
 * Stand-in for the Alipay SDK's PayTask. Alipay is a billing service and can't be had here (the
 * served SDK needs the Alipay app or its servers, and org.apache.http, which this Android lacks),
 * so no payment is ever made: every order answers unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Alipay's status for a payment that was not completed. */
    static final String UNPAID = "6001";

    public PayTask(Activity activity) {
    }

    /** Answers at once with an unpaid result for the given order. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", UNPAID);
        result.put("memo", "Alipay is not available here; the order was not paid");
        result.put("result", "");
        return result;
    }
}
