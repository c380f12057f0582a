package vellanix.ezcx.net.apublic.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class SpamChecker {

    private static SpamChecker instance = null;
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
            accessToken = futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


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
                e.w client = new e.w();
                if (TextUtils.isEmpty(accessToken)) {
                    //异常退出或者异步失败
                    accessToken = TokenProvider.getToken();
                }

                e.w.b_2 builder = client.o();
                builder.a(new e.t() {
                    @Override
                    public e.b0 intercept(e.t.a_2 chain) throws IOException {
                        e.z request = chain.request();
                        // access_token 作为 URL 参数附加到每个请求
                        e.s.a_2 urlBuilder = request.g().i();
                        urlBuilder.b("access_token", accessToken);
                        e.s url = urlBuilder.a();
                        e.z.a_2 requestBuilder =
                                request.f();
                        requestBuilder.a(url);
                        request = requestBuilder.a();
                        return chain.a(request);
                    }
                });
                builder.a(60 * 1000, TimeUnit.SECONDS);
                builder.b(60 * 1000, TimeUnit.SECONDS);
                builder.c(60 * 1000, TimeUnit.SECONDS);
                client = builder.a();

                e.p.a_2 fbuilder = new e.p.a_2();
                fbuilder.a("command_no", "500071");
                fbuilder.a("content", content);
                e.p body = fbuilder.a();
                e.z.a_2 requestBuilder = new e.z.a_2();
                requestBuilder.b("https://aip.baidubce.com/rest/2.0/antispam/v1/spam");
                requestBuilder.a("Content-Type", "application/x-www-form-urlencoded");
                requestBuilder.a(body);
                e.z request = requestBuilder.a();
                String res = "";
                try {
                    res = client.a(request).S().j().o();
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
        String result = JsonUtils.getField(json, "result");
        if (!TextUtils.isEmpty(result)) {
            String spam = JsonUtils.getField(result, "spam");
            if (!TextUtils.isEmpty(spam)) {
                if (spam.equals("0")) {
                    return true;
                } else {
                    String labels = JsonUtils.getField(result, "labels");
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
