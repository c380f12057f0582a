/*
 * Runs the owner's side of a trip against the fake backend under Robolectric, checking both the
 * screens and the order and stroke maps that rides() and backend expose. Every test but one starts
 * with myTrip, which publishes a passenger request, creates an owner trip, joins the two into an
 * order with a chosen status and opens DriverRouteDatailedAty on that trip. Taps, broadcasts,
 * delivered results and looper idling then move the screen through its stages. myTrip also fills
 * orderId, tripId and tripScreen, which the later steps of a test read, so it must run before
 * them.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import com.amap.api.maps.model.Marker;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.RideTest;
import cn.seldenor.yueyun.ridesharing.service.LocationService;
import server.RedisServer;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.model.entity.ConfigBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the car owner on a trip with a passenger: running the trip's stages (navigation, live position), cancelling the order with a reason,
 * rating the passenger */
public class DriverTripTest extends RideTest {
    /**
     * Key of the order in rides().orders; tests overwrite fields under it to imitate what the
     * backend or the passenger changed.
     */
    private int orderId;
    private int tripId;
    /**
     * Kept as the controller rather than the activity so a test can drive the screen's lifecycle,
     * as the listener check does with pause, stop and destroy.
     */
    private ActivityController<DriverRouteDatailedAty> tripScreen;

    /**
     * The passenger logs in and publishes first and the owner logs in after, so the owner's login
     * is the later one when the screen opens; idle() lets the screen's queued main-looper work
     * finish before the activity is returned.
     */
    private DriverRouteDatailedAty myTrip(int orderStatus) {
        int request = publishedRequest(logIn("13800000115"), "西安北站");
        Map<String, Object> owner = logIn("13900000210");
        // Start time is in seconds: milliseconds divided by 1000, plus 3600, puts departure one
        // hour ahead; the last argument is 3 seats.
        tripId = rides().addOwnerTrip(owner, "小寨", 34.2231, 108.9474, "北客站", 34.3771, 108.9402, System.currentTimeMillis() / 1000 + 3600, 3);
        orderId = rides().acceptInvitation(tripId, request);
        // The status from acceptInvitation is replaced by the argument before the screen is built,
        // so the screen loads the order already in that status.
        rides().orders.get(orderId).put("order_status", orderStatus);
        // The trip id goes in the "driver_store_id" extra, the same extra FindPassengersTest reads
        // back from intents that open this screen.
        tripScreen = Robolectric.buildActivity(DriverRouteDatailedAty.class,
                new Intent(app(), DriverRouteDatailedAty.class).putExtra("driver_store_id", tripId)).setup();
        idle();
        return tripScreen.get();
    }

    @Test
    public void theOwnerReportsArrivingAtThePickUp() {
        DriverRouteDatailedAty trip = myTrip(1);
        assertEquals("乘客0115", text(trip.getWindow().getDecorView(), R.id.tv_name));
        TextView stage = trip.findViewById(R.id.tv_invite);
        assertEquals("车主已到达", stage.getText().toString());
        tap(trip, "车主已到达");

        // The tap must reach the backend: stroke_status changes from its starting 10 to 100, while
        // the button's label and enabled state change on screen.
        assertEquals(100, rides().orders.get(orderId).get("stroke_status"));
        assertEquals("等待乘客确认并支付", stage.getText().toString());
        assertFalse(stage.isEnabled());
    }

    @Test
    public void theOwnerCancelsTheOrderWithAReason() {
        DriverRouteDatailedAty trip = myTrip(1);
        // Robolectric records started activities without launching them, so the cancel screen is
        // built from the recorded intent.
        tap(trip, "取消订单");
        DriverCancelOrderActivity cancel = Robolectric.buildActivity(DriverCancelOrderActivity.class,
                shadowOf(trip).getNextStartedActivity()).setup().get();
        // The third reason must be the one stored, as the cancel_reason assertion below shows.
        cancel.findViewById(R.id.rb_reason_three).performClick();
        cancel.findViewById(R.id.tv_commit).performClick();
        idle();

        // is_driver must be 1 in the cancelOrder request, and the order ends with status 8 and the
        // reason's text.
        assertEquals(1, backend.received("hitchhiking/cancelOrder").get(0).get("is_driver"));
        assertEquals(8, rides().orders.get(orderId).get("order_status"));
        assertEquals("乘客要求取消订单", rides().orders.get(orderId).get("cancel_reason"));
        assertTrue(cancel.isFinishing());
    }

