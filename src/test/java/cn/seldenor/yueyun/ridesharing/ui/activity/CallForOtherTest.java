/*
 * Tests the path from the publish screen's remark dialog to the contact screen and back. Tapping
 * the fifth remark tag starts CallForOtherPersonActivity for a result. The name and phone filled
 * in there return as that result, and publishing then sends them to the backend. The second test
 * checks that a blank name or a short phone keeps the contact screen open and shows a toast.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.RideTest;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** a ride request published for someone else: the remark 帮别人叫车 asks for the passenger's name and phone */
public class CallForOtherTest extends RideTest {

    /**
     * Builds the contact screen from the very intent the publish screen started, fills both fields
     * and presses the header's right text to submit; callers check whether it finished.
     */
    private static CallForOtherPersonActivity fill(ShadowActivity.IntentForResult asked, String name, String phone) {
        CallForOtherPersonActivity other = Robolectric.buildActivity(CallForOtherPersonActivity.class, asked.intent).setup().get();
        ((EditText) other.findViewById(R.id.et_contact_name)).setText(name);
        ((EditText) other.findViewById(R.id.et_contact_phone)).setText(phone);
        ((HeadLayout) other.findViewById(R.id.hl_head)).getRightTextView().performClick();
        return other;
    }

    @Test
    public void aRequestIsPublishedForSomeoneElse() {
        logIn("13800000111");
        standAt("大雁塔", 34.2186, 108.9598);
        PublishStrokeActivity screen = PublishStrokeActivityTest.open(1);
        PublishStrokeActivityTest.destination(screen, "西安北站", 34.3767, 108.9394);
        // Two time dialogs open in turn, the start at 9:00 tomorrow and then 10:00 tomorrow,
        // followed by an options picker whose first entry is taken.
        pickTime(1, 9, 0);
        pickTime(1, 10, 0);
        pickOption(0);
        tap(screen, "备注");
        RecyclerView tags = dialogRoot().findViewById(R.id.rv_require_tag);
        // The tag at position 4 must read 帮别人叫车 before it is tapped, so a reordered tag list fails
        // here rather than at the backend check.
        assertEquals("帮别人叫车", text(tags.getChildAt(4), R.id.tv_tag));
        tags.getChildAt(4).performClick();

        // Robolectric does not run the started activity; the test builds it itself and hands its
        // result back with receiveResult, as the framework would on return.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        CallForOtherPersonActivity other = fill(asked, "王阿姨", "13700000001");
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(other).getResultIntent());
        // The remark dialog is still open and is confirmed only after the contact result has
        // arrived.
        tap(dialogRoot(), "确定");
        tap(screen, "发布行程");

        // received gives request bodies in arrival order; index 0 is the single publish.
        Map<String, Object> sent = backend.received("hitchhiking/publishStroke").get(0);
        assertEquals(1, sent.get("is_change"));
        assertEquals("王阿姨", sent.get("change_name"));
        assertEquals("13700000001", sent.get("change_mobile"));
        assertEquals("已备注", text(screen.getWindow().getDecorView(), R.id.tv_stroke_remark));
    }

    @Test
    public void aMissingNameOrAWrongPhoneIsNotTaken() {
        logIn("13800000112");
        PublishStrokeActivity screen = PublishStrokeActivityTest.open(1);
        tap(screen, "备注");
        ((RecyclerView) dialogRoot().findViewById(R.id.rv_require_tag)).getChildAt(4).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();

        // Each fill builds a new screen from the same intent, so the two checks share no field
        // state; isFinishing false means the form stayed open.
        assertFalse(fill(asked, "", "13700000001").isFinishing());
        assertEquals("请输入乘车人姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(fill(asked, "王阿姨", "1370000").isFinishing());
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }
}
