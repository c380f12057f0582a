/*
 * Shows a web page in an in-app WebView. start passes a title and URL as extras, and initData
 * builds the WebView in code inside the container and configures it. clearFirstResume then sets
 * the header title and loads the URL. Links clicked in the page load in the same WebView, and
 * onDestroy clears its cache and destroys it.
 */
package cn.seldenor.share.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.seldenor.share.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

/**
 * @Description 显示H5页面
 */
public class WebActivity extends BaseActivity {

    private HeadLayout headLayout;
    private LinearLayout webContainer;
    private WebView webView;

    public static void start(Context context, String title, String url) {
        // Uses plain startActivity, so any Context works; the extras are read in clearFirstResume.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private void configureWebSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 启用本地DOM storage
        webSettings.setDomStorageEnabled(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // Wide viewport plus overview mode lays a page out at its declared width and zooms out to
        // fit the screen.
        webSettings.setUseWideViewPort(true);
        //设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSupportMultipleWindows(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_activity_web;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        webContainer = (LinearLayout) findViewById(R.id.ll_web);
        // The WebView is created in code with the activity context and added to fill the
        // container, and onDestroy later destroys this same instance.
        webView = new WebView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        webContainer.addView(webView);

        configureWebSettings(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtil2.log("url = " + url);
                // Returning true after loadUrl keeps link navigation inside this WebView instead
                // of handing it to another app.
                webView.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        headLayout.setTitle(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        LogUtil2.log("url = " + url);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Clears the cache including disk files, then destroys the view and nulls the field
            // before super.onDestroy.
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
