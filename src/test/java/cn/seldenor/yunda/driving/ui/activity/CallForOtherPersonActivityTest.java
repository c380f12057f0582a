/*
 * Covers the screen where a passenger calls a driver for someone else. An earlier order placed for
 * another person comes back as a passenger to pick, and a malformed phone number is refused. Any
 * order is published through DrivingApiManager with the logged-in uid and token before the screen
 * opens, since the screen loads its history as it starts.
 */
package cn.seldenor.yunda.driving.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.seldenor.yunda.driving.DrivingAppTest;
import cn.seldenor.yunda.driving.R;
import cn.seldenor.yunda.driving.net.api.DrivingApiManager;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CallForOtherPersonActivityTest extends DrivingAppTest {

    /**
     * Builds and starts the screen, then idles so its history load has landed before the test
     * reads the list.
     */
    private static CallForOtherPersonActivity open() {
        CallForOtherPersonActivity screen = Robolectric.buildActivity(CallForOtherPersonActivity.class).setup().get();
        idle();
        return screen;
    }

    @Test
    public void aPassengerOfAnEarlierOrderIsChosenAgain() {
        logIn("13800000091");
        Map<String, Object> p = new HashMap<>();
        p.put("uid", SpUtils.get(app(), "uid", 0));
        p.put("token", SpUtils.get(app(), "token", ""));
        p.put("change_name", "王先生");
        p.put("change_mobile", "13700000001");
        // is_change 1 together with change_name and change_mobile makes this an order placed for
        // another person, and the history list is built from such orders.
        p.put("is_change", 1);
        p.put("offer_distance", 3000);
        int order = DrivingApiManager.getInstance().publishOrder(p).toBlocking().first().data.order_id;
        // The order is given status 8, the status the cancel tests expect after a cancel; it still
        // shows in the history.
        driving.orders.get(order).put("status", 8);

        CallForOtherPersonActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.rv_history_passenger);
        // The RecyclerView creates no child views until it is measured and laid out; 480 by 800
        // leaves room for the first row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("王先生", ((TextView) list.getChildAt(0).findViewById(R.id.tx_name)).getText().toString());
        list.getChildAt(0).performClick();

        // Picking the row finishes the screen with RESULT_OK and hands back the name and phone in
        // the extras name and phone_number.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("王先生", result.getStringExtra("name"));
        assertEquals("13700000001", result.getStringExtra("phone_number"));
    }

    @Test
    public void aWrongPhoneNumberIsNotTaken() {
        logIn("13800000092");
        CallForOtherPersonActivity screen = open();
        // A user with no earlier orders gets the empty-history text.
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.tx_nodata).getVisibility());
        ((EditText) screen.findViewById(R.id.et_contact_name)).setText("李女士");
        ((EditText) screen.findViewById(R.id.et_contact_phone)).setText("1370000");
        // With a 7-digit phone number the right header button only shows a toast and keeps the
        // screen open.
        screen.onRightTextClick();

        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(false, screen.isFinishing());
    }
}
