/*
 * Tests AppealAty opened with type 0 and a user and order id. The chosen reason's text is sent to
 * report/report as label, together with both ids, and the screen finishes after the success toast.
 * Type 0 arrives at the backend as is_driver 0.
 */
package vellanix.ezcx.net.apublic.ui;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import testsupport.AppTest;
import vellanix.ezcx.net.apublic.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AppealAtyTest extends AppTest {

    @Test
    public void anAppealAgainstTheDriverReachesThePlatform() {
        logIn("13800000031");
        Intent intent = new Intent(app(), AppealAty.class).putExtra("type", 0).putExtra("user_id", 2002).putExtra("order_id", 302);
        AppealAty screen = Robolectric.buildActivity(AppealAty.class, intent).setup().get();
        TextView overcharged = screen.findViewById(R.id.rb_complain_two);
        assertEquals("司机多收费用", overcharged.getText().toString());
        // Clicking the option selects it, and its displayed text is what is later sent as label.
        overcharged.performClick();
        screen.findViewById(R.id.tv_complain_commit).performClick();
        // The report request completes asynchronously; idling lets its reply be handled before the
        // assertions.
        idle();

        Map<String, Object> sent = backend.received("report/report").get(0);
        assertEquals("司机多收费用", sent.get("label"));
        assertEquals(2002, sent.get("user_id"));
        assertEquals(302, sent.get("order_id"));
        assertEquals(0, sent.get("is_driver"));
        assertEquals("申诉成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
