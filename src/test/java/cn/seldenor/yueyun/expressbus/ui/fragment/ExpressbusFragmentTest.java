/*
 * Robolectric tests for ExpressbusFragment, hosted in a small Host activity that implements its
 * SelectListener. openTab logs in, stores a last known location in SpUtils, adds an accelerometer,
 * clears the ShakeDetector singleton and builds Host, so the tab opens with that stored place as
 * its start. Tests set places through setAddress with REQUEST_START or REQUEST_END, press the call
 * button and read the order the test backend recorded, the activity started, toasts and map
 * markers. move feeds accelerometer readings to drive the shake-to-ride flow.
 */
package cn.seldenor.yueyun.expressbus.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.galtenex.seldenor.shake.activity.PairingActivity;
import cn.galtenex.seldenor.shake.sensor.ShakeDetector;

import cn.seldenor.yueyun.expressbus.R;
import cn.seldenor.yueyun.expressbus.activity.WaitAnswerActivity;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.ui.SelectAddressActivity;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.setStaticField;
import static org.robolectric.Shadows.shadowOf;

/** the express tab where the user sets start and destination, sees the fare and calls a car. */
public class ExpressbusFragmentTest extends AppTest {

    /** stands in for MainActivity: hosts the tab and forwards results to it */
    public static class Host extends FragmentActivity implements ExpressbusFragment.SelectListener {
        /**
         * Created as a field initialiser, so it exists before onCreate and the tests can reach it
         * as host.fragment.
         */
        ExpressbusFragment fragment = new ExpressbusFragment();
        /**
         * Counts onHelpOthers calls; the passenger test expects exactly one after a single tap.
         */
        int helpOthers;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // An id one above the content frame's own, giving the container a distinct id to add
            // the fragment to.
            container.setId(android.R.id.content + 1);
            setContentView(container);
            // The listener is set before the fragment is added, so callbacks from the fragment's
            // first lifecycle steps already reach Host.
            fragment.setSelectListener(this);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }

        @Override
        public void onHelpOthers(int type) {
            helpOthers++;
        }

