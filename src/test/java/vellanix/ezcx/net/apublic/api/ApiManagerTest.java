/*
 * Sends login and order-cancel requests through ApiManager, each piped through ResponseDecryptor
 * and collected by a TestSubscriber. Each test then checks the decoded answer and what the
 * decryptor leaves behind: a toast, a broadcast, or the flag it sets after decrypting a reply.
 */
package vellanix.ezcx.net.apublic.api;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import rx.observers.TestSubscriber;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.DecryptFlags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApiManagerTest extends AppTest {

    /**
     * Answers are delivered on the main thread, so they only reach the subscriber during idle; the
     * events are read after it.
     */
    private UserEntry login(String phone, String password) {
        TestSubscriber<UserEntry> answer = new TestSubscriber<>();
        ApiManager.getInstance().loginByPassword(phone, password, 0, 0, "device", "mac", "imsi", "imei")
                .compose(new ResponseDecryptor<UserEntry>(app()))
                .subscribe(answer);
        idle();
        answer.assertNoErrors();
        // Returns the first answer; throws IndexOutOfBoundsException if none arrived.
        return answer.getOnNextEvents().get(0);
    }

    @Test
    public void aRegisteredUserLogsIn() {
        Map<String, Object> user = backend.addUser("13800000001", "secret1", "张三");
        UserEntry entry = login("13800000001", "secret1");
        assertEquals(200, entry.getStatus());
        assertEquals(user.get("token"), entry.getData().getToken());
        assertEquals("张三", entry.getData().getUser().getNickname());
        // The platform field is read from the signin request the backend recorded, not from the
        // answer.
        assertEquals("android", backend.received("user/signin").get(0).get("platform"));
    }

    @Test
    public void withEncryptionOnBothSidesOpenTheEnvelope() {
        backend.addUser("13800000002", "secret2", "李四");
        // encryptEnabled is static and outlives the test, so finally resets it for later tests;
        // encryptAnswers belongs to this test's backend, which is started afresh before each test.
        DecryptFlags.encryptEnabled = true;
        backend.encryptAnswers = true;
        try {
            UserEntry entry = login("13800000002", "secret2");
            assertEquals(200, entry.getStatus());
            assertEquals("李四", entry.getData().getUser().getNickname());
            assertEquals("13800000002", backend.received("user/signin").get(0).get("mobile_phone"));
            assertTrue(DecryptFlags.decrypted);
        } finally {
            DecryptFlags.encryptEnabled = false;
        }
    }

    @Test
    public void anUnknownErrorIsShownAndStillPassedOn() {
        backend.addUser("13800000003", "secret3", "王五");
        // A wrong password gives status 2; the decryptor shows a toast with that code yet still
        // emits the answer to the subscriber.
        UserEntry entry = login("13800000003", "wrong");
        assertEquals(2, entry.getStatus());
        assertEquals("请求失败（错误码 2）", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInvalidTokenSendsTheUserOffline() {
        TestSubscriber<BaseBean> answer = new TestSubscriber<>();
        // The token "stale" is unknown to the backend, which answers status 16; the decryptor then
        // broadcasts the forced-offline action and shows a toast, and the answer still arrives.
        ApiManager.getInstance().cancelOrderAction(1, "stale")
                .compose(new ResponseDecryptor<BaseBean>(app()))
                .subscribe(answer);
        idle();
        assertEquals(16, answer.getOnNextEvents().get(0).getStatus());
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        // Reads the last broadcast, since the app may have sent others earlier in the list.
        assertEquals("cn.seldenor.sanqincustom.FORCE_OFFLINE", sent.get(sent.size() - 1).getAction());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
