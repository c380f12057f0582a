/*
 * Shows the page at the url extra in a WebView with JavaScript and zoom controls on and file
 * access off, keeping link navigation inside the same view. The back key steps back through the
 * WebView history and closes the activity once there is none.
 */
package vellanix.ezcx.net.apublic.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;

public class StrokeshareActivity extends BaseActivity {
    WebView webView;
    String url = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarRes(R.string.strokeshare,"",false,0,null);
        url = getIntent().getStringExtra("url");
        webView = (WebView) findViewById(R.id.webview);
        // 启用支持javascript
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(true);
        //加载传入的url
        webView.loadUrl(url);
        //在当前WebView内打开链接
        webView.setWebViewClient(new UrlWebViewClient());
    }
    /**
     * Loading the new url in the same view and returning true keeps clicked links inside this
     * WebView instead of passing them to another app.
     */
    private class UrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //改写物理按键——返回的逻辑
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();//返回上一页面
            return true;
        }
        // Keys other than back get the default handling; a back press with no history left
        // finishes the activity.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return false;
    }
}
