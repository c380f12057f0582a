package cn.seldenor.sanqincustomer.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Explode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.seldenor.sanqincustomer.presenter.AboutPresenter;

import cn.seldenor.sanqincustomer.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.callback.ProgressListener;
import vellanix.ezcx.net.apublic.download.FileDownloader;
import vellanix.ezcx.net.apublic.utils.CommonUtils;
import vellanix.ezcx.net.apublic.utils.ShareHelper;
import vellanix.ezcx.net.apublic.utils.SpUtils;

/**
 * 关于
 */
public class AboutAty extends BaseActivity<AboutAty, AboutPresenter> {
    @Bind(2131298169)
    WebView webview;
    @Bind(2131297231)
    ProgressBar progressBar;
    String downloadUrl;
    int type = 0;
    String pageUrl;
    String cityCode;

    @Override
    protected int getLayoutId() {
        return 2131427503;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected AboutPresenter createPresenter() {
        return new AboutPresenter();
    }

    /**
     * 加载静态页面，页面名后拼接城市代码
     */
    public void loadCityPage(String page) {
        String url;
        if (CommonUtils.isBlank(cityCode)) {
            url = webHost() + "web/static_html/" + page + SpUtils.get(AboutAty.this, "citycode", "") + ".html";
        } else {
            url = webHost() + "web/static_html/" + page + cityCode + ".html";
        }
        webview.loadUrl(url);
    }

    /** the backend's host (base_url without its api/ path): the web pages live there */
    private String webHost() {
        return getString(R.string.base_url).replaceFirst("api/$", "");
    }

    public void loadStaticPage(String page) {
        webview.loadUrl(webHost() + "web/static_html/" + page + ".html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(new Explode().setDuration(400));
            getWindow().setExitTransition(new Explode().setDuration(400));
        }

        type = getIntent().getIntExtra("type", 0);


        switch (type) {
            case 1:
                setTitleBarRes(2131623971, "", false, 0, null);
                break;
            case 2:
                setTitleBarRes(2131625349, "", false, 2131493358, view -> {
                    String mTitle = getString(2131625579) + getString(R.string.app_name) + getString(2131624514);
                    ShareHelper.share(AboutAty.this,
                            mTitle,
                            getString(2131625593),
                            webHost() + "api/content/app/page?id=" + type);
                });
                break;
            case 3:
                setTitleBarRes(2131624833, "", false, 0, null);
                break;
            case 4:
                setTitleBarRes(2131624837, "", false, 0, null);
                break;
            case 5:
                setTitleBarRes(2131625118, "", false, 0, null);
                break;
            case 6:
                setTitleBarRes(2131624446, "", false, 0, null);
                break;
            case 7:
                setTitleBarRes(2131624404, "", false, 0, null);
                break;
            case 8:
                setTitleBarRes(2131624871, "", false, 0, null);
                break;
            case 9:
                setTitleBarRes(2131625353, "", false, 0, null);
                break;
            case 10:
                setTitleBarRes(2131624088, "", false, 0, null);
                cityCode = getIntent().getStringExtra("ccity");
                break;
            case 11:
                setTitleBarRes(2131625199, "", false, 0, null);
                break;
            case 30:
            case 37:
            case 39:
                setTitleBarRes(2131624088, "", false, 0, null);
                cityCode = getIntent().getStringExtra("ccity");
                presenter.loadTypeInfo(type, cityCode);
                break;
            case 38:
                setTitleBarRes(2131625223, "", false, 0, null);
                break;
            case 12:
                setTitleBarRes(2131625146, "", false, 0, null);
                break;
            case 13:
                setTitleBarRes(2131624581, "", false, 0, null);
                break;
            case 14:
                setTitleBarRes(2131624529, "", false, 0, null);
                break;
            case 15:
                setTitleBarRes(2131625322, "", false, 0, null);
                break;
            case 16:
                setTitleBarRes(2131624023, "", false, 0, null);
                break;
            case 17:
                setTitleBarRes(2131625145, "", false, 0, null);
                break;
            case 18:
                setTitleBarRes(2131624580, "", false, 0, null);
                break;
            case 19:
                setTitleBarRes(2131624298, "", false, 0, null);
                break;
            case 20:
                setTitleBarRes(2131624577, "", false, 0, null);
                break;
            case 21:
                setTitleBarRes(2131624447, "", false, 0, null);
                break;
            case 22:
                setTitleBarRes(2131624871, "", false, 0, null);
                break;
            case 24:
                setTitleBarRes(2131624524, "", false, 0, null);
                break;
            case 26:
                setTitleBarRes(2131624925, "", false, 0, null);
                break;
            case 100:
            case 200:
                setTitleBarRes(2131625140, "", false, 0, null);
                pageUrl = getIntent().getStringExtra("url");
                break;
            case 25:
                setTitleBarRes(2131625583, "", false, 0, null);
                break;
            case 27:
                setTitleBarRes(2131624462, "", false, 0, null);
                break;
            case 29:
                setTitleBarRes(2131624769, "", false, 0, null);
                break;
            case 40:
                setTitleBarRes(2131625222, "", false, 0, null);
                break;
            case 44:
                setTitleBarRes(2131624570, "", false, 0, null);
                break;
            case -1:    // 动态
                setTitleBar(getIntent().getStringExtra("name"), "", false, 0, null);
                pageUrl = getIntent().getStringExtra("url");
                break;
        }

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        //告诉WebView启用对变焦工具的使用。
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(false);

        webview.setWebViewClient(new AboutWebViewClient());
        webview.addJavascriptInterface(new JavascriptBridge(), "yunda");
        //设置下载监听
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.e("url", url);
                downloadUrl = url;
                downloadFile(downloadUrl);
            }
        });


        switch (type) {
            case 6:
                webview.loadUrl("");
                break;
            case 100:
            case 200:
            case -1:    // 动态
                webview.loadUrl(pageUrl);
                break;
            case 10:
                String url = webHost() + "api/content/app/page?id=" + type;
                if (CommonUtils.isBlank(cityCode)) {
                    url += "&city_code=" + SpUtils.get(AboutAty.this, "citycode", "");
                } else {
                    url += "&city_code=" + cityCode;
                }
                webview.loadUrl(url);
                break;
            case 27:
                webview.loadUrl("");
                break;
            case 30:
            case 37:
            case 39:
                break;
            default:
                webview.loadUrl(webHost() + "api/content/app/page?id=" + type);
                break;
        }
        webview.setWebChromeClient(new AboutWebChromeClient());
    }

    private int progress;

    /**
     * 下载文件
     */
    private void downloadFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final View mView = View.inflate(this, 2131427595, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(mView)
                .setCancelable(true)
                .create();
        alertDialog.show();
        final ProgressBar bar = (ProgressBar) mView.findViewById(2131297196);
        final TextView tvProgress = (TextView) mView.findViewById(2131297741);
        final TextView tvText = (TextView) mView.findViewById(2131297740);

        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long progressNum, long total, boolean done) {
                int pr = (int) ((progressNum * 100) / total);
                bar.setProgress(pr);
                if (progress != pr) {
                    progress = pr;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            tvProgress.setText(progress + "%");
                        }
                    });
                }

                if (pr >= 100) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                            }
                        }
                    });
                }
            }
        };
        FileDownloader.download(getApplicationContext(), url, progressListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return false;
    }

    private class AboutWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                view.loadUrl(url);
            }
            return true;
        }
    }

    class AboutWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

            AlertDialog.Builder builder = new AlertDialog.Builder(AboutAty.this)
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                            result.confirm();
                        }
                    });
            builder.setCancelable(false);
            builder.create();
            builder.show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private class JavascriptBridge {
        @JavascriptInterface
        public void jump() {
            Intent intent = new Intent(AboutAty.this, CustomerServiceAty.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void back() {
            finish();
        }
    }
}
