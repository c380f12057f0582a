/*
 * Shows a web page under a header with a title. start passes the title and URL. initData builds a
 * WebView in code, puts it into the container, sets its options and makes links load in place.
 * clearFirstResume then sets the header title and loads the URL, and onDestroy clears the cache
 * and destroys the WebView.
 */
package cn.seldenor.share.newenergy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.seldenor.share.newenergy.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

public class WebActivity extends BaseActivity {
    //控件
    private HeadLayout headLayout;
    private LinearLayout webContainer;
    private WebView webView;


    /**
     * The title and URL go under the "title" and "url" extras, which clearFirstResume reads back.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Turns on JavaScript, file access, DOM storage, wide viewport with overview mode, zoom and
     * multiple windows, and turns off initial focus.
     */
    private void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        //设置是否支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //是否允许用户使用本地文件
        webSettings.setAllowFileAccess(true);
        //Local Storage
        webSettings.setDomStorageEnabled(true);
        //设置自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //scalesPageToFit
        webSettings.setUseWideViewPort(true);
        //允许缩放
        webSettings.setSupportZoom(true);
        //不需要初始焦点
        webSettings.setNeedInitialFocus(false);
        //允许多窗体
        webSettings.setSupportMultipleWindows(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ne_web;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();

        headLayout.setTitle(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        LogUtil2.log("url = " + url);
        // The URL is loaded exactly as passed in by start.
        webView.loadUrl(url);
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter, so it returns null.
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        webContainer = (LinearLayout) findViewById(R.id.ll_web);

        // Built with the activity as context and made to fill the container, so it can be
        // destroyed directly in onDestroy.
        webView = new WebView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webContainer.addView(webView);
        configureWebView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil2.log("url = " + url);
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null check and nulling the field keep the WebView from being destroyed twice.
        if (webView != null) {
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
