/*
 * authorize starts a new thread for the blocking AuthTask call, parses the result on that thread,
 * and posts the outcome through a main-looper Handler; each call makes one thread and one
 * callback. A key missing from the result reaches the callback as a null account or token.
 */
package vellanix.ezcx.net.apublic.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝授权登录：用服务端签好的授权串调起支付宝，取得支付宝用户 id（user_id）和授权码（auth_code），在主线程回调
 */
public class AliAuthHelper {

    public interface AuthCallback {
        /**
         * @param isSuccess   是否授权成功
         * @param account     支付宝用户 id
         * @param accessToken 授权码
         */
        void onResult(boolean isSuccess, String account, String accessToken);
    }

    public static void authorize(final Activity activity, final String authInfo, final AuthCallback callback) {
        // The Handler is bound to the main looper before the thread starts, so the posted callback
        // can touch views.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // authV2 blocks until Alipay returns, which is why it runs off the main thread.
                Map<String, String> result = new AuthTask(activity).authV2(authInfo, true);
                final String resultStatus = result.get("resultStatus");
                final Map<String, String> fields = parseResult(result.get("result"));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // resultStatus 为 9000 且 result_code 为 200 代表授权成功
                        boolean success = "9000".equals(resultStatus) && "200".equals(fields.get("result_code"));
                        callback.onResult(success, fields.get("user_id"), fields.get("auth_code"));
                    }
                });
            }
        }).start();
    }

    /**
     * 解析 "key=value&key=value" 形式的授权结果，值两端的引号去掉
     */
    private static Map<String, String> parseResult(String result) {
        Map<String, String> fields = new HashMap<>();
        if (TextUtils.isEmpty(result)) {
            return fields;
        }
        for (String pair : result.split("&")) {
            int index = pair.indexOf('=');
            // index <= 0 skips pairs with no '=' or with an empty key; for example, a="x" gives
            // key a with value x, while =x is dropped.
            if (index <= 0) {
                continue;
            }
            String value = pair.substring(index + 1);
            // Quotes are stripped only when both ends have one and the value has at least two
            // characters, so a lone quote stays as it is.
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            fields.put(pair.substring(0, index), value);
        }
        return fields;
    }
}
