/*
 * Robolectric tests for TaxiFragment, run inside a bare FragmentActivity. Before each test the
 * fragment gets fine-location permission, a shadowed geocoder answer and a simulated GPS fix, so
 * the pick-up is already filled in when a test starts. Most tests set a destination and press the
 * call button and its confirm dialog through callTaxi. They then check the activity started next
 * and the request bodies the test backend recorded under "taxi/publishTaxi". Other tests cover
 * booking ahead, calling for another passenger through CallForOtherPersonActivity's result, the
 * nearby-taxi search and the toast shown when the geocoder finds nothing.
 */
package cn.seldenor.taxi.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.UploadInfo;
import com.amap.api.services.poisearch.PoiSearch;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import cn.seldenor.taxi.R;
import ezcx.seldenor.thirdlibrary.router.Router;
import cn.seldenor.taxi.ui.activity.CallForOtherPersonActivity;
import cn.seldenor.taxi.ui.activity.WaitTaxiActivity;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 出租车首页: pick-up from the location, destination, nearby taxis, calling now, for someone else. */
public class TaxiFragmentTest extends AppTest {
    /**
     * The activity whose started intents callTaxi and the tests read; openTaxiTab rebuilds it,
     * together with the fragment, before every test.
     */
    private FragmentActivity host;
    private TaxiFragment fragment;

    @Before
    public void openTaxiTab() {
        // Granted before the fragment is added further down, so the fragment finds fine location
        // already allowed from its first lifecycle step.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Address here = new Address(Locale.CHINA);
        here.setLocality("西安市");
        here.setFeatureName("钟楼");
        here.setAddressLine(0, "西安市碑林区钟楼");
        // Every reverse lookup now answers with this single address; its feature name is what the
        // pick-up test expects to see in taxitv_start.
        shadowOf(PoiSearch.geocoder(app())).setFromLocation(Collections.singletonList(here));
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(34.2610);
        location.setLongitude(108.9423);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The GPS provider is enabled first and the fix is then pushed through the location
        // manager shadow.
        shadowOf(lm).simulateLocation(location);

        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        // The container needs an id so the fragment transaction can target it; generateViewId
        // gives one that no other view in this activity holds.
        container.setId(View.generateViewId());
        host.setContentView(container);
        fragment = new TaxiFragment();
        // A no-op listener is set before the fragment is attached, so anything the fragment hands
        // to startListener does nothing in these tests.
        fragment.startListener = (context, type, city, target) -> { };
        host.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        // commit only schedules the transaction, so idle is called before any test reaches
        // fragment.getView().
        idle();
    }

    private TextView text(int id) {
        // The cast throws ClassCastException if the id belongs to a view that is not a TextView.
        return (TextView) fragment.getView().findViewById(id);
    }

