/*
 * Sends text to a remote content-check service and turns the JSON reply into pass or fail, showing
 * a toast that names the category when text is rejected. The single instance fetches an access
 * token from TokenProvider when it is built, and each check request carries that token as an
 * access_token query parameter. The token fetch and the check both run on new threads, but the
 * caller waits for each result, so both calls block.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import vellanix.ezcx.net.apublic.R;

public class SpamChecker {

    private static SpamChecker instance = null;
    /**
     * Static state shared by all callers: the context from the first getInstance call and the
     * token, which stays empty if fetching it failed.
     */
    private static Context appContext;
    private static String accessToken = "";

    private SpamChecker(Context context) {
        appContext = context;
        FutureTask<String> futureTask = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String token = TokenProvider.getToken();
                return token;
            }
        });
        new Thread(futureTask).start();
        try {
            // get() waits for the worker thread, so construction finishes only after the token
            // call returns or fails. A failure is printed and leaves the token empty.
            accessToken = futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Double-checked creation; the context passed on later calls is ignored once the instance
     * exists.
     */
    public static SpamChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (SpamChecker.class) {
                if (instance == null) {
                    instance = new SpamChecker(context);
                }
            }
        }
        return instance;
    }


    public boolean checkContent(final String content) {

        FutureTask<String> futureTask = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
                // Fetches the token again here if construction left it empty.
                if (TextUtils.isEmpty(accessToken)) {
                    //异常退出或者异步失败
                    accessToken = TokenProvider.getToken();
                }

                okhttp3.OkHttpClient.Builder builder = client.newBuilder();
                // The interceptor adds the token when the request is sent, using the value held at
                // that moment.
                builder.addInterceptor(new okhttp3.Interceptor() {
                    @Override
                    public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
                        okhttp3.Request request = chain.request();
                        // access_token 作为 URL 参数附加到每个请求
                        okhttp3.HttpUrl.Builder urlBuilder = request.url().newBuilder();
                        urlBuilder.addQueryParameter("access_token", accessToken);
                        okhttp3.HttpUrl url = urlBuilder.build();
                        okhttp3.Request.Builder requestBuilder =
                                request.newBuilder();
                        requestBuilder.url(url);
                        request = requestBuilder.build();
                        return chain.proceed(request);
                    }
                });
                builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
                builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
                builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
                client = builder.build();

                okhttp3.FormBody.Builder fbuilder = new okhttp3.FormBody.Builder();
                fbuilder.add("command_no", "500071");
                fbuilder.add("content", content);
                okhttp3.FormBody body = fbuilder.build();
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                requestBuilder.url(appContext.getString(R.string.spam_check_url));
                requestBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded");
                requestBuilder.post(body);
                okhttp3.Request request = requestBuilder.build();
                String res = "";
                try {
                    // An IOException is printed and leaves an empty reply, which then fails the
                    // checks below.
                    res = client.newCall(request).execute().body().string();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                return res;
            }
        });
        new Thread(futureTask).start();

        String json = "";
        try {
            json = futureTask.get();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The reply must hold a "result" object with a "spam" field. A spam value of "0" is the
        // only case that returns true.
        String result = JsonUtils.getValue(json, "result");
        if (!TextUtils.isEmpty(result)) {
            String spam = JsonUtils.getValue(result, "spam");
            if (!TextUtils.isEmpty(spam)) {
                if (spam.equals("0")) {
                    return true;
                } else {
                    String labels = JsonUtils.getValue(result, "labels");
                    // Labels are matched as substrings in order 1 to 5 and only the first hit is
                    // shown, e.g. labels "[2,3]" give the message for 2. No matching label returns
                    // false without a toast.
                    if (labels.contains("1")) {
                        Toast.makeText(appContext, "提交失败,文本包含暴恐违禁内容", Toast.LENGTH_SHORT).show();
                    } else if (labels.contains("2")) {
                        Toast.makeText(appContext, "提交失败,文本包含色情内容", Toast.LENGTH_SHORT).show();
                    } else if (labels.contains("3")) {
                        Toast.makeText(appContext, "提交失败,文本包含政治敏感内容", Toast.LENGTH_SHORT).show();
                    } else if (labels.contains("4")) {
                        Toast.makeText(appContext, "提交失败,文本包含恶意推广内容", Toast.LENGTH_SHORT).show();
                    } else if (labels.contains("5")) {
                        Toast.makeText(appContext, "提交失败,文本包含低俗辱骂内容", Toast.LENGTH_SHORT).show();
                    } else {
                        return false;
                    }

                }
            } else {
                Log.e("checkcontenterror", "spam为空");
            }
        } else {
            Log.e("checkcontenterror", "result为空,请检查tooken或app key");
        }
        return false;
    }
}
