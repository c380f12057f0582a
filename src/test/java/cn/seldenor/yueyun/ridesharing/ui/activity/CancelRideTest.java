/*
 * Tests a passenger cancelling a matched ride from the trip screen. matchedRide seeds an owner
 * trip and a published request, pins the request's start time and has the owner accept it. It then
 * opens the trip screen and taps 取消行程; what that tap starts depends on how soon the ride begins. A
 * start a day away leads straight to the reason form, while a start ten minutes away leads first
 * to the penalty payment screen. A ride the owner reports as begun can't be cancelled.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.RideTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** cancelling a matched ride with a reason, the penalty for cancelling shortly before the start */
public class CancelRideTest extends RideTest {
    /**
     * The logged-in passenger's backend map, set by matchedRide so tests can change and read its
     * balance.
     */
    private Map<String, Object> user;

    /** my request, accepted by an owner, starting in startIn seconds: the trip screen */
    private StrokeDetailActivity matchedRide(long startIn) {
        Map<String, Object> owner = backend.addUser("13900000204", "secret", "周师傅");
        // Start time in epoch seconds; the same value goes to the owner trip and overwrites the
        // start_time that publishedRequest had set a day ahead.
        long start = System.currentTimeMillis() / 1000 + startIn;
        int trip = rides().addOwnerTrip(owner, "小寨", 34.2231, 108.9474, "北客站", 34.3771, 108.9402, start, 3);
        user = logIn("13800000110");
        int stroke = publishedRequest(user, "西安北站");
        rides().strokes.get(stroke).put("start_time", start);
        // Accepting yields an order id, and the trip screen is opened with that order id under the
        // strokeId extra.
        int orderId = rides().acceptInvitation(trip, stroke);
        StrokeDetailActivity screen = Robolectric.buildActivity(StrokeDetailActivity.class,
                new Intent(app(), StrokeDetailActivity.class).putExtra("strokeId", orderId)).setup().get();
        // Lets the screen's load of the order finish before 取消行程 is tapped.
        idle();
        tap(screen, "取消行程");
        return screen;
    }

    /**
     * matchedRide creates one order; the first value in the map is taken as that order.
     */
    private Map<String, Object> order() {
        return rides().orders.values().iterator().next();
    }

    @Test
    public void aMatchedRideIsCancelledWithAReason() {
        StrokeDetailActivity trip = matchedRide(24 * 3600);
        PassengerCancelOrderActivity cancel = Robolectric.buildActivity(PassengerCancelOrderActivity.class,
                shadowOf(trip).getNextStartedActivity()).setup().get();
        // The second reason is chosen; its text is what the backend stores as cancel_reason.
        cancel.findViewById(R.id.rb_reason_two).performClick();
        cancel.findViewById(R.id.tv_commit).performClick();
        idle();

        assertEquals(8, order().get("order_status"));
        assertEquals("行程有变，不需要用车了", order().get("cancel_reason"));
        assertTrue(cancel.isFinishing());
        assertTrue(trip.isFinishing());
    }

    @Test
    public void cancellingShortlyBeforeTheStartCostsAPenalty() {
        StrokeDetailActivity trip = matchedRide(10 * 60);
        // The balance is set after the screen opened but before paying, as a two-decimal string;
        // paying takes 5.00 and leaves 15.00.
        user.put("balance", "20.00");
        PayBreachOfContractActivity pay = Robolectric.buildActivity(PayBreachOfContractActivity.class,
                shadowOf(trip).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(text(pay.getWindow().getDecorView(), R.id.tv_price).contains("5.00"));
        tap(pay, "余额支付");
        assertEquals("15.00", user.get("balance"));
        assertEquals(8, order().get("order_status"));

        // After paying, the reason form opens from the payment screen; submitting it without
        // picking a reason stores 车主迟到.
        PassengerCancelOrderActivity reasons = Robolectric.buildActivity(PassengerCancelOrderActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        reasons.findViewById(R.id.tv_commit).performClick();
        idle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("车主迟到", order().get("cancel_reason"));
    }

    @Test
    public void aRideUnderWayCannotBeCancelled() {
        StrokeDetailActivity trip = matchedRide(24 * 3600);
        rides().ownerReports((Integer) order().get("order_id"), 130);     // the ride has begun
        PassengerCancelOrderActivity cancel = Robolectric.buildActivity(PassengerCancelOrderActivity.class,
                shadowOf(trip).getNextStartedActivity()).setup().get();
        cancel.findViewById(R.id.tv_commit).performClick();
        idle();
        // Once the ride has begun, the order keeps status 2 and the form stays open.
        assertEquals(2, order().get("order_status"));
        assertFalse(cancel.isFinishing());
    }
}
