/*
 * Tests the reserve-and-cancel flow against the fake backend. Setup logs a user in, marks them
 * verified with deposit paid in the stored user object, and registers one car. The first test goes
 * from the map marker, through the car card and the success dialog, to the pickup screen. The
 * cancel tests create the order through the repository instead and open the pickup screen directly
 * with its id. Checks read both the requests the backend received and its order and user records.
 */
package cn.seldenor.share.newenergy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.seldenor.share.newenergy.data.bean.ParkingCarBean;
import cn.seldenor.share.newenergy.ui.activity.ToGetCarActivity;
import cn.seldenor.share.newenergy.ui.fragment.NewenergyFragment;
import server.SharedCarEndpoints;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car sharing: find a car near me, reserve it, cancel the reservation (free, or paying the overtime fee). */
public class RentalFlowTest extends AppTest {
    /**
     * The backend's record for the logged-in user: tests change its balance and read id and token
     * from it.
     */
    private Map<String, Object> user;

    @Before
    public void setUp() {
        user = logIn("13800000001");
        // identity verified and deposit paid: the user may reserve
        UserEntry.DataBean.UserBean bean = (UserEntry.DataBean.UserBean) SpUtils.getObject(app(), "user");
        // The flags are set on the bean read back from storage, and the bean is then stored again
        // under the same key.
        bean.setShared_certify(1);
        bean.setShared_certify_pay_state(1);
        SpUtils.put(app(), "user", bean);
        backend.sharedCars.addCar("D100", "陕A·12345", "E6S", 34.2610, 108.9430, "00:11:22:33:44:55");
    }

    /**
     * Grants location permission and sets a current GPS fix; it must run before the screen that
     * reads the fix is built.
     */
    private void locateAt(double lat, double lng) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** the car on the map: its card comes up */
    static void tapTheCar(NewenergyFragment fragment) {
        // Clicks the first marker that carries an object; if none carries one, nothing is clicked
        // and callers find no card.
        for (Marker car : fragment.getMap().getMapScreenMarkers()) {
            if (car.getObject() != null) {
                car.performClick();
                // Idles before returning so the card brought up by the click is laid out.
                idle();
                return;
            }
        }
    }

    @Test
    public void findsCarNearMeAndReservesIt() {
        locateAt(34.2600, 108.9400);
        // A bare FragmentActivity hosts the fragment, so activity starts it makes are recorded on
        // this host.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewenergyFragment fragment = new NewenergyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        idle();
        idle();

        // Exactly one home-map load is expected from startup.
        assertEquals(1, backend.received("shared/index").size());
        tapTheCar(fragment);
        ViewPager pager = (ViewPager) fragment.getView().findViewById(R.id.vp_car_info);
        View card = pager.getChildAt(0);
        assertNotNull("the car near me is shown", card);
        assertEquals("E6S | 陕A·12345", ((TextView) card.findViewById(R.id.tv_car_model_and_plate_number)).getText().toString());

        tap(card, "立即用车");
        idle();
        // The reserve tap must send the tapped car's device id and create exactly one order, whose
        // id is then expected in the pickup intent.
        Map<String, Object> sent = backend.received("shared/useCar").get(0);
        assertEquals("D100", sent.get("device_id"));
        assertEquals(1, backend.sharedCars.orders.size());
        int orderId = backend.sharedCars.orders.keySet().iterator().next();

        // 预约成功 → 去取车
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.tv_confirm).performClick();
        idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ToGetCarActivity.class.getName(), next.getComponent().getClassName());
        // The default 0 makes a missing extra fail the comparison.
        assertEquals(orderId, next.getIntExtra("orderId", 0));
    }

    private ToGetCarActivity openToGetCar(int orderId) {
        Intent intent = new Intent(app(), ToGetCarActivity.class).putExtra("orderId", orderId);
        ToGetCarActivity activity = Robolectric.buildActivity(ToGetCarActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private int reservedOrder() {
        // as the app's reservation does
        cn.seldenor.share.newenergy.data.bean.AppointmentCarBean bean = cn.seldenor.share.newenergy.shared.SharedRepository.getInstance()
                .useCar((Integer) user.get("id"), (String) user.get("token"), "D100", "029", 2).toBlocking().first();
        // The repository call reserves car D100 and blocks for the first emitted response; this
        // returns the order id from it.
        return bean.getData().getOrder_id();
    }

    @Test
    public void cancelsReservationForFreeWithinTheHoldTime() {
        int orderId = reservedOrder();
        ToGetCarActivity activity = openToGetCar(orderId);
        assertTrue(((TextView) activity.findViewById(R.id.tv_car_model_and_plate_number)).getText().toString().contains("陕A·12345"));

        TextView cancel = ((vellanix.ezcx.net.apublic.widget.HeadLayout) activity.findViewById(R.id.hl_head)).getRightTextView();
        assertEquals("取消预约", cancel.getText().toString());
        assertTrue(cancel.isShown());
        cancel.performClick();
        idle();
        // Within the hold time the cancel goes out with pay code 0; the order is then cancelled, a
        // success toast shows and the screen closes.
        assertEquals(0, backend.received("shared/cancelOrder").get(0).get("pay_code"));
        assertEquals(SharedCarEndpoints.CANCELLED, backend.sharedCars.orders.get(orderId).get("state"));
        assertEquals(activity.getString(R.string.cancel_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelsOvertimeReservationPayingTheFeeFromBalance() {
        // The balance is set on the backend record before reserving; overtime(orderId, 3) then
        // makes the cancel cost a fee.
        user.put("balance", "20.00");
        int orderId = reservedOrder();
        backend.sharedCars.overtime(orderId, 3);
        ToGetCarActivity activity = openToGetCar(orderId);

        ((vellanix.ezcx.net.apublic.widget.HeadLayout) activity.findViewById(R.id.hl_head)).getRightTextView().performClick();
        // With a fee due, the cancel tap opens a dialog of payment modes rather than cancelling at
        // once.
        android.app.Dialog modes = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(modes.getWindow().getDecorView(), "余额支付");
        idle();
        assertEquals(4, backend.received("shared/cancelOrder").get(0).get("pay_code"));
        assertEquals(SharedCarEndpoints.CANCELLED, backend.sharedCars.orders.get(orderId).get("state"));
        // Paying from balance sends pay code 4 and takes 5.00 off 20.00.
        assertEquals("15.00", user.get("balance"));
        assertTrue(activity.isFinishing());
    }
}
