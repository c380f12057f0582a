/*
 * Exercises the car owner's side: the published-trip list in DriverFragment, the screen of
 * passengers along a trip, withdrawing that trip, and publishing a new one. ownerWithATrip sets
 * the owner and trip fields that the first two tests read, so it must run at the start of each of
 * them. along opens PassingPassengerAty for an intent and waits for its requests.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.RideTest;
import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;
import cn.seldenor.yueyun.ridesharing.ui.fragment.DriverFragment;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the car owner: the owner's home, publishing a trip, the requests along my trip, withdrawing the trip */
public class OwnerTripTest extends RideTest {
    /**
     * The logged-in owner's user record, holding id and token. It is set by ownerWithATrip.
     */
    private Map<String, Object> owner;
    /**
     * Id of the owner's trip in the fake backend, used to read its stored fields back.
     */
    private int trip;

    /** a verified owner with a trip published for tomorrow; a passenger's request waits */
    private void ownerWithATrip() {
        // The passenger logs in and publishes first. The owner logs in second, so the owner is the
        // current user when the screens open.
        publishedRequest(logIn("13800000114"), "西安北站");
        owner = logIn("13900000208");
        // The certification flags are set on the saved user record, which is written back to
        // SpUtils under the same key.
        UserEntry.DataBean.UserBean user = (UserEntry.DataBean.UserBean) SpUtils.getObject(app(), "user");
        user.setCertify_one(1);     // driving licence and vehicle licence passed
        user.setCertify_two(1);
        SpUtils.putObject(app(), "user", user);
        trip = rides().addOwnerTrip(owner, "小寨", 34.2231, 108.9474, "北客站", 34.3771, 108.9402, System.currentTimeMillis() / 1000 + 86400, 3);
    }

    private static PassingPassengerAty along(Intent intent) {
        PassingPassengerAty screen = Robolectric.buildActivity(PassingPassengerAty.class, intent).setup().get();
        idle();
        return screen;
    }

    @Test
    public void theOwnerHomeListsMyTripAndItsPassengers() {
        ownerWithATrip();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // DriverFragment is hosted in a plain FragmentActivity at the content root.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DriverFragment()).commit();
        idle();
        RecyclerView trips = host.findViewById(R.id.rv_published_schedule);
        assertEquals("北客站", text(trips.getChildAt(0), R.id.route_endaddress));
        View item = trips.getChildAt(0);
        // The row is tapped by a synthetic down and up pair, 50 ms apart and 5 px inside its
        // top-left corner. The events are delivered to the list, not to the row.
        long now = SystemClock.uptimeMillis();
        trips.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, item.getTop() + 5, 0));
        trips.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, item.getTop() + 5, 0));

        RecyclerView passengers = along(shadowOf(host).getNextStartedActivity()).findViewById(R.id.rv_fellow);
        // The single row is the request published in ownerWithATrip.
        assertEquals(1, passengers.getChildCount());
        assertEquals("乘客0114", text(passengers.getChildAt(0), R.id.tv_name));
    }

    @Test
    public void theOwnerWithdrawsTheTrip() {
        ownerWithATrip();
        // The StrokeBean extra is the owner's trip, read back through the app's API client by
        // blocking on its first emission.
        PassingPassengerAty screen = along(new Intent(app(), PassingPassengerAty.class).putExtra("from", "driverfragment")
                .putExtra("StrokeBean", RidesharingApi.getInstance().getPublishStrokeList((Integer) owner.get("id"),
                        (String) owner.get("token"), 4, 1, 20, 1).toBlocking().first().getData().getStroke().get(0)));
        tap(screen, "取消行程");
        tap(dialogRoot(), "确定");

        // The withdrawal is sent flagged as a driver's, and the fake then stores is_start 4 on the
        // trip.
        assertEquals(1, backend.received("hitchhiking/exitStroke").get(0).get("is_driver"));
        assertEquals(4, rides().strokes.get(trip).get("is_start"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theOwnerPublishesATripForTomorrow() {
        logIn("13900000209");
        // The owner's current position becomes the start of the trip.
        standAt("小寨", 34.2231, 108.9474);
        PublishStrokeDriverActivity screen = Robolectric.buildActivity(PublishStrokeDriverActivity.class,
                new Intent(app(), PublishStrokeDriverActivity.class).putExtra("type", 1)).setup().get();
        idle();
        screen.findViewById(R.id.tv_end).performClick();
        // The destination picker is answered with result code 1001 and the picked place's
        // coordinates, city, city code and address.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, 1001, new Intent()
                .putExtra("lat", 34.3771).putExtra("lng", 108.9402).putExtra("city", "西安市").putExtra("cityCode", "029").putExtra("address", "北客站"));
        tap(screen, "提交");
        // Submitting before a departure time is chosen is refused with this toast.
        assertEquals("请选择出发时间", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv_time).performClick();
        pickTime(1, 8, 0);
        screen.findViewById(R.id.tv_seat_number).performClick();
        screen.findViewById(R.id.tv_seat_number).performClick();    // 3 seats
        tap(screen, "提交");

        Map<String, Object> sent = backend.received("hitchhiking/publishDriverStroke").get(0);
        assertEquals("北客站", sent.get("destination"));
        assertEquals(3, sent.get("seat_num"));
        // After publishing, the screen opens the passenger list for the new trip, whose stored
        // record carries is_driver 1.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PassingPassengerAty.class.getName(), next.getComponent().getClassName());
        assertEquals(1, rides().strokes.get(((StrokeBean) next.getSerializableExtra("StrokeBean")).getStroke_id()).get("is_driver"));
    }
}
