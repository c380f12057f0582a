/*
 * Displays one web page chosen by the integer "type" intent extra. onCreate first picks a title,
 * and for some types also reads a city code or a page URL extra. It then sets up the WebView with
 * JavaScript, a JavaScript bridge and a download listener, and loads a URL built from the backend
 * host; for types 30, 37 and 39 it loads nothing itself and asks the presenter instead. Downloads
 * started by a page go through downloadFile, which shows a progress dialog. The back key steps
 * through the WebView history before it closes the activity.
 */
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
    /**
     * Both views are filled by ButterKnife.bind in onCreate and cleared again on unbind.
     */
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.progress_bar_web_loading)
    ProgressBar progressBar;
    /**
     * Holds the URL of the last download the page started.
     */
    String downloadUrl;
    /**
     * Selects both the title (first switch in onCreate) and the page to load (second switch);
     * defaults to 0 when the extra is absent.
     */
    int type = 0;
    /**
     * Set only for types 100, 200 and -1, and loaded exactly as given.
     */
    String pageUrl;
    /**
     * Read from the "ccity" extra only for types 10, 30, 37 and 39; when it is blank, the saved
     * "citycode" preference is used instead.
     */
    String cityCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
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
        // The city suffix is glued directly onto the page name, e.g. page "fare" with cityCode
        // "A1" gives webHost() + "web/static_html/fareA1.html".
        if (CommonUtils.isBlank(cityCode)) {
            url = webHost() + "web/static_html/" + page + SpUtils.get(AboutAty.this, "citycode", "") + ".html";
        } else {
            url = webHost() + "web/static_html/" + page + cityCode + ".html";
        }
        webview.loadUrl(url);
    }

    /** the backend's host (base_url without its api/ path): the web pages live there */
    private String webHost() {
        // The regex removes "api/" only when it ends the string, so "x/api/" becomes "x/"; a
        // base_url that does not end that way is returned unchanged.
        return getString(R.string.base_url).replaceFirst("api/$", "");
    }

    public void loadStaticPage(String page) {
        // Same folder as loadCityPage, but with no city suffix: page "help" gives webHost() +
        // "web/static_html/help.html".
        webview.loadUrl(webHost() + "web/static_html/" + page + ".html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before webview is touched below, or the bound fields would still be null.
        ButterKnife.bind(this);
        // Explode transitions exist only from API 21, so older devices keep the default animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(new Explode().setDuration(400));
            getWindow().setExitTransition(new Explode().setDuration(400));
        }

        // A missing extra gives 0. No case below matches 0, so no title is set, and the second
        // switch loads page id=0.
        type = getIntent().getIntExtra("type", 0);


        // This switch only sets titles and reads extras; page loading happens in the second
        // switch, after the WebView is configured.
        switch (type) {
            case 1:
                setTitleBarRes(R.string.about_us, "", false, 0, null);
                break;
            case 2:
                // Only this type gets a share icon. Its click shares the same page URL the default
                // branch loads, with id equal to type, i.e. 2.
                setTitleBarRes(R.string.the_driver_recruitment, "", false, R.mipmap.share, view -> {
                    String mTitle = getString(R.string.welcome_regist) + getString(R.string.app_name) + getString(R.string.driver);
                    ShareHelper.share(AboutAty.this,
                            mTitle,
                            getString(R.string.working_free_and_more_stable_income),
                            webHost() + "api/content/app/page?id=" + type);
                });
                break;
            case 3:
                setTitleBarRes(R.string.mine_center_my_person, "", false, 0, null);
                break;
            case 4:
                setTitleBarRes(R.string.mine_center_passenger_agreement, "", false, 0, null);
                break;
            case 5:
                setTitleBarRes(R.string.regular_members, "", false, 0, null);
                break;
            case 6:
                setTitleBarRes(R.string.contact_the_customer_service, "", false, 0, null);
                break;
            case 7:
                setTitleBarRes(R.string.complaint, "", false, 0, null);
                break;
            case 8:
                setTitleBarRes(R.string.need_help, "", false, 0, null);
                break;
            case 9:
                setTitleBarRes(R.string.the_regular_of_cancel, "", false, 0, null);
                break;
            case 10:
                setTitleBarRes(R.string.calculation_rules_of_construction_cost, "", false, 0, null);
                cityCode = getIntent().getStringExtra("ccity");
                break;
            case 11:
                setTitleBarRes(R.string.setting_route_safety, "", false, 0, null);
                break;
            case 30:
            case 37:
            case 39:
                setTitleBarRes(R.string.calculation_rules_of_construction_cost, "", false, 0, null);
                cityCode = getIntent().getStringExtra("ccity");
                // These types get their content through the presenter; the second switch
                // deliberately loads nothing for them.
                presenter.loadTypeInfo(type, cityCode);
                break;
            case 38:
                setTitleBarRes(R.string.specializecar_protocol, "", false, 0, null);
                break;
            case 12:
                setTitleBarRes(R.string.ridesharing_user_guide, "", false, 0, null);
                break;
            case 13:
                setTitleBarRes(R.string.expressbus_user_guide, "", false, 0, null);
                break;
            case 14:
                setTitleBarRes(R.string.driving, "", false, 0, null);
                break;
            case 15:
                setTitleBarRes(R.string.taxi, "", false, 0, null);
                break;
            case 16:
                setTitleBarRes(R.string.app_protocol, "", false, 0, null);
                break;
            case 17:
                setTitleBarRes(R.string.ridesharing_protocol, "", false, 0, null);
                break;
            case 18:
                setTitleBarRes(R.string.expressbus_protocol, "", false, 0, null);
                break;
            case 19:
                setTitleBarRes(R.string.carrental_protocol, "", false, 0, null);
                break;
            case 20:
                setTitleBarRes(R.string.expressage_protocol, "", false, 0, null);
                break;
            case 21:
                setTitleBarRes(R.string.contract_us, "", false, 0, null);
                break;
            case 22:
                setTitleBarRes(R.string.need_help, "", false, 0, null);
                break;
            case 24:
                setTitleBarRes(R.string.driver_mien, "", false, 0, null);
                break;
            case 26:
                setTitleBarRes(R.string.or_by_agreement, "", false, 0, null);
                break;
            case 100:
            case 200:
                setTitleBarRes(R.string.ride_slideshow, "", false, 0, null);
                pageUrl = getIntent().getStringExtra("url");
                break;
            case 25:
                setTitleBarRes(R.string.withdraw_rule, "", false, 0, null);
                break;
            case 27:
                setTitleBarRes(R.string.customerservice, "", false, 0, null);
                break;
            case 29:
                setTitleBarRes(R.string.invoiceresult, "", false, 0, null);
                break;
            case 40:
                setTitleBarRes(R.string.specializecar, "", false, 0, null);
                break;
            case 44:
                setTitleBarRes(R.string.exchageresult, "", false, 0, null);
                break;
            case -1:    // 动态
                // Unlike the other cases, the title here is the raw "name" extra rather than a
                // string resource.
                setTitleBar(getIntent().getStringExtra("name"), "", false, 0, null);
                pageUrl = getIntent().getStringExtra("url");
                break;
        }

        WebSettings webSettings = webview.getSettings();
        // JavaScript has to be enabled for the "yunda" bridge and the page scripts to work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        //告诉WebView启用对变焦工具的使用。
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(false);

        webview.setWebViewClient(new AboutWebViewClient());
        // Pages reach JavascriptBridge through the global object name "yunda".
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


        // Picks the URL by the same type. Types with no case here fall to default, which also
        // covers the types that got no title above.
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
                // City code falls back to the saved preference, e.g. cityCode "A1" gives webHost()
                // + "api/content/app/page?id=10&city_code=A1".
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
                // Example: type 4 loads webHost() + "api/content/app/page?id=4".
                webview.loadUrl(webHost() + "api/content/app/page?id=" + type);
                break;
        }
        webview.setWebChromeClient(new AboutWebChromeClient());
    }

    /**
     * Last percentage written to the dialog text. It is kept across calls so the text updates only
     * when the whole-number percentage changes.
     */
    private int progress;

    /**
     * 下载文件
     */
    private void downloadFile(String url) {
        // A null or empty URL returns before any dialog is shown.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The dialog is cancelable, so the user can close it while the download goes on.
        final View mView = View.inflate(this, R.layout.dialog_download, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(mView)
                .setCancelable(true)
                .create();
        alertDialog.show();
        final ProgressBar bar = (ProgressBar) mView.findViewById(R.id.pb_download);
        final TextView tvProgress = (TextView) mView.findViewById(R.id.tv_download_per);
        final TextView tvText = (TextView) mView.findViewById(R.id.tv_download_install);

        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long progressNum, long total, boolean done) {
                // Integer percentage, e.g. 512 of 2048 bytes gives 51200 / 2048 = 25.
                int pr = (int) ((progressNum * 100) / total);
                bar.setProgress(pr);
                // Posts a text update only when the rounded percentage moves, so several callbacks
                // within the same percent do not repeat the same text.
                if (progress != pr) {
                    progress = pr;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            tvProgress.setText(progress + "%");
                        }
                    });
                }

                // At 100 percent the dialog is dismissed on the UI thread; the done flag is not
                // consulted.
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
        // Back first steps through the page history. Only when there is no history left does the
        // activity finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        // Keys other than back keep the base class behavior.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back with no history closes the activity here, and false is returned after finish.
        finish();
        return false;
    }

    private class AboutWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // progressBar can be null after unbind, hence the check before hiding it.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only URLs starting with "http" are loaded, in this same WebView. Anything else is
            // dropped, because true is returned either way, which stops the WebView from loading
            // the URL on its own.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                view.loadUrl(url);
            }
            return true;
        }
    }

    class AboutWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

            // Shows the page's alert as a native dialog. Returning true tells the WebView the
            // alert is handled.
            AlertDialog.Builder builder = new AlertDialog.Builder(AboutAty.this)
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                            // The page script stays blocked until this confirm; the dialog cannot
                            // be cancelled, so the button is the only way out.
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
                // newProgress runs from 0 to 100 and goes straight onto the loading bar.
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private class JavascriptBridge {
        @JavascriptInterface
        public void jump() {
            // Lets the page open the customer service screen.
            Intent intent = new Intent(AboutAty.this, CustomerServiceAty.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void back() {
            // Lets the page close this activity.
            finish();
        }
    }
}