    private Intent callTaxi() {
        // Same destination arguments as the booking test; the call and confirm below assume this
        // destination has been accepted.
        fragment.setAddress("西安市", "029", "大雁塔", "34.2185", "108.9640", 3, "610113");
        idle();
        // the route to the destination is drawn and the call card comes up
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.taxi_info).getVisibility());
        // Positive because the pick-up (34.2610, 108.9423) and the destination (34.2185, 108.9640)
        // are distinct points.
        assertTrue(fragment.getDistance() > 0);
        assertFalse(fragment.getAMap().getPolylines().isEmpty());
        fragment.getView().findViewById(R.id.callcar).performClick();
        // Relies on the confirm dialog opened by callcar being the latest dialog; btn_commit is
        // looked up in it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        idle();
        // Null if the confirm started nothing, so callers that read the result would fail at that
        // point.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void pickUpIsWhereTheUserIsAndNearbyTaxisShow() {
        assertEquals("钟楼", text(R.id.taxitv_start).getText().toString());
        // The simulated latitude 34.2610 comes back as "34.261", the form Double.toString gives
        // for that value.
        assertEquals("34.261", fragment.getStartLat());
        // a taxi (service 12) near the user reports its position; the 5-second search finds it
        UploadInfo taxi = new UploadInfo();
        taxi.setUserID("77-12");
        taxi.setPoint(new LatLonPoint(34.2620, 108.9430));
        NearbySearch.getInstance(app()).uploadNearbyInfoAsyn(taxi);
        idle();
        // Called directly with the user's fix instead of waiting for the timed search.
        fragment.searchNearby(new com.amap.api.maps.model.LatLng(34.2610, 108.9423));
        idle();
        boolean shown = false;
        for (com.amap.api.maps.model.Marker m : fragment.getAMap().getMapScreenMarkers()) {
            // Exact equality works because the marker's latitude is the same double that was
            // uploaded; |= keeps the flag true once any marker matches.
            shown |= m.getPosition() != null && m.getPosition().latitude == 34.2620;
        }
        assertTrue("a taxi marker where the taxi is", shown);
    }

    @Test
    public void locatingWhereTheMapNamesNoPlaceSaysSo() {
        // Overrides the single address set up in openTaxiTab, so the re-locate triggered by
        // iv_location finds nothing.
        shadowOf(PoiSearch.geocoder(app())).setFromLocation(Collections.<Address>emptyList());
        fragment.getView().findViewById(R.id.iv_location).performClick();
        idle();
        assertEquals("未搜索到结果", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callingATaxiNowOpensTheWaitingScreen() {
        logIn("13800138000");
        Intent wait = callTaxi();
        assertEquals(WaitTaxiActivity.class.getName(), wait.getComponent().getClassName());
        // get(0) is the first publish request recorded; it throws if the call sent none.
        Map<String, Object> sent = backend.received("taxi/publishTaxi").get(0);
        assertEquals("钟楼", sent.get("origin_address"));
        assertEquals("大雁塔", sent.get("destination_address"));
        // Both flags are 0 because the ride is for now and for the logged-in user.
        assertEquals(0, sent.get("is_appointment"));
        assertEquals(0, sent.get("is_change"));
        assertTrue(wait.getIntExtra("order_id", 0) > 0);
        // The default of -1 tells a missing extra apart from the expected state 0.
        assertEquals(0, wait.getIntExtra("state", -1));
        // the tab is ready for the next call
        assertEquals("到哪里去", text(R.id.taxitv_end).getText().toString());
    }

    @Test
    public void callingWithoutLoginAsksToLogIn() {
        // the app shell routes this to its login screen (not part of this package)
        Router.registerRoute("activity://app.LoginActivity", Activity.class);
        // Without logIn the call is routed to the registered login route, so the intent returned
        // is the login screen rather than the waiting screen.
        Intent login = callTaxi();
        // The default of 0 means a value of 1 can only come from the extra having been set.
        assertEquals(1, login.getIntExtra("logintype", 0));
        assertTrue(backend.received("taxi/publishTaxi").isEmpty());
    }

    @Test
    public void bookingNeedsTheDestinationBeforeTheTime() {
        fragment.getView().findViewById(R.id.tx_before).performClick();
        assertEquals(View.VISIBLE, text(R.id.tv_time).getVisibility());
        // Picking a departure time before any destination is set only raises the toast.
        tap(host, "出发时间");
        assertEquals("请先选择终点位置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callingForAnotherPersonSendsThePassenger() {
        logIn("13800138000");
        text(R.id.call_other).performClick();
        // The picker screen is then built from this exact intent, so it sees whatever extras the
        // tab put in.
        Intent pick = shadowOf(host).getNextStartedActivity();
        CallForOtherPersonActivity other = Robolectric.buildActivity(CallForOtherPersonActivity.class, pick).setup().get();
        idle();
        ((EditText) other.findViewById(R.id.et_contact_name)).setText("王芳");
        ((EditText) other.findViewById(R.id.et_contact_phone)).setText("1390000");
        ((vellanix.ezcx.net.apublic.widget.HeadLayout) other.findViewById(R.id.hl_head)).getRightTextView().performClick();
        // A seven-digit number is refused and the screen stays open.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) other.findViewById(R.id.et_contact_phone)).setText("13900000001");
        ((vellanix.ezcx.net.apublic.widget.HeadLayout) other.findViewById(R.id.hl_head)).getRightTextView().performClick();
        // The eleven-digit number passes, and the name and phone come back in the result intent.
        Intent result = shadowOf(other).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
        // MainActivity hands the passenger to the tab
        fragment.setPassenger(result.getStringExtra("name"), result.getStringExtra("phone_number"), 0);
        callTaxi();
        Map<String, Object> sent = backend.received("taxi/publishTaxi").get(0);
        // The passenger set from the picker's result turns the order into one for someone else,
        // with their name and number.
        assertEquals(1, sent.get("is_change"));
        assertEquals("王芳", sent.get("change_name"));
        assertEquals("13900000001", sent.get("change_mobile"));

        // next time the person is in the history and one tap picks them
        CallForOtherPersonActivity again = Robolectric.buildActivity(CallForOtherPersonActivity.class).setup().get();
        idle();
        RecyclerView history = (RecyclerView) again.findViewById(R.id.rv_history_passenger);
        // A second picker built without any intent still lists one passenger, the one confirmed
        // above, so the history outlives the first instance.
        assertEquals(1, history.getAdapter().getItemCount());
    }

    @Test
    public void bookingATaxiForTomorrowSendsTheTime() {
        logIn("13800138000");
        fragment.setAddress("西安市", "029", "大雁塔", "34.2185", "108.9640", 3, "610113");
        idle();
        fragment.getView().findViewById(R.id.tx_before).performClick();
        text(R.id.tv_time).performClick();
        // The time picker is walked by child position: child 0 of the content frame is the picker,
        // its child 1 holds the day list and its child 0 holds the confirm button at index 2, so a
        // layout change breaks these indexes.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        android.widget.ListView days = (android.widget.ListView) ((ViewGroup) picker.getChildAt(1)).getChildAt(0);
        // Position 1 and id 1 pick the second day in the list; no item view is passed.
        days.performItemClick(null, 1, 1); // 明天
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick(); // 确定
        assertFalse("出发时间".equals(text(R.id.tv_time).getText().toString())); // the time chosen is shown
        callTaxi();
        Map<String, Object> sent = backend.received("taxi/publishTaxi").get(0);
        assertEquals(1, sent.get("is_appointment"));
        // start_time is compared in seconds, so current milliseconds are divided by 1000 (e.g.
        // 5000 ms becomes 5) and the booked time must lie after now.
        assertTrue(((Number) sent.get("start_time")).longValue() > System.currentTimeMillis() / 1000);
    }
}
