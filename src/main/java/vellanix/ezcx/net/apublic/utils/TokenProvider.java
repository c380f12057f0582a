/*
 * Fetches an access token with a GET to the token url from string resources. It sends grant_type
 * client_credentials plus the client id and secret as query parameters, and returns the
 * access_token field of the JSON reply. Any failure is logged and yields an empty string.
 */
package vellanix.ezcx.net.apublic.utils;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.base.App2;

/**
 * 百度AI开放平台 access_token（内容审核 SpamChecker 使用）。
 * 用 API Key / Secret Key 以 client_credentials 方式换取；在后台线程调用，失败返回 ""。
 */
public class TokenProvider {

    private static final String TAG = "TokenProvider";
    /** 百度AI开放平台应用的 API Key（占位） */
    private static final String API_KEY = "BAIDU_API_KEY_PLACEHOLDER";
    /** 百度AI开放平台应用的 Secret Key（占位） */
    private static final String SECRET_KEY = "BAIDU_SECRET_KEY_PLACEHOLDER";

    public static String getToken() {
        HttpUrl url = HttpUrl.parse(App2.context.getString(R.string.baidu_token_url)).newBuilder()
                .addQueryParameter("grant_type", "client_credentials")
                .addQueryParameter("client_id", API_KEY)
                .addQueryParameter("client_secret", SECRET_KEY)
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(url).get().build();
        Response response = null;
        try {
            // execute() blocks until the reply arrives or a 10 second timeout trips. This must
            // therefore run off the main thread, where Android rejects network calls.
            response = client.newCall(request).execute();
            String body = response.body() == null ? "" : response.body().string();
            String token = JsonUtils.getValue(body, "access_token");
            if (token.isEmpty()) {
                Log.e(TAG, "获取 access_token 失败: " + body);
            }
            return token;
        } catch (Exception e) {
            Log.e(TAG, "获取 access_token 失败", e);
            return "";
        } finally {
            // Closing the response releases the connection even when reading the body or parsing
            // it fails.
            if (response != null) {
                response.close();
            }
        }
    }
}
