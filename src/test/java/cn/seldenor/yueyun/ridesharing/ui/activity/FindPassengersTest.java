/*
 * Runs the owner's search for passengers under Robolectric against the fake backend: the nearby
 * and inter-city lists, passengers on a common route, passengers along a published trip, and the
 * order detail of a trip. Every test calls aPassengerWaits first; it publishes a passenger request
 * and leaves a certified owner logged in, with a stored location and city code. Most tests then
 * open the owner's home fragment or a list screen, tap an item, and build each next screen from
 * the intent the previous one recorded, using open. Assertions read the backend's strokes, orders
 * and routes maps and the requests it received.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.RideTest;
import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.ui.fragment.DriverFragment;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.ui.ComplainAty;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the car owner finds passengers and takes them along: nearby / inter-city passengers, passengers on my common
 * route, inviting a passenger along my trip, the order detail of my trip */
public class FindPassengersTest extends RideTest {
    /**
     * Login map of the owner; its id and token are passed to API calls and compared with stored
     * user_id values.
     */
    private Map<String, Object> owner;
    private int request;

    /** a passenger waits (leaving in an hour); a verified owner stands in Xi'an */
    private void aPassengerWaits() {
        // The passenger logs in and publishes first; start_time is then moved to one hour ahead,
        // in seconds.
        request = publishedRequest(logIn("13800000311"), "西安北站");
        rides().strokes.get(request).put("start_time", System.currentTimeMillis() / 1000 + 3600);
        owner = logIn("13900000311");
        // Both certify flags are set to 1 on the stored user and the user is written back, so
        // screens that read "user" see them set.
        UserEntry.DataBean.UserBean user = (UserEntry.DataBean.UserBean) SpUtils.getObject(app(), "user");
        user.setCertify_one(1);
        user.setCertify_two(1);
        SpUtils.putObject(app(), "user", user);
        SpUtils.put(app(), "lon", "108.9474");     // as the location service keeps them
        SpUtils.put(app(), "lat", "34.2231");
        SpUtils.put(app(), "citycode", "029");
    }

