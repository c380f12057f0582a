/*
 * Robolectric tests of the car-sharing screen shown while the user walks to a reserved car. setUp
 * adds one car to the backend and reserves it synchronously through SharedRepository. It puts the
 * user's GPS fix a little south-west of the car and opens ToGetCarActivity with the new order id.
 * Each test then taps a control and checks the countdown, the screen started, the dialog or toast
 * shown, or what the backend recorded.
 */
package cn.seldenor.share.newenergy;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import cn.seldenor.share.newenergy.data.bean.OrderDetailBean;
import cn.seldenor.share.newenergy.shared.SharedRepository;
import cn.seldenor.share.newenergy.ui.activity.NavigateActivity;
import cn.seldenor.share.newenergy.ui.activity.PreviousCarInfoActivity;
import cn.seldenor.share.newenergy.ui.activity.ToGetCarActivity;
import cn.seldenor.share.newenergy.ui.activity.WaitingForTheCarActivity;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car sharing, on the way to the reserved car: countdown and navigation, flashing the lights, the previous renter's photos, the waiting screen left. */
public class ToGetCarTest extends AppTest {
    /**
     * Built and idled in setUp, so each test starts from a fresh reserved order.
     */
    private ToGetCarActivity activity;

    @Before
    public void setUp() {
        Map<String, Object> user = logIn("13800000004");
        backend.sharedCars.addCar("D400", "陕A·40000", "E6S", 34.2610, 108.9430, "00:11:22:33:44:88");
        // toBlocking().first() makes the reservation finish before the activity is built, so the
        // order id exists when the screen loads it.
        int orderId = SharedRepository.getInstance().useCar((Integer) user.get("id"), (String) user.get("token"), "D400", "029", 2)
                .toBlocking().first().getData().getOrder_id();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // The fix is 0.001° south and 0.003° west of the car added above, stamped with the current
        // time.
        here.setLatitude(34.2600);
        here.setLongitude(108.9400);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // With the provider enabled and given a last known fix, a location query made by the
        // screen has an answer.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        activity = Robolectric.buildActivity(ToGetCarActivity.class, new Intent(app(), ToGetCarActivity.class).putExtra("orderId", orderId))
                .setup().get();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void walksToTheCarWithCountdownAndNavigation() {
        assertEquals(activity.getString(R.string.get_car_timedown), text(R.id.tv_time_desc));
        assertEquals("15分0秒", text(R.id.tv_time));
        // Advances the main looper's clock by 60 s, which runs the countdown's ticks: 15 min 0 s
        // becomes 14 min 0 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("14分0秒", text(R.id.tv_time));
        // The route ends at the car's latitude given to addCar, within 1e-9.
        assertEquals(34.2610, AMapNavi.getInstance(app()).getNaviPath().getEndPoint().getLatitude(), 1e-9);

        tap(activity, "导航");
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_walk).performClick();
        Intent navigate = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigateActivity.class.getName(), navigate.getComponent().getClassName());
        // The walk choice gives type 2, and the destination longitude is the car's longitude from
        // addCar.
        assertEquals(2, navigate.getIntExtra("type", 0));
        assertEquals(108.9430, navigate.getDoubleExtra("destinationLng", 0), 1e-9);
    }

    @Test
    public void flashesTheLightsOverTheNetwork() {
        tap(activity, "闪灯寻车");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        // The backend records each flash by device id; one confirm gives exactly one entry.
        assertEquals(Arrays.asList("D400"), backend.sharedCars.flashes);
        assertEquals(activity.getString(R.string.flashing_light_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsThePreviousRentersPhotosAndRemark() {
        Map<String, Object> previous = new HashMap<>();
        previous.put("user_id", 0);
        previous.put("device_id", "D400");
        previous.put("state", -1);
        for (String side : new String[]{"car_front", "car_back", "car_left", "car_right"}) {
            previous.put(side, "http://localhost:18089/img/" + side + ".png");
        }
        previous.put("remark", "左后门有划痕");
        previous.put("flag", Arrays.asList("车身划痕"));
        // The earlier order has the same device id as the reserved car, state -1, four photo URLs,
        // a remark and one flag.
        backend.sharedCars.orders.put(1, previous);

        tap(activity, "开门");
        // The cancel button of the door dialog leads to the previous renter's report, as the
        // started activity shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviousCarInfoActivity.class.getName(), next.getComponent().getClassName());
        PreviousCarInfoActivity info = Robolectric.buildActivity(PreviousCarInfoActivity.class, next).setup().get();
        idle();

        assertEquals("左后门有划痕", ((EditText) info.findViewById(R.id.et_takingcars_remark)).getText().toString());
        // The single flag given above yields one tag row.
        assertEquals(1, ((RecyclerView) info.findViewById(R.id.rv_tags)).getAdapter().getItemCount());
        info.findViewById(R.id.iv_takingcars_one).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertTrue(preview.findViewById(R.id.iv_image_show) != null);
    }

    @Test
    public void theWaitingScreenClosedListensForNoPaymentAnyMore() {
        Intent paid = new Intent("cn.seldenor.share.ALI_PAY_SUCCESS");
        // Receivers for the payment-success action are counted before the screen exists, so an
        // equal count after destroy() shows the screen unregistered the receiver it added.
        int listening = shadowOf(app()).getReceiversForIntent(paid).size();
        OrderDetailBean.DataBean order = new OrderDetailBean.DataBean();
        order.setOver_time(900);
        Robolectric.buildActivity(WaitingForTheCarActivity.class, new Intent(app(), WaitingForTheCarActivity.class)
                .putExtra("orderData", order)).setup().destroy();
        assertEquals(listening, shadowOf(app()).getReceiversForIntent(paid).size());
    }
}
