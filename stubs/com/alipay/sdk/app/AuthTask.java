// Stand-in for Alipay's com.alipay.sdk.app.AuthTask (account authorisation, a service that can't be had here): only the members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay's authorisation call. No Alipay account can be authorised here, so every call answers not authorised:
 * resultStatus "6001" (the user cancelled). Only a test's own call to {@link #setNextResultForTest} changes the
 * next answer.
 */
public class AuthTask {
    public static final String STATUS_USER_CANCELLED = "6001";

    private static final Object LOCK = new Object();
    private static Map<String, String> nextResultForTest;

    public AuthTask(Activity activity) {
    }

    /**
     * Answers with the keys Alipay uses: resultStatus, result ("success=true&result_code=200&auth_code=...&user_id=..."
     * when authorised) and memo.
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> answer;
        synchronized (LOCK) {
            answer = nextResultForTest;
            nextResultForTest = null;
        }
        if (answer == null) {
            answer = new HashMap<>();
            answer.put("resultStatus", STATUS_USER_CANCELLED);
            answer.put("result", "");
            answer.put("memo", "用户取消授权（此环境无法使用支付宝）");
        }
        return answer;
    }

    /**
     * For tests only: the next authV2 call (from any AuthTask) answers with these values, once; e.g. "9000" and
     * "success=true&result_code=200&auth_code=A1&user_id=2088..." for authorised.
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