    private static FragmentActivity ownerHome() {
        // A bare FragmentActivity hosts DriverFragment in android.R.id.content; idle() lets the
        // commit and the fragment's loading finish.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DriverFragment()).commit();
        idle();
        return host;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Builds the screen through setup and idles so its loading has run before the caller reads
        // views.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    /**
     * Sends a down and an up event 50 ms apart at x 5, 5 pixels below the item's top; getChildAt
     * indexes laid-out children, not adapter positions, so position 0 is the first visible row.
     */
    private static void tap(RecyclerView list, int position) {
        View item = list.getChildAt(position);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, item.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, item.getTop() + 5, 0));
    }

    /** on the passenger's page: 立即同行, one seat, confirm */
    private static void goTogether(Activity page) {
        tap(page, "立即同行");
        // Option 0 is the one seat; seat_num 1 is asserted on the common-route trip.
        pickOption(0);
        tap(dialogRoot(), "确认同行");
        idle();
    }

    private int tripOpened(Activity page) {
        // The opened screen must be the trip screen; its "driver_store_id" extra gives the trip,
        // or 0 if absent.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DriverRouteDatailedAty.class.getName(), next.getComponent().getClassName());
        return next.getIntExtra("driver_store_id", 0);
    }

    @Test
    public void theOwnerTakesANearbyPassenger() {
        aPassengerWaits();
        FragmentActivity home = ownerHome();
        tap(home, "同城乘客");
        NearbyPassengerAty nearby = open(NearbyPassengerAty.class, shadowOf(home).getNextStartedActivity());
        RecyclerView list = nearby.findViewById(R.id.rv_passenger);
        assertEquals("乘客0311", text(list.getChildAt(0), R.id.tv_name));
        tap(list.getChildAt(0), "查看详情");
        PassengerRouteDetailedAty page = open(PassengerRouteDetailedAty.class, shadowOf(nearby).getNextStartedActivity());
        goTogether(page);

        int trip = tripOpened(page);
        // Going together must create a trip owned by the owner and set the request's is_start to
        // 1.
        assertEquals(owner.get("id"), rides().strokes.get(trip).get("user_id"));
        assertEquals(1, rides().strokes.get(request).get("is_start"));
    }

    @Test
    public void interCityPassengersAreFoundByDestination() {
        aPassengerWaits();
        NearbyPassengerAty interCity = open(NearbyPassengerAty.class, new Intent(app(), NearbyPassengerAty.class).putExtra("type", 2));
        // Opening the inter-city list with type 2 must send no search by destination until one is
        // entered.
        assertTrue(backend.received("hitchhiking/fellowTravelersByDestination").isEmpty());   // no destination yet
        RecyclerView list = interCity.findViewById(R.id.rv_passenger);
        ((EditText) interCity.findViewById(R.id.et_search)).setText("咸阳");
        tap(interCity, "搜索");
        assertEquals(0, list.getAdapter().getItemCount());
        ((EditText) interCity.findViewById(R.id.et_search)).setText("北站");
        tap(interCity, "搜索");
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theOwnerTakesAPassengerOnHisCommonRoute() {
        aPassengerWaits();
        // A common route of the owner with id 501 and is_driver 1, stored in rides().routes under
        // the same key.
        Map<String, Object> route = new LinkedHashMap<>();
        route.put("id", 501);
        route.put("user_id", owner.get("id"));
        route.put("is_driver", 1);
        route.put("label", "上班");
        route.put("origin", "小寨");
        route.put("destination", "北客站");
        route.put("start_time", System.currentTimeMillis() / 1000);
        rides().routes.put(501, route);
        FragmentActivity home = ownerHome();
        // The route row is tapped through touch events.
        tap(home.findViewById(R.id.rv_common_route), 0);
        SearchCommonRouteAty search = open(SearchCommonRouteAty.class, shadowOf(home).getNextStartedActivity());
        RecyclerView list = search.findViewById(R.id.rv_fellow);
        assertEquals("乘客0311", text(list.getChildAt(0), R.id.tv_name));
        list.getChildAt(0).findViewById(R.id.tv_invite).performClick();
        PassengerRouteDetailedAty page = open(PassengerRouteDetailedAty.class, shadowOf(search).getNextStartedActivity());
        goTogether(page);

        // The inviteRoute request must carry route id 501.
        assertEquals(501, backend.received("hitchhiking/inviteRoute").get(0).get("route_id"));
        assertEquals(1, rides().strokes.get(tripOpened(page)).get("seat_num"));
        assertEquals(1, rides().strokes.get(request).get("is_start"));
    }

    @Test
    public void theOwnerInvitesAPassengerAlongHisTrip() {
        aPassengerWaits();
        int trip = rides().addOwnerTrip(owner, "小寨", 34.2231, 108.9474, "北客站", 34.3771, 108.9402, System.currentTimeMillis() / 1000 + 3000, 3);
        FragmentActivity home = ownerHome();
        tap(home.findViewById(R.id.rv_published_schedule), 0);
        PassingPassengerAty along = open(PassingPassengerAty.class, shadowOf(home).getNextStartedActivity());
        tap(((RecyclerView) along.findViewById(R.id.rv_fellow)).getChildAt(0), "查看详情");
        PassengerRouteDetailedAty page = open(PassengerRouteDetailedAty.class, shadowOf(along).getNextStartedActivity());
        tap(page, "立即同行");
        // This flow confirms with 确定 and picks no seat, unlike goTogether.
        tap(dialogRoot(), "确定");
        idle();

        assertEquals(trip, tripOpened(page));
        // Exactly one order must exist, linked to the existing trip through sj_stroke_id.
        assertEquals(1, rides().orders.size());
        assertEquals(trip, rides().orders.values().iterator().next().get("sj_stroke_id"));
    }

    @Test
    public void aPassengerTakenByAnotherOwnerIsGone() {
        aPassengerWaits();
        // The stroke extra is the first stroke getFellowtravelersByDestination returns for the
        // owner's id, token, stored coordinates and city code.
        PassengerRouteDetailedAty page = open(PassengerRouteDetailedAty.class, new Intent(app(), PassengerRouteDetailedAty.class)
                .putExtra("from", "nearby").putExtra("stroke", RidesharingApi.getInstance().getFellowtravelersByDestination((Integer) owner.get("id"),
                        (String) owner.get("token"), "108.9474", "34.2231", "029", 1, "", 0, 1).toBlocking().first().getData().getStroke().get(0)));
        int other = rides().addOwnerTrip(owner, "小寨", 34.2231, 108.9474, "北客站", 34.3771, 108.9402, System.currentTimeMillis() / 1000 + 3000, 3);
        // Another trip of the same owner takes the request after the page opened, so goTogether
        // meets a request already taken.
        rides().acceptInvitation(other, request);
        goTogether(page);

        // The page must show the toast and finish.
        assertEquals("该订单已经被抢啦！，快去选择其他附近订单吧！", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aClosedPassengerPageNoLongerListensForOrders() {
        aPassengerWaits();
        ActivityController<PassengerRouteDetailedAty> page = Robolectric.buildActivity(PassengerRouteDetailedAty.class, new Intent(app(), PassengerRouteDetailedAty.class)
                .putExtra("from", "nearby").putExtra("stroke", RidesharingApi.getInstance().getFellowtravelersByDestination((Integer) owner.get("id"),
                        (String) owner.get("token"), "108.9474", "34.2231", "029", 1, "", 0, 1).toBlocking().first().getData().getStroke().get(0))).setup();
        idle();
        page.pause().stop().destroy();
        // After the page is destroyed, no registered receiver may still listen for SEND_ORDERS.
        assertTrue(shadowOf(app()).getRegisteredReceivers().stream().noneMatch(r -> r.getIntentFilter().hasAction("cn.seldenor.sanqincustom.SEND_ORDERS")));
    }

    @Test
    public void theOrderDetailOfMyTripSharesItAndCallsForHelp() {
        aPassengerWaits();
        int trip = rides().addOwnerTrip(owner, "小寨", 34.2231, 108.9474, "北客站", 34.3771, 108.9402, System.currentTimeMillis() / 1000 + 3000, 3);
        // The request is joined to the trip so the detail lists the passenger.
        rides().acceptInvitation(trip, request);
        DriverRouteDatailedAty run = open(DriverRouteDatailedAty.class, new Intent(app(), DriverRouteDatailedAty.class).putExtra("driver_store_id", trip));
        clickText(run.getWindow().getDecorView(), "订单详情");
        // 订单详情 starts the detail for a result; it is built from that intent.
        DriverOrderDeailedAty detail = open(DriverOrderDeailedAty.class, shadowOf(run).getNextStartedActivityForResult().intent);
        View passenger = ((RecyclerView) detail.findViewById(R.id.rv_fellow)).getChildAt(0);
        assertEquals("乘客0311", text(passenger, R.id.tv_name));
        tap(passenger, "投诉");
        assertEquals(ComplainAty.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(passenger, "打电话");
        // The call dialog must show the passenger's number.
        assertEquals("13800000311", text(dialogRoot(), R.id.tv_phone_number));
        tap(detail, "行程分享");
        tap(dialogRoot(), "短信");
        // The SMS body must contain the share path ending in the trip id.
        assertTrue(shadowOf(detail).getNextStartedActivity().getStringExtra("sms_body").contains("/share/hitchhiking/trip/" + trip));
        tap(detail, "紧急求助");
        // Here 紧急求助 dials at once, with no dialog tap, unlike the finish screens in
        // DriverTripTest.
        assertEquals("tel:110", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void aTripWithoutPassengersIsWithdrawnFromItsDetail() {
        aPassengerWaits();
        int trip = rides().addOwnerTrip(owner, "小寨", 34.2231, 108.9474, "北客站", 34.3771, 108.9402, System.currentTimeMillis() / 1000 + 3000, 3);
        // The trip has no order, so 取消行程 withdraws it.
        DriverOrderDeailedAty detail = open(DriverOrderDeailedAty.class, new Intent(app(), DriverOrderDeailedAty.class).putExtra("driver_store_id", trip));
        tap(detail, "取消行程");

        assertEquals(1, backend.received("hitchhiking/exitStroke").get(0).get("is_driver"));
        // The exitStroke request must carry is_driver 1, and the trip's is_start becomes 4.
        assertEquals(4, rides().strokes.get(trip).get("is_start"));
    }
}
