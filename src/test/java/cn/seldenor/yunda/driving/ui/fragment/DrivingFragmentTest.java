/*
 * Drives the designated-driver tab under Robolectric. Each test hosts the fragment in a bare
 * FragmentActivity with a faked GPS fix and geocoder answer, then sets a destination the way the
 * address page hands it back. It then taps controls and checks three things: what the fragment
 * shows, which requests the backend recorded, and which activity was started next. The helpers
 * share the setup: open prepares location and hosting, goTo supplies the destination, and text
 * reads a label.
 */
package cn.seldenor.yunda.driving.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.poisearch.PoiSearch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.seldenor.yunda.driving.DrivingAppTest;
import cn.seldenor.yunda.driving.R;
import cn.seldenor.yunda.driving.ui.activity.CallForOtherPersonActivity;
import cn.seldenor.yunda.driving.ui.activity.OrderDetailActivity;
import cn.seldenor.yunda.driving.ui.activity.WaitDrivingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrivingFragmentTest extends DrivingAppTest {

    /** the 代驾 tab, with the passenger standing at 钟楼 */
    private DrivingFragment open() {
        // A single geocoder result whose feature name becomes the pick-up label; its coordinates
        // equal the fix set in open(List), so the start point and its named place agree.
        Address address = new Address(Locale.CHINA);
        address.setFeatureName("钟楼");
        address.setLocality("西安市");
        address.setLatitude(34.2610);
        address.setLongitude(108.9423);
        return open(Collections.singletonList(address));
    }

    /** the 代驾 tab, with the passenger standing where the map names these places */
    private DrivingFragment open(List<Address> placesHere) {
        // Permission, last known fix and geocoder answer are all set before the fragment is added,
        // because the start label is checked as soon as open returns.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.2610);
        here.setLongitude(108.9423);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Passing an empty list here is the case where no named place is found, so the pick-up
        // label keeps its placeholder.
        shadowOf(PoiSearch.geocoder(app())).setFromLocation(placesHere);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DrivingFragment fragment = new DrivingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // A transaction's commit is asynchronous, so idle is needed to run it on the main looper;
        // without it getView would still be null.
        idle();
        return fragment;
    }

    /**
     * Fails with ClassCastException if the id names a view that is not a TextView, and with
     * NullPointerException before the fragment has a view.
     */
    private static String text(DrivingFragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** the destination chosen on the address page: 大雁塔 */
    private static void goTo(DrivingFragment f) {
        // City, city code, place name, then latitude and longitude as strings; the last two values
        // are passed as they stand.
        f.setAddress("西安市", "029", "大雁塔", "34.2198", "108.9640", 3, "610113");
        // Lets the estimate request made for the new destination finish and its answer reach the
        // views.
        idle();
    }

    @Test
    public void theEstimateForTheRouteIsShownAndTheDriverIsCalled() {
        Map<String, Object> user = logIn("13800000061");
        DrivingFragment f = open();
        assertEquals("钟楼", text(f, R.id.drvingtv_start));

        goTo(f);
        // Reads only the first recorded estimate request; get(0) throws IndexOutOfBoundsException
        // if setting the destination sent none.
        Map<String, Object> asked = backend.received("price/calculateEstimatedPrice").get(0);
        int meters = (Integer) asked.get("offer_distance");
        // The straight line between the points is roughly 5 km (0.0412° of latitude ≈ 4.6 km,
        // 0.0217° of longitude ≈ 2.0 km at this latitude), so any route length sent must exceed
        // 4000 m.
        assertTrue(meters > 4000);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.ll_price_infos).getVisibility());
        assertEquals("39.00", text(f, R.id.tx_price)); // within the 10 km of the starting price

        f.getView().findViewById(R.id.callcar).performClick();
        idle();
        Map<String, Object> order = backend.received("designatedDriver/publish").get(0);
        assertEquals("钟楼", order.get("origin_address"));
        assertEquals("大雁塔", order.get("destination_address"));
        assertEquals("39.00", order.get("price"));
        // 0 marks an order for the logged-in user; the last test shows 1 once another passenger is
        // set.
        assertEquals(0, order.get("is_change"));
        assertEquals(user.get("id"), order.get("uid"));
        Intent wait = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(WaitDrivingActivity.class.getName(), wait.getComponent().getClassName());
        // Order id and end latitude travel as intent extras to the waiting screen; a missing extra
        // yields the default 0 and fails these checks.
        assertEquals(7001, wait.getIntExtra("order_id", 0));
        assertEquals(34.2198, wait.getDoubleExtra("endLat", 0), 1e-6);
        // the tab is ready for the next order
        assertEquals("到哪里去", text(f, R.id.drvingtv_end));
    }

    @Test
    public void aSpotWithoutNamedPlacesLeavesThePickUpToBeChosen() {
        DrivingFragment f = open(Collections.<Address>emptyList());
        assertEquals("未搜索到结果", ShadowToast.getTextOfLatestToast());
        assertEquals("正在获取上车地点", text(f, R.id.drvingtv_start));
    }

    @Test
    public void theMakeUpOfTheEstimateIsShown() {
        DrivingFragment f = open();
        goTo(f);
        // The detail screen is built below from the very intent the fragment started, as the
        // system would build it.
        f.getView().findViewById(R.id.lookdetail).performClick();
        Intent detail = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());

        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        idle();
        assertEquals("39.00", ((TextView) screen.findViewById(R.id.tx_price)).getText().toString());
        assertEquals("起步价(10公里)", ((TextView) screen.findViewById(R.id.start_mileage)).getText().toString());
        assertEquals("39.00元", ((TextView) screen.findViewById(R.id.start_price)).getText().toString());
        // The route stays under the starting-price distance, so no mileage is billed on top of it.
        assertEquals("里程费(0公里)", ((TextView) screen.findViewById(R.id.exceed_mileage)).getText().toString());
    }

    @Test
    public void aSecondOrderWhileOneIsOpenIsRefused() {
        logIn("13800000062");
        DrivingFragment f = open();
        goTo(f);
        f.getView().findViewById(R.id.callcar).performClick();
        idle();
        // Consumes the activity started by the first order so the check below sees only what the
        // second tap starts.
        shadowOf(f.getActivity()).getNextStartedActivity();
        goTo(f);
        f.getView().findViewById(R.id.callcar).performClick();
        idle();
        // Both taps reach the backend, but only one order is stored and nothing new starts, so the
        // refusal comes from the backend's answer.
        assertEquals(2, backend.received("designatedDriver/publish").size());
        assertEquals(null, shadowOf(f.getActivity()).getNextStartedActivity());
        assertEquals(1, driving.orders.size());
    }

    @Test
    public void theDesignatedDriversNearbyAreShownOnTheMap() {
        DrivingFragment f = open();
        // Uploads go to the nearby search; the idle below lets them land before the markers are
        // counted.
        driverAt("3101-4", 34.2625, 108.9431); // a designated driver (service 4)
        driverAt("3102-1", 34.2601, 108.9410); // an express-car driver
        idle();
        // Markers already on the map are counted first, so the check measures only what the search
        // adds.
        int before = f.mapView.getMap().getMapScreenMarkers().size();

        f.searchNearbyCars(new LatLng(34.2610, 108.9423));
        idle();

        List<Marker> markers = f.mapView.getMap().getMapScreenMarkers();
        // Only one of the two drivers gains a marker, and it is the last in the list, at the
        // designated driver's latitude.
        assertEquals(before + 1, markers.size());
        assertEquals(34.2625, markers.get(markers.size() - 1).getPosition().latitude, 1e-6);
    }

    @Test
    public void aDriverIsCalledForSomeoneElse() {
        logIn("13800000063");
        DrivingFragment f = open();
        // A one-element array lets the anonymous listener write the page number, since a captured
        // local must be effectively final.
        int[] page = {0};
        f.setStartSelectListener(new DrivingFragment.StartSelectListener() {
            public void onStartSelect(Context context, int start, String address, int state) { }
            public void onSelectPage(int p) { page[0] = p; }
        });
        f.getView().findViewById(R.id.call_other).performClick();
        assertEquals(10, page[0]); // MainActivity opens the contact page for result 10
        CallForOtherPersonActivity other = Robolectric.buildActivity(CallForOtherPersonActivity.class).setup().get();
        idle();
        ((EditText) other.findViewById(R.id.et_contact_name)).setText("王先生");
        ((EditText) other.findViewById(R.id.et_contact_phone)).setText("13700000001");
        // Finishes the contact page through its right title button; its result intent carries the
        // name and phone under the keys read below.
        other.onRightTextClick();
        Intent result = shadowOf(other).getResultIntent();
        f.setPassenger(result.getStringExtra("name"), result.getStringExtra("phone_number")); // as MainActivity hands it on
        assertEquals("王先生", text(f, R.id.call_other));

        goTo(f);
        f.getView().findViewById(R.id.callcar).performClick();
        idle();
        Map<String, Object> order = backend.received("designatedDriver/publish").get(0);
        // With a passenger set, is_change becomes 1 and the order carries that passenger's name
        // and phone.
        assertEquals(1, order.get("is_change"));
        assertEquals("王先生", order.get("change_name"));
        assertEquals("13700000001", order.get("change_mobile"));
        assertEquals("帮人叫代驾", text(f, R.id.call_other)); // the next order is the user's own again
    }
}
