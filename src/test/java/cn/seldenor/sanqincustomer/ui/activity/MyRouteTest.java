/*
 * Tests MyRouteAty, the trip list that covers every service, for the passenger logged in by
 * PassengerAreaTest. Trips are created through the client APIs or seeded in backend.profile.
 * open() then builds the screen and idles so the order/orderlist request has answered. Rows are
 * read newest first, and tapping one is checked against the intent it starts. Paging, a failed
 * refresh and an expired session are covered too.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.taxi.api.TaxiApiClient;
import cn.seldenor.yueyun.expressbus.activity.WaitAnswerActivity;
import cn.seldenor.yueyun.ridesharing.ui.activity.EvaluateDriverCompleteActivity;
import server.TaxiEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My trips (drawer → 我的行程): every service's trips, newest first, and reopening one. */
public class MyRouteTest extends PassengerAreaTest {

    private MyRouteAty open() {
        MyRouteAty trips = Robolectric.buildActivity(MyRouteAty.class).setup().get();
        idle();
        return trips;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void tripsOfAllServicesAreListedAndARideInProgressReopens() {
        HashMap<String, Object> call = new HashMap<>();
        call.put("uid", user.get("id"));
        call.put("token", user.get("token"));
        call.put("origin_address", "西安北站");
        call.put("destination_address", "钟楼");
        // Publishes a taxi order through the taxi client. TaxiEndpoints then has it accepted and
        // arriving with a metered fare of 35.0.
        int taxi = TaxiApiClient.Companion.getInstance().publishTaxi(call).toBlocking().first().getData().getOrder_id();
        TaxiEndpoints.of(backend).accept(taxi, "李师傅", "13700000077");
        TaxiEndpoints.of(backend).arrive(taxi, 35.0);
        // The express call comes after the taxi, so it is the newest trip and heads the list.
        int express = callExpress(user, "小寨", "12.50");
        backend.express.accept(express, "张师傅", "陕A12345");
        MyRouteAty trips = open();
        RecyclerView list = trips.findViewById(R.id.rv_order);
        assertEquals(2, list.getAdapter().getItemCount());
        View newest = list.getChildAt(0);
        assertEquals("快车", text(newest, R.id.order_type));
        assertEquals("小寨", text(newest, R.id.order_origin));
        assertEquals("大雁塔", text(newest, R.id.order_destination));
        // Accepted but not finished, the express trip shows 服务中.
        assertEquals("服务中", text(newest, R.id.order_status));
        assertTrue(text(newest, R.id.order_price).contains("12.50"));
        assertEquals("出租车", text(list.getChildAt(1), R.id.order_type));
        assertTrue(text(list.getChildAt(1), R.id.order_price).contains("35.00")); // the meter's fare

        click(newest);
        // Reopening an express trip in progress starts WaitAnswerActivity with its order id, state
        // 1 and the destination latitude.
        Intent reopen = shadowOf(trips).getNextStartedActivity();
        assertEquals(WaitAnswerActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(express, reopen.getIntExtra("order_id", 0));
        assertEquals(1, reopen.getIntExtra("state", -1));
        assertEquals(34.2190, reopen.getDoubleExtra("endLat", 0), 1e-9);
    }

    @Test
    public void aFinishedRidesharingTripOpensItsEvaluation() {
        // A service-11 trip with status 6 opens the evaluation screen when tapped.
        backend.profile.addTrip(user, 11, 6, "曲江", "咸阳机场", "60.00");
        MyRouteAty trips = open();
        click(((RecyclerView) trips.findViewById(R.id.rv_order)).getChildAt(0));
        assertEquals(EvaluateDriverCompleteActivity.class.getName(), next(trips));
    }

    @Test
    public void olderTripsComeWithTheNextPage() {
        for (int i = 0; i < 12; i++) {
            backend.profile.addTrip(user, 2, 7, "起点" + i, "终点" + i, "10.00");
        }
        MyRouteAty trips = open();
        RecyclerView list = trips.findViewById(R.id.rv_order);
        // Only ten of the twelve trips arrive on the first page.
        assertEquals(10, list.getAdapter().getItemCount());
        ((MaterialRefreshLayout) trips.findViewById(R.id.mrl_refresh)).autoRefreshLoadMore();
        idle();
        assertEquals(12, list.getAdapter().getItemCount());
        // The second request, the load-more, asks for page 2 through by_no.
        assertEquals(2, backend.received("order/orderlist").get(1).get("by_no"));
    }

    @Test
    public void aFailedRefreshLeavesNoStaleTripToTap() {
        backend.profile.addTrip(user, 2, 7, "小寨", "大雁塔", "12.50");
        MyRouteAty trips = open();
        RecyclerView list = trips.findViewById(R.id.rv_order);
        assertEquals(1, list.getChildCount());
        // From here on, every order/orderlist request fails with status 500.
        backend.on("order/orderlist", p -> java.util.Collections.singletonMap("status", 500));
        ((MaterialRefreshLayout) trips.findViewById(R.id.mrl_refresh)).autoRefresh();
        idle();
        assertEquals(0, list.getChildCount()); // no row left over whose trip is gone: tapping one crashed
    }

    @Test
    public void aSessionEndedElsewhereIsReported() {
        backend.profile.addTrip(user, 2, 7, "小寨", "大雁塔", "12.50");
        // Changing the token on the backend's user record leaves the app's stored token out of
        // date, so the list request is rejected.
        user.put("token", "signed-in-on-another-phone");
        MyRouteAty trips = open();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        RecyclerView list = trips.findViewById(R.id.rv_order);
        // The rejected load never sets an adapter on the list.
        assertEquals(null, list.getAdapter());
    }
}
