/*
 * Tests drive WaitAcceptOrderActivity for a ride request still waiting for a driver: setting and
 * raising a thank-you fee, entering an amount of one's own, a remark, and editing the request.
 * waiting() logs a passenger in, publishes a request and builds the screen with the StrokeBean
 * from InviteDriverTest.myStroke. It keeps the controller so that leave() can destroy the screen
 * after each test. Each test taps through the pop-ups found by dialogRoot, then checks both the
 * stroke stored by the fake backend and the text on the screen.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.seldenor.sanqincustomer.ui.activity.AboutAty;
import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.RideTest;
import cn.seldenor.yueyun.ridesharing.popup.TipInputPopup;
import ezcx.seldenor.thirdlibrary.router.Router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** a thank-you fee, a remark, editing: all on a request that waits for a driver */
public class WaitingRequestTest extends RideTest {
    /**
     * leave() destroys this controller without checking for null, so every test here must call
     * waiting() first.
     */
    private ActivityController<WaitAcceptOrderActivity> controller;
    private int strokeId;

    private WaitAcceptOrderActivity waiting() {
        Map<String, Object> user = logIn("13800000109");
        // The published stroke's id, which the tests use to read the backend's copy of the stroke.
        strokeId = publishedRequest(user, "西安北站");
        controller = Robolectric.buildActivity(WaitAcceptOrderActivity.class,
                new Intent(app(), WaitAcceptOrderActivity.class).putExtra("strokeInfo", InviteDriverTest.myStroke(user))).setup();
        idle();
        return controller.get();
    }

    @After
    public void leave() {
        controller.destroy();   // stops its 10 s refresh of the driver list
    }

    @Test
    public void aThankYouFeeIsSetAndThenRaised() {
        WaitAcceptOrderActivity screen = waiting();
        tap(screen, "感谢费");
        dialogRoot().findViewById(R.id.tv_tip_10).performClick();
        dialogRoot().findViewById(R.id.tv_confirm).performClick();
        idle();
        // A 10元 fee makes the price 55.00, so the request's base price is 45.00.
        assertEquals("10元", text(screen.getWindow().getDecorView(), R.id.tv_stroke_tip));
        assertEquals("55.00", text(screen.getWindow().getDecorView(), R.id.tv_stroke_price));

        // The cancel pop-up's 加小费 leads to the same fee choices as the 感谢费 button.
        tap(screen, "取消行程");     // the cancel pop-up offers a higher fee instead
        tap(dialogRoot(), "加小费");
        dialogRoot().findViewById(R.id.tv_tip_5).performClick();
        dialogRoot().findViewById(R.id.tv_confirm).performClick();
        idle();
        // The raise is the second addThankFee request, and it is sent with code 1.
        assertEquals(1, backend.received("hitchhiking/addThankFee").get(1).get("code"));
        // The fee adds up rather than being replaced: 10 + 5 = 15.00, and the price becomes 45.00
        // + 15.00 = 60.00.
        assertEquals("15.00", rides().strokes.get(strokeId).get("thank_fee"));
        assertEquals("60.00", text(screen.getWindow().getDecorView(), R.id.tv_stroke_price));

        Router.registerRoute("activity://app.AboutAty", AboutAty.class); // as App.initSdks does
        tap(screen, "计价规则");
        Intent rules = shadowOf(screen).getNextStartedActivity();
        assertEquals(10, rules.getIntExtra("type", 0));
        // The pricing-rules route gets "type" 10 and the city code "029" under "ccity".
        assertEquals("029", rules.getStringExtra("ccity"));
    }

    @Test
    public void aTipIsAddedOnCancelToARequestWithoutOne() {
        WaitAcceptOrderActivity screen = waiting();
        tap(screen, "取消行程");
        tap(dialogRoot(), "加小费");
        dialogRoot().findViewById(R.id.tv_tip_5).performClick();
        dialogRoot().findViewById(R.id.tv_confirm).performClick();
        idle();
        // Without an earlier fee, the raise of 5 becomes the whole fee: 5.00, and a price of 45.00
        // + 5.00 = 50.00.
        assertEquals("5.00", rides().strokes.get(strokeId).get("thank_fee"));
        assertEquals("50.00", text(screen.getWindow().getDecorView(), R.id.tv_stroke_price));
    }

    @Test
    public void anOwnAmountOpensTheTipInput() {
        WaitAcceptOrderActivity screen = waiting();
        tap(screen, "感谢费");
        tap(dialogRoot(), "其他金额");
        // 其他金额 opens a TipInputPopup, which becomes the latest dialog and is shown.
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipInputPopup);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRemarkIsSaved() {
        WaitAcceptOrderActivity screen = waiting();
        tap(screen, "备注");
        ((RecyclerView) dialogRoot().findViewById(R.id.rv_require_tag)).getChildAt(0).performClick();
        tap(dialogRoot(), "确定");
        // The first tag is saved to the backend as the remark, and the screen then shows only 已备注.
        assertEquals("车内禁烟", rides().strokes.get(strokeId).get("remark"));
        assertEquals("已备注", text(screen.getWindow().getDecorView(), R.id.tv_stroke_remark));
    }

    @Test
    public void theRequestIsEditedWithMoreSeats() {
        WaitAcceptOrderActivity screen = waiting();
        tap(screen, "取消行程");
        tap(dialogRoot(), "修改行程");
        PublishStrokeActivity edit = Robolectric.buildActivity(PublishStrokeActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        idle();
        // The greedy ".* " removes everything up to the last space, so only the place name is
        // compared.
        assertEquals("西安北站", text(edit.getWindow().getDecorView(), R.id.tv_end_address).replaceAll(".* ", ""));
        tap(edit, "发布行程");
        assertEquals("请选择最早出发时间", ShadowToast.getTextOfLatestToast());     // the times are chosen anew
        edit.findViewById(R.id.tv_start_time).performClick();
        pickTime(1, 9, 0);
        pickTime(1, 10, 0);
        edit.findViewById(R.id.tv_seat_number).performClick();
        pickOption(2);          // 3 passengers
        tap(edit, "发布行程");

        // Editing sends updateStroke for the same stroke id instead of publishing a new stroke.
        assertEquals(strokeId, backend.received("hitchhiking/updateStroke").get(0).get("stroke_id"));
        // Option 2 is saved as seat_num 3.
        assertEquals(3, rides().strokes.get(strokeId).get("seat_num"));
        // After the update, the edit screen goes back to the waiting screen.
        assertEquals(WaitAcceptOrderActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }
}
