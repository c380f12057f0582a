/*
 * Tests cover the order list screen PassengerAndDriverOrderAty, with its passenger tab (0) and
 * owner tab (1). matchedOrder seeds one accepted order with either the passenger or the owner
 * logged in, and keeps the passenger and the trip id in fields. page switches the ViewPager and
 * returns the list for that tab, and tapFirst presses on the first item with touch events. The
 * tests check the status shown for each order_status and which screen a tap opens: the trip
 * detail, the passenger's finished rating, the owner's trip, the owner's rating form, or the
 * owner's finished rating.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.xlhratingbar_lib.XLHRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.RideTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** my ridesharing orders, as passenger and as car owner (the home screen's 订单 icon opens them) */
public class RidesharingOrdersTest extends RideTest {
    /**
     * The passenger's backend record, set by matchedOrder whichever side is logged in.
     */
    private Map<String, Object> passenger;
    /**
     * The owner's trip id, which the owner tab passes on as "driver_store_id".
     */
    private int trip;

    /** a request accepted by an owner's trip, the passenger or the owner logged in: the order's id */
    private int matchedOrder(boolean ownerLogsIn) {
        // Both users have the same phone numbers in either case. Only which of the two is logged
        // in changes.
        Map<String, Object> owner = ownerLogsIn ? logIn("13900000213") : backend.addUser("13900000213", "secret", "李师傅");
        passenger = ownerLogsIn ? backend.addUser("13800000113", "secret", "王女士") : logIn("13800000113");
        // The trip starts one day (86400 s) from now.
        trip = rides().addOwnerTrip(owner, "小寨", 34.2231, 108.9474, "北客站", 34.3771, 108.9402, System.currentTimeMillis() / 1000 + 86400, 3);
        return rides().acceptInvitation(trip, publishedRequest(passenger, "西安北站"));
    }

    private static PassengerAndDriverOrderAty orders() {
        PassengerAndDriverOrderAty screen = Robolectric.buildActivity(PassengerAndDriverOrderAty.class).setup().get();
        idle();
        return screen;
    }

    private static RecyclerView page(PassengerAndDriverOrderAty screen, int tab) {
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(tab);
        idle();
        // Any tab other than 0 returns the owner list.
        return tab == 0 ? screen.passengerRecycler : screen.driverRecycler;
    }

    /** a finger on the first item and off again */
    private static void tapFirst(RecyclerView list) {
        // The item is reached by a touch down and up at the same point, 5 px in from the left and
        // from the item's top, 50 ms apart. This is not performClick on the child.
        View item = list.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, item.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, item.getTop() + 5, 0));
        idle();
    }

    @Test
    public void thePassengerOpensTheMatchedOrder() {
        int orderId = matchedOrder(false);
        backend.profile.addTrip(passenger, 2, 7, "钟楼", "大雁塔", "18.00"); // an express trip: not a ridesharing order
        PassengerAndDriverOrderAty screen = orders();
        RecyclerView list = page(screen, 0);
        // Only the ridesharing order is listed. The express trip added above is left out.
        assertEquals(1, list.getChildCount());
        assertEquals("西安北站", text(list.getChildAt(0), R.id.route_endaddress));
        assertEquals("已接单", text(list.getChildAt(0), R.id.route_issue_status));
        tapFirst(list);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StrokeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.getIntExtra("strokeId", 0));
    }

    @Test
    public void aRatedOrderOpensItsEvaluation() {
        int orderId = matchedOrder(false);
        rides().orders.get(orderId).put("order_status", 6); // finished and rated
        PassengerAndDriverOrderAty screen = orders();
        RecyclerView list = page(screen, 0);
        // Status 6 is shown as 已结束, and a tap opens the finished rating with the "orderId" extra.
        assertEquals("已结束", text(list.getChildAt(0), R.id.route_issue_status));
        tapFirst(list);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EvaluateDriverCompleteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.getIntExtra("orderId", 0));
    }

    @Test
    public void theOwnerOpensTheTripOfAnOrder() {
        matchedOrder(true);
        PassengerAndDriverOrderAty screen = orders();
        RecyclerView list = page(screen, 1);
        // The owner tab's list request is the second orderlist call recorded, and it carries
        // is_driver 1.
        assertEquals(1, backend.received("order/orderlist").get(1).get("is_driver"));
        assertEquals("大雁塔", text(list.getChildAt(0), R.id.route_startaddress));
        tapFirst(list);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DriverRouteDatailedAty.class.getName(), next.getComponent().getClassName());
        // On the owner tab, a tap opens the owner's trip, passing the trip id and not the order
        // id.
        assertEquals(trip, next.getIntExtra("driver_store_id", 0));
    }

    @Test
    public void theOwnerRatesAFinishedTripAndReopensTheRating() {
        int orderId = matchedOrder(true);
        rides().orders.get(orderId).put("order_status", 4); // the passenger confirmed the arrival
        PassengerAndDriverOrderAty screen = orders();
        tapFirst(page(screen, 1));
        // With status 4, the owner's tap opens the rating form EvaluatingAty.
        EvaluatingAty rate = Robolectric.buildActivity(EvaluatingAty.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((XLHRatingBar) rate.findViewById(R.id.xlh_rating)).getChildAt(4).performClick();
        rate.findViewById(R.id.tv_commit).performClick();
        idle();
        // The owner's rating moves the order from status 4 to 5.
        assertEquals(5, rides().orders.get(orderId).get("order_status"));

        // The list is opened again so that it loads the new status. A tap now opens
        // EvaluateFinishAty with "order_id".
        screen = orders();
        tapFirst(page(screen, 1));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EvaluateFinishAty.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.getIntExtra("order_id", 0));
    }
}
