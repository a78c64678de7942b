// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): no payment is made. payV2 answers "not paid" (result
// status 6001, the user left the payment); only a test may set another answer, with setResultStatusForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The result status payV2 answers when no test has set another. */
    public static final String NOT_PAID = "6001";

    private static volatile String sResultStatus = NOT_PAID;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the result status the next payV2 calls answer; null puts back NOT_PAID. */
    public static void setResultStatusForTest(String resultStatus) {
        sResultStatus = resultStatus == null ? NOT_PAID : resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = sResultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", NOT_PAID.equals(status) ? "not paid" : "");
        return result;
    }
}
