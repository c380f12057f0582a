/*
 * Tests ContactCustomerAty. The write helper logs in, picks the third reason, fills in the
 * question and email, submits and returns the screen. A well-formed email posts cause, content and
 * email to contactUs/commit and finishes the screen; a malformed one only shows a toast.
 */
package vellanix.ezcx.net.apublic.ui;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import testsupport.AppTest;
import vellanix.ezcx.net.apublic.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ContactCustomerAtyTest extends AppTest {

    private ContactCustomerAty write(String question, String email) {
        logIn("13800000041");
        ContactCustomerAty screen = Robolectric.setupActivity(ContactCustomerAty.class);
        // The third option's label is what arrives at the backend as cause.
        screen.findViewById(R.id.rb_contact_three).performClick();
        ((EditText) screen.findViewById(R.id.et_contact_remark)).setText(question);
        ((EditText) screen.findViewById(R.id.et_contact_email)).setText(email);
        tap(screen, "提交");
        return screen;
    }

    @Test
    public void aQuestionReachesCustomerService() {
        ContactCustomerAty screen = write("无法绑定银行卡", "rider@example.com");

        Map<String, Object> sent = backend.received("contactUs/commit").get(0);
        assertEquals("账户问题", sent.get("cause"));
        assertEquals("无法绑定银行卡", sent.get("content"));
        assertEquals("rider@example.com", sent.get("email"));
        assertEquals("提交成功，客服会在第一时间跟您取得联系，请注意查收邮件或短信！", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongEmailIsPointedOutAndNothingIsSent() {
        // With nothing after the @, the email fails the check and no contactUs/commit request is
        // made.
        ContactCustomerAty screen = write("无法绑定银行卡", "rider@");

        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.received("contactUs/commit").isEmpty());
        assertFalse(screen.isFinishing());
    }
}
