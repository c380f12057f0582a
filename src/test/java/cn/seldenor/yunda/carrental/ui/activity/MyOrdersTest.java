/*
 * Covers the renter's side of an order: the order list, the order page with its state text,
 * cancelling, the review screen, and navigation to the pick-up point. `order` logs the renter in
 * and adds an owner, a car and one order in the given state and payment status. It keeps the
 * renter and the car in fields. `detail` opens the order page with the order's id and a status
 * code. Results are checked on the backend's order map and on received requests, and on whether a
 * screen is finishing.
 */
package cn.seldenor.yunda.carrental.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;

import cn.seldenor.yunda.carrental.R;
import server.CarRentalEndpoints;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** my orders, an order's page and its cancelling, the review of a finished rental, the way to the car. */
public class MyOrdersTest extends AppTest {
    /**
     * Set by each call to `order`, so they hold only the latest renter and car.
     */
    private Map<String, Object> renter, car;

    /**
     * Each call logs the same renter in again and adds a new owner and car. A test should call it
     * once.
     */
    private Map<String, Object> order(int state, int payStatus) {
        renter = logIn("13800000061");
        car = backend.carRental.addCar(backend.addUser("13900000004", "secret", "车主"), "大众朗逸", "陕A12345", "150", 34.26, 108.94);
        return backend.carRental.addOrder(renter, car, state, payStatus);
    }

    /**
     * The status extra selects the page's layout. The tests pass 0 for booked, 1 for renting and 2
     * for finished orders. "from" is always 1 here.
     */
    private OrderDeatilActivity detail(Map<String, Object> order, int status) {
        OrderDeatilActivity screen = Robolectric.buildActivity(OrderDeatilActivity.class, new Intent(app(), OrderDeatilActivity.class)
                .putExtra("order_id", (Integer) order.get("id")).putExtra("status", status).putExtra("from", 1)).setup().get();
        idle();
        return screen;
    }

    @Test
    public void myOrdersListThePaidOrderWhichOpensItsPage() {
        Map<String, Object> order = order(CarRentalEndpoints.BOOKED, 1);
        MyOrderActivity screen = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        idle();
        // A booked and paid order is the first row of the list and shows as waiting for pick-up.
        View item = ((RecyclerView) screen.findViewById(R.id.rl_order)).getChildAt(0);
        assertEquals("订单号:" + order.get("order_sn"), ((TextView) item.findViewById(R.id.tv_order_num)).getText().toString());
        assertEquals("待取车", ((TextView) item.findViewById(R.id.tv_status)).getText().toString());
        tap(item, "订单号:" + order.get("order_sn"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDeatilActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.get("id"), next.getIntExtra("order_id", 0));
    }

    @Test
    public void aBookedOrderIsCancelledFromItsPage() {
        Map<String, Object> order = order(CarRentalEndpoints.BOOKED, 1);
        OrderDeatilActivity screen = detail(order, 0);
        assertEquals("车主已经接单，快去取车", ((TextView) screen.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("大众朗逸", ((TextView) screen.findViewById(R.id.tv_carname)).getText().toString());
        // The order page prices this two-day order at 320, and the fee breakdown it opens receives
        // the same 320 as text.
        assertEquals("320元", ((TextView) screen.findViewById(R.id.tv_price)).getText().toString());
        tap(screen, "费用明细");
        assertEquals("320", shadowOf(screen).getNextStartedActivity().getStringExtra("total_price"));

        tap(screen, "取消订单");
        // The first tap on the cancel label only opens a confirmation. Its own cancel button sends
        // the request, which marks the order cancelled and closes the page.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消订单");
        assertEquals(CarRentalEndpoints.CANCELLED, order.get("state"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRentalUnderWayCantBeCancelled() {
        OrderDeatilActivity screen = detail(order(CarRentalEndpoints.RENTING, 1), 1);
        assertEquals("正在用车中", ((TextView) screen.findViewById(R.id.tv_state)).getText().toString());
        // While renting, both the cancel button and the cancel label are hidden, so the order
        // cannot be cancelled from here.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void aFinishedRentalIsReviewed() {
        Map<String, Object> order = order(CarRentalEndpoints.FINISHED, 1);
        OrderDeatilActivity screen = detail(order, 2);
        tap(screen, "去评价");
        Intent toReview = shadowOf(screen).getNextStartedActivity();
        assertEquals(EvaluationActivity.class.getName(), toReview.getComponent().getClassName());

        EvaluationActivity review = Robolectric.buildActivity(EvaluationActivity.class, toReview).setup().get();
        assertEquals("大众朗逸", ((TextView) review.findViewById(R.id.tv_carname)).getText().toString());
        tap(review, "提交评价");
        Map<String, Object> sent = backend.received("sharedRent/reply").get(0);
        // Submitting untouched sends a score of 5 and a flag text containing that tag. This shows
        // the form starts with a score and a tag chosen.
        assertEquals(5, sent.get("scope"));
        assertTrue(String.valueOf(sent.get("flag")).contains("干净整洁"));
        assertTrue(review.isFinishing());
        // reviewed once: the page no longer offers it
        assertEquals(View.GONE, detail(order, 2).findViewById(R.id.tv_pinjia).getVisibility());
    }

    @Test
    public void aReviewWithoutAnyTagIsRefused() {
        EvaluationActivity review = Robolectric.buildActivity(EvaluationActivity.class,
                new Intent(app(), EvaluationActivity.class).putExtra("order_id", 1)).setup().get();
        ((RecyclerView) review.findViewById(R.id.rl_evalution)).getChildAt(0).findViewById(R.id.tv_tag).performClick();
        tap(review, "提交评价");
        assertEquals("请选择评价内容", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.received("sharedRent/reply").isEmpty());
    }

    /** from the order's page to the pick-up (or the return) point, driving */
    @Test
    public void theOrderPageNavigatesToThePickUpPoint() {
        // The kept "lat"/"lon" pair is the start of any route. It must be in SpUtils before the
        // page is opened.
        SpUtils.put(app(), "lat", "34.25");
        SpUtils.put(app(), "lon", "108.93");
        OrderDeatilActivity screen = detail(order(CarRentalEndpoints.BOOKED, 1), 0);
        tap(screen, "导航到还车点");
        // The return point leads to an intent whose destination latitude is 34.26, which is the
        // car's.
        assertEquals(34.26, shadowOf(screen).getNextStartedActivity().getDoubleExtra("destinationLat", 0), 1e-6);
        tap(screen, "导航到取车点");
        Intent toNavi = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarrentalNavigateActivity.class.getName(), toNavi.getComponent().getClassName());
        // Building the navigation screen and idling lets it compute a route. The route's start is
        // the kept 34.25 and its end the car's 34.26, compared to within 1e-6.
        Robolectric.buildActivity(CarrentalNavigateActivity.class, toNavi).setup();
        idle();
        AMapNaviPath route = AMapNavi.getInstance(app()).getNaviPath();
        assertEquals(34.25, route.getStartPoint().getLatitude(), 1e-6);
        assertEquals(34.26, route.getEndPoint().getLatitude(), 1e-6);
    }

    /** before any location fix (no "lat"/"lon" kept yet): the tap leads nowhere and the page stays */
    @Test
    public void theWayToThePickUpPointWaitsForALocationFix() {
        // Without the kept location the tap starts nothing. The page stays open rather than
        // closing.
        OrderDeatilActivity screen = detail(order(CarRentalEndpoints.BOOKED, 1), 0);
        tap(screen, "导航到取车点");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
