/*
 * Robolectric tests of the car-sharing home map inside MainActivity. Each test starts with a
 * logged-in user, one registered car near a faked GPS fix and a registered accelerometer. It then
 * drives the fragment's views and dialogs and checks what the screen shows. Started activities are
 * only recorded, so a test reads the recorded intent, builds the target itself and, where a result
 * matters, hands that result back to the host by hand.
 */
package cn.seldenor.share.newenergy;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.services.poisearch.PoiSearch;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.Collections;
import java.util.Locale;

import cn.seldenor.share.newenergy.ui.activity.SelectAddressActivity;
import cn.seldenor.share.newenergy.ui.activity.WebActivity;
import cn.seldenor.share.newenergy.ui.fragment.NewenergyFragment;
import cn.seldenor.share.ui.activity.MainActivity;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car sharing home map: search another area from the radar, shake for a recommended car, the billing rules. */
public class FindCarTest extends AppTest {
    private MainActivity host;
    private NewenergyFragment fragment;

    @Before
    public void setUp() {
        logIn("13800000003");
        backend.sharedCars.addCar("D300", "陕A·30000", "E6S", 34.2610, 108.9430, "00:11:22:33:44:77");
        // Permission, provider and last known fix are set before the activity is built, so the
        // location lookup made as the map starts finds this point, just south-west of the car.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(34.2600);
        location.setLongitude(108.9400);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // Registered before the screen starts, so listeners the screen registers and the lookup in
        // shake both find this sensor.
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idled twice so tasks queued during the first pass also finish before the fragment is
        // read.
        idle();
        idle();
        // Assumes the car-sharing fragment is the first fragment MainActivity adds.
        fragment = (NewenergyFragment) host.getSupportFragmentManager().getFragments().get(0);
    }

    private static SensorManager sensors() {
        return (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
    }

    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    @Test
    public void searchesAnotherAreaFromTheRadar() {
        view(R.id.iv_radar).performClick();
        // The radar button opens a dialog; the range label must follow the seek bar at once, with
        // no idle in between.
        Dialog radar = ShadowDialog.getLatestDialog();
        ((SeekBar) radar.findViewById(R.id.sb_range)).setProgress(100);
        assertEquals("(600米)", ((TextView) radar.findViewById(R.id.tv_radar_range)).getText().toString());

        radar.findViewById(R.id.tv_radar_location).performClick();
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), search.getComponent().getClassName());
        SelectAddressActivity screen = Robolectric.buildActivity(SelectAddressActivity.class, search).setup().get();
        Address place = new Address(Locale.CHINA);
        place.setFeatureName("钟楼");
        place.setLocality("西安市");
        place.setLatitude(34.2610);
        place.setLongitude(108.9423);
        // The geocoder shadow is primed before text is typed, so the search that the text change
        // triggers returns this single place.
        shadowOf(PoiSearch.geocoder(app())).setFromLocation(Collections.singletonList(place));
        ((EditText) screen.findViewById(R.id.et_search)).setText("钟楼");
        idle();
        RecyclerView list = screen.findViewById(R.id.rv_search);
        View item = list.getChildAt(0);
        // The first result row is tapped with a raw down/up pair at its centre, 50 ms apart, sent
        // to the list itself.
        long now = SystemClock.uptimeMillis();
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();

        assertTrue(screen.isFinishing());
        // Results are not passed between separately built activities, so the picker's code and
        // data are fed back to the host against the original intent; the label then joins locality
        // and feature name with a middle dot.
        shadowOf(host).receiveResult(search, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("西安市 · 钟楼", ((TextView) radar.findViewById(R.id.tv_radar_location)).getText().toString());
    }

    @Test
    public void shakingThePhoneRecommendsTheNearestCar() {
        view(R.id.iv_location).performClick();
        idle();
        // The car card pager stays hidden after recentring until a shake happens.
        assertEquals(View.GONE, view(R.id.vp_car_info).getVisibility());

        shake();

        ViewPager pager = (ViewPager) view(R.id.vp_car_info);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(0, pager.getCurrentItem());
        // After one shake, the first card shows and at least one route polyline is on the map.
        assertFalse("a walking route to the car is drawn", fragment.getMap().getPolylines().isEmpty());
    }

    /**
     * Sends one accelerometer reading, 20 on x with about gravity on z, to every registered
     * listener, then idles so the app's reaction runs.
     */
    private void shake() {
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{20f, 0f, 9.8f}).build());
        idle();
    }

    @Test
    public void showsTheBillingRules() {
        // Reuses the marker tap from RentalFlowTest to raise the car card, then taps the
        // billing-rules text on its first page.
        RentalFlowTest.tapTheCar(fragment);
        tap(((ViewPager) view(R.id.vp_car_info)).getChildAt(0), "计费规则");
        Intent rules = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), rules.getComponent().getClassName());

        WebActivity page = Robolectric.buildActivity(WebActivity.class, rules).setup().get();
        // The web view is taken as the first child of the web container, not found by id.
        WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.ll_web)).getChildAt(0);
        // Only the URL's ending is checked, so the base address before it may differ.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("content/app/page?id=37"));
        assertEquals(page.getString(R.string.accounting_rules), rules.getStringExtra("title"));
    }
}