    @Test
    public void whenThePassengerHasFinishedTheOwnerRatesThePassenger() {
        DriverRouteDatailedAty trip = myTrip(4);     // the passenger confirmed the arrival
        // A broadcast for this order with event_type 15, sent while the order has the status given
        // to myTrip, must make the trip screen start EvaluatingAty.
        app().sendBroadcast(new Intent("cn.seldenor.sanqincustom.PASSENGER_GET_ON").putExtra("order_id", orderId).putExtra("event_type", 15));
        idle();
        EvaluatingAty rate = Robolectric.buildActivity(EvaluatingAty.class, shadowOf(trip).getNextStartedActivity()).setup().get();
        assertEquals("乘客0115", text(rate.getWindow().getDecorView(), R.id.tv_name));
        // Submitting with no star picked must be refused with the toast.
        tap(rate, "提交");
        assertEquals("请选择星级", ShadowToast.getTextOfLatestToast());
        ((XLHRatingBar) rate.findViewById(R.id.xlh_rating)).getChildAt(3).performClick();
        ((EditText) rate.findViewById(R.id.et_evaluate_content)).setText("准时上车");
        tap(rate, "提交");

        Map<String, Object> sent = backend.received("hitchhiking/evaluate").get(0);
        assertEquals(1, sent.get("is_driver"));
        // Child index 3 of the rating bar is the fourth star, which is why rank must be 4.
        assertEquals(4, sent.get("rank"));
        assertEquals("准时上车", sent.get("content"));
        Intent next = shadowOf(rate).getNextStartedActivity();
        assertEquals(EvaluateFinishAty.class.getName(), next.getComponent().getClassName());
        // the finish screen: the passenger rated, with what the owner gave
        EvaluateFinishAty done = Robolectric.buildActivity(EvaluateFinishAty.class, next).setup().get();
        // Lets the finish screen's loading run before its name and content are read.
        idle();
        assertEquals("乘客0115", text(done.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("准时上车", text(done.getWindow().getDecorView(), R.id.tv_evaluate_content));
        // The finish screen's help call must dial the number shown.
        assertEquals("tel:110", callForHelp(done));
    }

    /** 紧急求助 on an owner's finished-trip screen, then 呼叫 in the call dialog: the number dialled */
    private static String callForHelp(Activity screen) {
        // CALL_PHONE is granted on the application shadow before the taps, so the screen finds it
        // held when the call is made.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(screen, "紧急求助");
        // dialogRoot() gives the shown dialog's views; the number comes back as the started
        // intent's data string, e.g. "tel:110".
        tap(dialogRoot(), "呼叫");
        return shadowOf(screen).getNextStartedActivity().getDataString();
    }

    @Test
    public void anOwnerWhosePassengerHasNotRatedYetCallsForHelp() {
        // Only the owner logs in here; the screen gets the passenger's name through the "nickname"
        // extra and needs no order.
        logIn("13900000211");
        NotEvaluateAty screen = Robolectric.buildActivity(NotEvaluateAty.class,
                new Intent(app(), NotEvaluateAty.class).putExtra("nickname", "乘客0116")).setup().get();
        assertEquals("乘客0116", text(screen.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("tel:110", callForHelp(screen));
    }

    /** the navigation the trip's button opens: to the given point, under the given title; the navigation's 退出 ends it */
    private ShadowActivity.IntentForResult navigate(DriverRouteDatailedAty trip, int requestCode, double lat, String title) {
        // The button label is "导航去" plus the title, so title "接乘客" taps "导航去接乘客", the text the
        // test checks on tv_navigation.
        tap(trip, "导航去" + title);
        ShadowActivity.IntentForResult started = shadowOf(trip).getNextStartedActivityForResult();
        // The request code tells the two legs apart: the tests pass 2 for the pick-up and 3 for
        // the destination.
        assertEquals(requestCode, started.requestCode);
        // Compared with a tolerance of 1e-6; a missing extra yields 0 and fails.
        assertEquals(lat, started.intent.getDoubleExtra("destinationLat", 0), 1e-6);
        ActivityController<NavigateActivity> navi = Robolectric.buildActivity(NavigateActivity.class, started.intent).setup();
        idle();
        View screen = navi.get().getWindow().getDecorView();
        // The title must appear in some TextView of the navigation screen.
        assertTrue(viewsOf(screen, TextView.class).stream().anyMatch(t -> title.contentEquals(t.getText())));
        clickText(screen, "退出");
        assertTrue(navi.get().isFinishing());
        // The navigation activity is taken through its remaining lifecycle once it reports
        // finishing.
        navi.pause().stop().destroy();
        // Returned so the caller can hand its intent back to the trip screen as the activity
        // result.
        return started;
    }

    @Test
    public void theOwnerNavigatesToThePickUpAndTheMapFollowsTheCar() {
        // The device location is set before the screen opens, so the screen starts from 小寨.
        standAt("小寨", 34.2231, 108.9474);
        DriverRouteDatailedAty trip = myTrip(1);
        assertEquals("导航去接乘客", text(trip.getWindow().getDecorView(), R.id.tv_navigation));
        ShadowActivity.IntentForResult started = navigate(trip, 2, 34.2186, "接乘客");   // the passenger's pick-up

        // back on the trip: a route to the pick-up is followed, the car's marker moves with the device
        shadowOf(trip).receiveResult(started.intent, Activity.RESULT_OK, null);
        // Advances the main looper one second so delayed work queued after the result runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        standAt("长安路", 34.22085, 108.9536);
        idle();
        List<Marker> markers = trip.getAMap().getMapScreenMarkers();
        // Exact double equality: a marker must hold the new device coordinates unrounded.
        assertTrue(markers.stream().anyMatch(m -> m.getPosition().latitude == 34.22085 && m.getPosition().longitude == 108.9536));
        assertFalse(trip.getAMap().getPolylines().isEmpty());
    }

    @Test
    public void thePassengerPaysBoardsAndIsTakenToTheDestination() {
        DriverRouteDatailedAty trip = myTrip(1);
        TextView stage = trip.findViewById(R.id.tv_invite);
        tap(trip, "车主已到达");
        rides().orders.get(orderId).put("stroke_status", 105);     // the passenger paid on boarding: push 16
        rides().orders.get(orderId).put("order_status", 3);
        // The backend's order is changed first; the event_type 16 broadcast must then re-enable
        // the stage button.
        app().sendBroadcast(new Intent("cn.seldenor.sanqincustom.PASSENGER_GET_ON").putExtra("order_id", orderId).putExtra("event_type", 16));
        idle();
        assertTrue(stage.isEnabled());
        // The button still shows the waiting label; tapping it moves stroke_status to 110 and
        // switches both labels to the drop-off leg.
        tap(trip, "等待乘客确认并支付");
        assertEquals(110, rides().orders.get(orderId).get("stroke_status"));
        assertEquals("到达乘客目的地", stage.getText().toString());
        assertEquals("导航去送乘客", text(trip.getWindow().getDecorView(), R.id.tv_navigation));
        // The drop-off leg uses request code 3 and latitude 34.3767.
        navigate(trip, 3, 34.3767, "送乘客");

        tap(trip, "到达乘客目的地");
        // After the drop-off tap stroke_status is 130 and the stage, navigation and cancel buttons
        // are all disabled.
        assertEquals(130, rides().orders.get(orderId).get("stroke_status"));
        assertEquals("乘客已下车", stage.getText().toString());
        assertFalse(stage.isEnabled());
        assertFalse(trip.findViewById(R.id.tv_navigation).isEnabled());
        assertFalse(trip.findViewById(R.id.tv_cancel).isEnabled());
    }

    @Test
    public void theOwnersPositionGoesToRedisDuringTheTrip() {
        RedisServer.ensureRunning();
        ConfigBean.DataBean config = ApiManager.getInstance().getConfig().toBlocking().first().data;
        // The backend's config is copied into ServiceConfig before the trip opens, so
        // LocationService uses the Redis host, port, password and prefix the config returns.
        ServiceConfig.redisHost = config.redis_host;
        ServiceConfig.redisPort = config.redis_port;
        ServiceConfig.redisPassword = config.redis_password;
        ServiceConfig.redisPrefix = config.redis_perfix;
        standAt("小寨", 34.2231, 108.9474);
        DriverRouteDatailedAty trip = myTrip(1);
        // The key is the prefix plus "stroke_location_" plus the trip id; deleting it first means
        // blpop reads only a value pushed during this test.
        String key = RedisServer.PREFIX + "stroke_location_" + tripId;
        RedisServer.client(3).del(key);
        // The trip screen started LocationService; the service is built from that recorded intent
        // and given one start command with flags 0 and start id 1.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class,
                shadowOf(trip).getNextStartedService()).create().startCommand(0, 1);
        idle();
        // blpop waits up to 10 seconds and returns the key and the value, so index 1 is the pushed
        // text.
        List<String> pushed = RedisServer.client(3).blpop(10, key);
        // The pushed value must carry the standAt latitude 34.2231; the assertion message shows
        // the value.
        assertTrue(pushed.get(1), pushed.get(1).contains("\"lat\":34.2231"));
        service.destroy();
    }

    @Test
    public void theClosedTripScreenNoLongerFollowsTheDevice() {
        standAt("小寨", 34.2231, 108.9474);
        myTrip(1);
        // Once the screen is destroyed, the LocationManager shadow must hold no update listeners.
        tripScreen.pause().stop().destroy();
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aStageOfAnOrderThePassengerCancelledIsRefused() {
        DriverRouteDatailedAty trip = myTrip(1);
        // The status is changed after the screen loaded, so only the check made on tapping can see
        // it.
        rides().orders.get(orderId).put("order_status", 8);
        tap(trip, "车主已到达");
        assertEquals("订单状态不符合", ShadowToast.getTextOfLatestToast());
        // stroke_status stays at 10, its value before any stage tap, instead of becoming 100.
        assertEquals(10, rides().orders.get(orderId).get("stroke_status"));
    }
}