        @Override
        public void onCallForOther(int type) {
        }
    }

    Host host;
    ExpressbusFragment fragment;

    @Before
    public void openTab() {
        logIn("13800000001");
        // where the location service last put the user
        SpUtils.put(app(), "lat", "34.2610");
        SpUtils.put(app(), "lon", "108.9420");
        SpUtils.put(app(), "address", "钟楼");
        SpUtils.put(app(), "city", "西安市");
        SpUtils.put(app(), "citycode", "029");
        SpUtils.put(app(), "adcode", "610103");
        // a phone with an accelerometer; a fresh detector (the singleton keeps the Application of the test that made it)
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        setStaticField(ShakeDetector.class, "instance", null);
        host = Robolectric.buildActivity(Host.class).setup().get();
        fragment = host.fragment;
        // Lets the fragment transaction and the initial location fill-in run before any test reads
        // views.
        idle();
    }

    private TextView text(int id) {
        return (TextView) fragment.getView().findViewById(id);
    }

    private void chooseDestination() {
        // REQUEST_END makes this the destination, which triggers the fare request.
        fragment.setAddress("西安市", "029", "大雁塔", "34.2190", "108.9640", ExpressbusFragment.REQUEST_END, "610113");
        idle();
    }

    @Test
    public void setsStartAndDestinationAndShowsTheFare() {
        assertEquals("钟楼", text(R.id.tx_start).getText().toString());
        text(R.id.tx_end).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SelectAddressActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is started for a result under REQUEST_END, the code setAddress is later
        // called with.
        assertEquals(ExpressbusFragment.REQUEST_END, picker.requestCode);

        chooseDestination();
        Map<String, Object> asked = backend.received("price/calculateExpressPrice").get(0);
        assertEquals("34.2190", asked.get("destination_lat"));
        // The expected fare is recomputed from the same request parameters, so the label reads
        // 预估价格, that price and 元.
        String price = server.ExpressEndpoints.fare(asked);
        assertEquals("预估价格" + price + "元", text(R.id.tx_price).getText().toString());
    }

    @Test
    public void callsACarAndWaitsForTheDriver() {
        chooseDestination();
        fragment.getView().findViewById(R.id.btn_call).performClick();
        idle();
        Map<String, Object> order = backend.express.lastOrder();
        assertEquals("钟楼", order.get("origin_address"));
        assertEquals("大雁塔", order.get("destination_address"));
        // String.valueOf accepts the flag whether the backend stored it as a number or a string.
        assertEquals("0", String.valueOf(order.get("is_appointment")));
        Intent wait = shadowOf(host).getNextStartedActivity();
        assertEquals(WaitAnswerActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals(order.get("id"), wait.getIntExtra("order_id", 0));
    }

    @Test
    public void callsAPooledScheduledCarForSomeoneElse() {
        chooseDestination();
        text(R.id.tx_appointment).performClick();
        idle();
        text(R.id.tx_pinche).performClick();
        text(R.id.tx_seat).performClick();
        // One tap each on appointment, pooling and seat, then the passenger entry, which calls
        // host.onHelpOthers.
        text(R.id.tx_passenger).performClick();
        assertEquals(1, host.helpOthers);
        // Passes in the chosen passenger, as the host would after the picker answers.
        fragment.setPassenger("王五", "13700000003", 1);
        fragment.getView().findViewById(R.id.btn_call).performClick();
        idle();
        Map<String, Object> order = backend.express.lastOrder();
        assertEquals("1", String.valueOf(order.get("is_appointment")));
        assertEquals("1", String.valueOf(order.get("is_pooling")));
        // After the single tap on tx_seat, the order asks for two seats.
        assertEquals("2", String.valueOf(order.get("seat_num")));
        assertEquals("王五", order.get("change_name"));
        assertEquals("1", String.valueOf(order.get("is_change")));
        // The pooled price sent is below the full fare computed for the same order.
        assertTrue(Double.parseDouble((String) order.get("price")) < Double.parseDouble(server.ExpressEndpoints.fare(order)));
    }

    @Test
    public void nearbyCarsFadeOutWhenNoneAreNearTheNewStart() {
        // Two drivers placed close to the stored start.
        driverAt("3101-3", 34.2625, 108.9431);
        driverAt("3102-3", 34.2601, 108.9410);
        AMap map = ((MapView) fragment.getView().findViewById(R.id.map_expressbus)).getMap();
        // The marker count before any search; the later checks compare against it.
        int before = map.getMapScreenMarkers().size();
        fragment.setAddress("西安市", "029", "钟楼", "34.2610", "108.9420", ExpressbusFragment.REQUEST_START, "610103");
        idle();
        // Setting the same start searches nearby and adds one marker per driver.
        assertEquals(before + 2, map.getMapScreenMarkers().size());

        // A start in another city far away has no drivers near it, so the earlier markers are
        // removed.
        fragment.setAddress("咸阳市", "0910", "咸阳国际机场", "34.4471", "108.7516", ExpressbusFragment.REQUEST_START, "610404");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // past the 500 ms fade-out
        assertEquals(before, map.getMapScreenMarkers().size());
    }

    /** a scanned driver is called from the home screen (MainActivityTest); a code that is not a driver's is refused */
    @Test
    public void aCodeThatIsNotADriversIsRefused() {
        fragment.onScanResult("not a driver code");
        // Text that is not a driver code is refused with a toast.
        assertEquals("无法识别的司机二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void needsADestinationBeforeCalling() {
        fragment.getView().findViewById(R.id.btn_call).performClick();
        assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());
        // Without a destination nothing is published.
        assertTrue(backend.received("express/publishexpress").isEmpty());
    }

    private static SensorManager sensors() {
        return (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
    }

    /** the phone is moved with this acceleration (m/s²), then the shake animation plays out */
    private void move(float x) {
        SensorManager sensors = sensors();
        // One reading with x as given, y at 2 and z at 9.8, about gravity.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{x, 2, 9.8f}).build());
        // Three seconds lets the shake animation and whatever it starts finish.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    @Test
    public void shakesToRequestARideFromWhereTheUserStands() {
        move(8);
        // An x of 8 m/s² publishes nothing, while the 20 below does.
        assertTrue(backend.received("friendshake/publishFriendshake").isEmpty());
        move(20);
        Map<String, Object> order = backend.express.lastOrder();
        assertEquals("钟楼", order.get("origin_address"));
        assertEquals(1, order.get("is_friendshake"));
        Intent pairing = shadowOf(host).getNextStartedActivity();
        assertEquals(PairingActivity.class.getName(), pairing.getComponent().getClassName());
        assertEquals(order.get("id"), pairing.getIntExtra("order_id", 0));
        // The latitude stored as a string in SpUtils is passed on unchanged.
        assertEquals("34.2610", pairing.getStringExtra("lat"));
    }

    @Test
    public void aShakeAsksAGuestToLogIn() {
        // Overrides the login from openTab, so the shake meets a guest.
        SpUtils.put(app(), "isLogin", false);
        move(20);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.received("friendshake/publishFriendshake").isEmpty());
    }
}
