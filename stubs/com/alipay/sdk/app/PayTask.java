// Stand-in for Alipay's com.alipay.sdk.app.PayTask (a billing service that can't be had here): only the members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay's payment call. No payment can be made here, so every payment answers unpaid: resultStatus "6001"
 * (the user cancelled). Only a test's own call to {@link #setNextResultForTest} changes the next answer.
 */
public class PayTask {
    public static final String STATUS_USER_CANCELLED = "6001";

    private static final Object LOCK = new Object();
    private static Map<String, String> nextResultForTest;

    public PayTask(Activity activity) {
    }

    /** Answers with the keys Alipay uses: resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer;
        synchronized (LOCK) {
            answer = nextResultForTest;
            nextResultForTest = null;
        }
        if (answer == null) {
            answer = new HashMap<>();
            answer.put("resultStatus", STATUS_USER_CANCELLED);
            answer.put("result", "");
            answer.put("memo", "用户取消支付（此环境无法使用支付宝）");
        }
        return answer;
    }

    /**
     * For tests only: the next payV2 call (from any PayTask) answers with these values, once; e.g. "9000" for
     * paid. Nothing else in this stand-in can make a payment answer paid.
     */
    public static void setNextResultForTest(String resultStatus, String result, String memo) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", resultStatus);
        answer.put("result", result == null ? "" : result);
        answer.put("memo", memo == null ? "" : memo);
        synchronized (LOCK) {
            nextResultForTest = answer;
        }
    }
}
