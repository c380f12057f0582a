/*
 * Robolectric tests for PairingActivity against the backend provided by AppTest. Before each test
 * the user logs in and publishes a shake order through FriendshakeClient with the same parameters
 * the presenter sends. The activity is then started with the returned location and order id.
 * Socket pushes are simulated by posting the backend's receiving message to EventBus as an
 * EventData. The cases cover pairing with a driver and handing off to WaitAnswerActivity,
 * cancellation made elsewhere, cancellation with the back key, and a back press after a driver has
 * already taken the order.
 */
package cn.galtenex.seldenor.shake.activity;

import android.content.Intent;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeMap;

import cn.galtenex.seldenor.shake.R;
import cn.galtenex.seldenor.shake.friendshake.FriendshakeClient;
import cn.galtenex.seldenor.shake.friendshake.response.FriendshakeResponse;
import cn.seldenor.yueyun.expressbus.activity.WaitAnswerActivity;
import ezcx.seldenor.thirdlibrary.router.Router;
import server.ExpressEndpoints;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.model.entity.EventData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** after a shake the user waits to be paired with a nearby driver, or cancels with the back key. */
public class PairingActivityTest extends AppTest {
    /**
     * Set in the before-method from the published order; every test and the socket helper read it.
     */
    int orderId;
    ActivityController<PairingActivity> controller;
    PairingActivity screen;

    @Before
    public void shakeAndWait() {
        Map<String, Object> user = logIn("13800000005");
        // what FriendshakePresenter sends after a shake
        Map<String, Object> p = new TreeMap<>();
        p.put("uid", user.get("id"));
        p.put("token", user.get("token"));
        p.put("origin_lat", "34.2610");
        p.put("origin_lon", "108.9420");
        p.put("origin_address", "钟楼");
        // toBlocking().first() waits for the publish call, so the order exists on the backend
        // before the activity starts.
        FriendshakeResponse.Order order = FriendshakeClient.getInstance().publish(p).toBlocking().first().data;
        orderId = order.orderId;
        controller = Robolectric.buildActivity(PairingActivity.class, new Intent(app(), PairingActivity.class)
                .putExtra("lat", order.location.lat).putExtra("lon", order.location.lon).putExtra("order_id", orderId));
        // setup() takes the activity through creation up to visible, so its views can be read
        // right away.
        screen = controller.setup().get();
        idle();
    }

    @After
    public void close() {
        // Runs the rest of the lifecycle, so each test ends with the activity destroyed.
        controller.pause().stop().destroy();
    }

    /** the socket delivers the backend's answer to the screen's isReceiving poll */
    private void socket() {
        EventBus.getDefault().post(new EventData(backend.express.receivingMessage(orderId)));
        idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePairedDriverAndGoesOnToTheTrip() {
        Router.registerRoute("activity://expressbus.WaitAnswerActivity", WaitAnswerActivity.class); // as App.initSdks does
        // This first push comes before any driver has accepted, so the screen must not request
        // driver info yet.
        socket();
        assertTrue(backend.received("order/orderDriverInfo").isEmpty());

        // Marks the order as taken by this driver on the backend; the next push makes the screen
        // show the driver.
        backend.express.accept(orderId, "李师傅", "陕A54321");
        socket();
        assertEquals("李师傅", text(R.id.tv_driver_name));
        assertEquals("陕A54321", text(R.id.tv_car_num));
        // The car line is colour and model joined by a comma.
        assertEquals("白色,大众朗逸", text(R.id.car_info));
        // Clicking tv_time hands off to the trip screen with the order id and the accepted state,
        // and the pairing screen finishes.
        screen.findViewById(R.id.tv_time).performClick();
        Intent trip = shadowOf(screen).getNextStartedActivity();
        assertEquals(WaitAnswerActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals(orderId, trip.getIntExtra("order_id", 0));
        assertEquals(ExpressEndpoints.ACCEPTED, trip.getIntExtra("state", -1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closesWhenTheOrderIsCancelledElsewhere() {
        // The status is changed directly on the backend, as a cancellation from another client
        // would be, without going through the screen.
        backend.express.orders.get(orderId).put("order_status", ExpressEndpoints.CANCELLED);
        socket();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theBackKeyCancelsTheRequest() {
        // A back press cancels; the backend's order must end up cancelled and the screen must
        // finish.
        screen.onBackPressed();
        idle();
        assertEquals(ExpressEndpoints.CANCELLED, backend.express.orders.get(orderId).get("order_status"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRequestADriverTookMeanwhileIsNotCancelled() {
        // A driver accepts before the back press, so the cancel must leave the order accepted and
        // the screen open.
        backend.express.accept(orderId, "李师傅", "陕A54321");
        screen.onBackPressed();
        idle();
        assertEquals(ExpressEndpoints.ACCEPTED, backend.express.orders.get(orderId).get("order_status"));
        assertFalse(screen.isFinishing());
    }
}
