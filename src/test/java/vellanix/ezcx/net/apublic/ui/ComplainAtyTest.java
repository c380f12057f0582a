/*
 * Tests ComplainAty started with type, user_id and order_id extras. Submitting posts the chosen
 * reason, the remark and both ids to report/report, then toasts success and finishes. Type 0 is a
 * complaint about the driver, sent as is_driver 0. Type 1 comes from the driver, sent as is_driver
 * 1, and with no pick it sends the first reason shown. A token the backend rejects triggers the
 * force-offline broadcast and keeps the screen open.
 */
package vellanix.ezcx.net.apublic.ui;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import testsupport.AppTest;
import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ComplainAtyTest extends AppTest {

    /**
     * Builds a type 0 complaint with the given ids through setup, so the screen is resumed and its
     * views take clicks.
     */
    private static ComplainAty complainAboutDriver(int driverId, int orderId) {
        Intent intent = new Intent(app(), ComplainAty.class).putExtra("type", 0).putExtra("user_id", driverId).putExtra("order_id", orderId);
        return Robolectric.buildActivity(ComplainAty.class, intent).setup().get();
    }

    @Test
    public void aComplaintAboutTheDriverReachesThePlatform() {
        logIn("13800000021");
        ComplainAty screen = complainAboutDriver(2001, 301);
        screen.findViewById(R.id.rb_complain_three).performClick();
        ((EditText) screen.findViewById(R.id.et_complain_remark)).setText("绕了五公里");
        // Submits by its visible label; the backend is read right after, with no idle in between.
        tap(screen, "提交");

        Map<String, Object> sent = backend.received("report/report").get(0);
        assertEquals("司机绕路", sent.get("label"));
        assertEquals("绕了五公里", sent.get("text"));
        assertEquals(2001, sent.get("user_id"));
        assertEquals(301, sent.get("order_id"));
        assertEquals(0, sent.get("is_driver"));
        assertEquals("投诉成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDriverComplainingAboutThePassengerSendsTheShownFirstReason() {
        logIn("13800000023");
        // as the driver's route detail opens it
        Intent intent = new Intent(app(), ComplainAty.class).putExtra("type", 1).putExtra("user_id", 2002).putExtra("order_id", 302);
        ComplainAty screen = Robolectric.buildActivity(ComplainAty.class, intent).setup().get();
        // No reason is clicked, so the label sent shows which option type 1 starts with selected.
        tap(screen, "提交");

        Map<String, Object> sent = backend.received("report/report").get(0);
        assertEquals("乘客迟到", sent.get("label"));
        assertEquals(1, sent.get("is_driver"));
    }

    @Test
    public void aStaleLoginIsSentOfflineAndTheComplaintStays() {
        // The account exists, but the stored token is one the backend never issued. With isLogin
        // true, the app treats the user as logged in while the backend rejects the request.
        Map<String, Object> user = backend.addUser("13800000022", "secret", "乘客");
        SpUtils.put(app(), "uid", user.get("id"));
        SpUtils.put(app(), "token", "stale");
        SpUtils.put(app(), "isLogin", true);
        ComplainAty screen = complainAboutDriver(2001, 301);
        tap(screen, "提交");

        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        // Only the last broadcast is checked, so earlier broadcasts do not affect the assertion.
        assertEquals("cn.seldenor.sanqincustom.FORCE_OFFLINE", sent.get(sent.size() - 1).getAction());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // Unlike the success path, the screen does not finish.
        assertFalse(screen.isFinishing());
    }
}
