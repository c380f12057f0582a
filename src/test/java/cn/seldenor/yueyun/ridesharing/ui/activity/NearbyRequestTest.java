/*
 * Covers how a car owner learns of a nearby passenger request, either as a socket event posted
 * through EventBus to WebSocketService or as an opened push notification broadcast. Both paths use
 * the owner's last position kept in SpUtils. They ask the backend for nearby fellow travellers and
 * show a popup whose button opens PassengerRouteDetailedAty with the request as its stroke extra.
 * With no stored position, no nearby query is sent.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import cn.seldenor.sanqincustomer.service.WebSocketService;
import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.RideTest;
import cn.seldenor.yueyun.ridesharing.bean.FellowtravelerBean;
import vellanix.ezcx.net.apublic.model.entity.EventData;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the owner is told of a new ride request near by (socket event 20, or a push) and opens it */
public class NearbyRequestTest extends RideTest {

    /** the socket brings event 20 for the owner's trip while a screen is open */
    private Activity notified(int trip) {
        SpUtils.put(app(), "lat", "34.2190"); // the owner's last position, as the location service keeps it
        SpUtils.put(app(), "lon", "108.9600");
        // A plain activity in front gives the popup a window and is where the next screen is
        // started from.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The service is only created, and is destroyed once the event is handled, so each call
        // uses its own instance.
        ServiceController<WebSocketService> socket = Robolectric.buildService(WebSocketService.class).create();
        // stroke_info is itself a JSON string nested inside data, hence the escaped quotes. It
        // carries only the owner's trip id.
        EventBus.getDefault().post(new EventData("{\"status\":200,\"data\":{\"event_type\":20,\"stroke_info\":\"{\\\"sj_stroke_id\\\":"
                + trip + "}\"}}"));
        idle();
        socket.destroy();
        return screen;
    }

    @Test
    public void theOwnerOpensANearbyRequest() {
        Map<String, Object> passenger = backend.addUser("13800000114", "secret", "王女士");
        int request = publishedRequest(passenger, "西安北站");
        Map<String, Object> owner = logIn("13900000214");
        int trip = rides().addOwnerTrip(owner, "小寨", 34.2231, 108.9474, "北客站", 34.3771, 108.9402, System.currentTimeMillis() / 1000 + 86400, 3);

        Activity screen = notified(trip);
        // The trip id from the event is sent as stroke_id.
        assertEquals(trip, backend.received("hitchhiking/nearbyFellowTravelers").get(0).get("stroke_id"));
        View popup = dialogRoot();
        // The popup shows the request's pick-up, destination and seat count.
        assertEquals("大雁塔", text(popup, R.id.tv_start));
        assertEquals("西安北站", text(popup, R.id.tv_end));
        assertEquals("1人", text(popup, R.id.tv_seat_number));
        popup.findViewById(R.id.iv_commit).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PassengerRouteDetailedAty.class.getName(), next.getComponent().getClassName());
        assertEquals("nearby", next.getStringExtra("from"));
        assertEquals(request, ((FellowtravelerBean.DataBean.StrokeBean) next.getSerializableExtra("stroke")).getId());

        // a further notice while the request screen is open goes to that screen
        Robolectric.buildActivity(PassengerRouteDetailedAty.class, next).setup();
        notified(trip);
        dialogRoot().findViewById(R.id.iv_commit).performClick();
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        // The second popup's commit ends in a SEND_ORDERS broadcast, read as the last one sent.
        assertEquals("cn.seldenor.sanqincustom.SEND_ORDERS", sent.get(sent.size() - 1).getAction());
    }

    /** the same notice as a push the owner opens (Aliyun push, event 20 for the owner's trip) */
    private static void pushOpened(int trip) {
        // extraMap is a JSON string carrying the event type, a service type and the owner's trip
        // id as stroke_id.
        app().sendBroadcast(new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED").putExtra("title", "附近有乘客")
                .putExtra("extraMap", "{\"event_type\":20,\"service_type\":11,\"stroke_id\":" + trip + "}"));
        idle();
    }

    @Test
    public void aPushedNearbyRequestIsClosedOrOpened() {
        int request = publishedRequest(backend.addUser("13800000115", "secret", "赵女士"), "西安北站");
        int trip = rides().addOwnerTrip(logIn("13900000215"), "小寨", 34.2231, 108.9474, "北客站", 34.3771, 108.9402,
                System.currentTimeMillis() / 1000 + 86400, 3);
        // A position is stored first, unlike in the last test, so the push leads to a query and a
        // popup.
        SpUtils.put(app(), "lat", "34.2190");
        SpUtils.put(app(), "lon", "108.9600");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        pushOpened(trip);
        // This popup shows the destination in tv_endpoint.
        assertEquals("西安北站", text(dialogRoot(), R.id.tv_endpoint));
        tap(dialogRoot(), "关闭");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        pushOpened(trip);
        // A second push reopens the popup, and 查看行程 starts the detail screen for the same request.
        tap(dialogRoot(), "查看行程");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PassengerRouteDetailedAty.class.getName(), next.getComponent().getClassName());
        assertEquals(request, ((FellowtravelerBean.DataBean.StrokeBean) next.getSerializableExtra("stroke")).getId());
    }

    @Test
    public void aPushBeforeAnyLocationFixIsLeftAlone() {
        int trip = rides().addOwnerTrip(logIn("13900000216"), "小寨", 34.2231, 108.9474, "北客站", 34.3771, 108.9402,
                System.currentTimeMillis() / 1000 + 86400, 3);
        Robolectric.buildActivity(Activity.class).setup();
        pushOpened(trip);      // no position kept yet
        assertTrue(backend.received("hitchhiking/nearbyFellowTravelers").isEmpty());
    }
}
