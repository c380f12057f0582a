/*
 * Tests StrokeshareActivity. It shows a fixed title and loads the "url" extra in a WebView with
 * JavaScript enabled. The WebView's client keeps followed links inside that WebView by loading
 * them itself and returning true. The back key goes back through WebView history, and finishes the
 * activity once there is none.
 */
package vellanix.ezcx.net.apublic.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import testsupport.AppTest;
import vellanix.ezcx.net.apublic.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StrokeshareActivityTest extends AppTest {

    @Test
    public void aSharedTripOpensInTheAppAndItsLinksStayThere() {
        String trip = "http://127.0.0.1:18089/web/stroke_share?order_id=88";
        StrokeshareActivity activity = Robolectric.buildActivity(StrokeshareActivity.class,
                new Intent(app(), StrokeshareActivity.class).putExtra("url", trip)).setup().get();
        assertEquals("行程分享", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(webView);
        assertEquals(trip, page.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        String driver = "http://127.0.0.1:18089/web/driver?id=7";
        // True tells the WebView the client handled the link; the last loaded URL shows the client
        // loaded it in the same view.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, driver));
        assertEquals(driver, page.getLastLoadedUrl());

        // canGoBack is set on the shadow to choose which back-key branch runs.
        page.setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page.getGoBackInvocations());
        page.setCanGoBack(false);
        // With no history left, the back key finishes the activity instead of going back.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
