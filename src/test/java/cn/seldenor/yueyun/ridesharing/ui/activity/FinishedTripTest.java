/*
 * Drives a completed, paid order through the trip-finished screen under Robolectric, against
 * RideTest's fake backend. finishedTrip pairs an owner trip with a passenger request into one
 * order, marks the order paid and opens EvaluateDriverCompleteActivity on it. Each test then taps
 * a label and checks the screen or intent that follows.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.RideTest;
import vellanix.ezcx.net.apublic.ui.ComplainAty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** on a finished, paid trip: the price breakdown, the emergency call, a complaint */
public class FinishedTripTest extends RideTest {

    /**
     * Order matters here. The owner trip exists before the passenger logs in and publishes. The
     * order only exists after acceptInvitation pairs the two, so its fields are set before the
     * screen loads it.
     */
    private EvaluateDriverCompleteActivity finishedTrip() {
        Map<String, Object> owner = backend.addUser("13900000205", "secret", "吴师傅");
        int trip = rides().addOwnerTrip(owner, "小寨", 34.2231, 108.9474, "北客站", 34.3771, 108.9402, System.currentTimeMillis() / 1000, 3);
        Map<String, Object> user = logIn("13800000111");
        int stroke = publishedRequest(user, "西安北站");
        // The thank fee on the request is what the breakdown later shows as 10.00.
        rides().strokes.get(stroke).put("thank_fee", "10.00");
        int orderId = rides().acceptInvitation(trip, stroke);
        Map<String, Object> order = rides().orders.get(orderId);
        order.put("paid", true);
        order.put("pay_code", 4);
        order.put("order_status", 6);
        EvaluateDriverCompleteActivity screen = Robolectric.buildActivity(EvaluateDriverCompleteActivity.class,
                new Intent(app(), EvaluateDriverCompleteActivity.class).putExtra("orderId", orderId)).setup().get();
        // idle lets the screen's order request finish before any tap.
        idle();
        return screen;
    }

    @Test
    public void thePriceBreakdownShowsFareTipAndPayment() {
        EvaluateDriverCompleteActivity trip = finishedTrip();
        tap(trip, "价格明细");
        PriceDetailAty detail = Robolectric.buildActivity(PriceDetailAty.class, shadowOf(trip).getNextStartedActivity()).setup().get();
        idle();
        View page = detail.getWindow().getDecorView();
        assertEquals("共45.00元", text(page, R.id.price_total));
        assertEquals("10.00", text(page, R.id.thank_fee));
        assertEquals("余额支付", text(page, R.id.paymen_title));
        // Worked check: the amount paid is the 45.00 fare plus the 10.00 thank fee, 55.00.
        assertEquals("55.00", text(page, R.id.paymen_price));
    }

    @Test
    public void helpDialsTheEmergencyNumberAndAComplaintNamesTheOrder() {
        EvaluateDriverCompleteActivity trip = finishedTrip();
        tap(trip, "紧急求助");
        Intent dial = shadowOf(trip).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:110", dial.getDataString());

        tap(trip, "投诉");
        Intent complain = shadowOf(trip).getNextStartedActivity();
        assertEquals(ComplainAty.class.getName(), complain.getComponent().getClassName());
        // The fake backend holds a single order, so its first key is the id of the order this
        // screen shows.
        assertEquals(rides().orders.keySet().iterator().next().intValue(), complain.getIntExtra("order_id", 0));
    }
}
