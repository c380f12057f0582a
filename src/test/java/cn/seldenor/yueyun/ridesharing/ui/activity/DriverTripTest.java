package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;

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

/** the car owner on a trip with a passenger: R38 running the trip's stages, R41 cancelling the order with a reason,
 * R42 rating the passenger */
public class DriverTripTest extends RideTest {
    private int orderId;

    private DriverRouteDatailedAty myTrip(int orderStatus) {
        int request = publishedRequest(logIn("13800000115"), "西安北站");
        Map<String, Object> owner = logIn("13900000210");
        int trip = rides().addOwnerTrip(owner, "小寨", 34.2231, 108.9474, "北客站", 34.3771, 108.9402, System.currentTimeMillis() / 1000 + 3600, 3);
        orderId = rides().acceptInvitation(trip, request);
        rides().orders.get(orderId).put("order_status", orderStatus);
        DriverRouteDatailedAty screen = Robolectric.buildActivity(DriverRouteDatailedAty.class,
                new Intent(app(), DriverRouteDatailedAty.class).putExtra("driver_store_id", trip)).setup().get();
        idle();
        return screen;
    }

    @Test
    public void theOwnerReportsArrivingAtThePickUp() {
        DriverRouteDatailedAty trip = myTrip(1);
        assertEquals("乘客0115", text(trip.getWindow().getDecorView(), R.id.tv_name));
        TextView stage = trip.findViewById(R.id.tv_invite);
        assertEquals("车主已到达", stage.getText().toString());
        stage.performClick();
        idle();

        assertEquals(100, rides().orders.get(orderId).get("stroke_status"));
        assertEquals("等待乘客确认并支付", stage.getText().toString());
        assertFalse(stage.isEnabled());
    }

    @Test
    public void theOwnerCancelsTheOrderWithAReason() {
        DriverRouteDatailedAty trip = myTrip(1);
        trip.findViewById(R.id.tv_cancel).performClick();
        DriverCancelOrderActivity cancel = Robolectric.buildActivity(DriverCancelOrderActivity.class,
                shadowOf(trip).getNextStartedActivity()).setup().get();
        cancel.findViewById(R.id.rb_reason_three).performClick();
        cancel.findViewById(R.id.tv_commit).performClick();
        idle();

        assertEquals(1, backend.received("hitchhiking/cancelOrder").get(0).get("is_driver"));
        assertEquals(8, rides().orders.get(orderId).get("order_status"));
        assertEquals("乘客要求取消订单", rides().orders.get(orderId).get("cancel_reason"));
        assertTrue(cancel.isFinishing());
    }

    @Test
    public void whenThePassengerHasFinishedTheOwnerRatesThePassenger() {
        DriverRouteDatailedAty trip = myTrip(4);     // the passenger confirmed the arrival
        app().sendBroadcast(new Intent("cn.seldenor.sanqincustom.PASSENGER_GET_ON").putExtra("order_id", orderId).putExtra("event_type", 15));
        idle();
        EvaluatingAty rate = Robolectric.buildActivity(EvaluatingAty.class, shadowOf(trip).getNextStartedActivity()).setup().get();
        assertEquals("乘客0115", text(rate.getWindow().getDecorView(), R.id.tv_name));
        rate.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择星级", ShadowToast.getTextOfLatestToast());
        ((XLHRatingBar) rate.findViewById(R.id.xlh_rating)).getChildAt(3).performClick();
        ((EditText) rate.findViewById(R.id.et_evaluate_content)).setText("准时上车");
        rate.findViewById(R.id.tv_commit).performClick();
        idle();

        Map<String, Object> sent = backend.received("hitchhiking/evaluate").get(0);
        assertEquals(1, sent.get("is_driver"));
        assertEquals(4, sent.get("rank"));
        assertEquals("准时上车", sent.get("content"));
        assertEquals(EvaluateFinishAty.class.getName(), shadowOf(rate).getNextStartedActivity().getComponent().getClassName());
    }
}
