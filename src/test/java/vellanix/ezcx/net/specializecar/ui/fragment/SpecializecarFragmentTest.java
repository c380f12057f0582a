/*
 * Robolectric tests for the special-car home tab fragment, hosted in a bare FragmentActivity.
 * Setup grants location, fakes a GPS fix and a geocoder answer so that the pick-up resolves to 钟楼,
 * then adds the fragment. Tests set a destination through setAddress, switch car class in a list
 * dialog, call now, book for later, name another passenger, or look up a flight for an airport
 * pick-up. They check the fragment's views, toasts, started intents and the requests the backend
 * received. Dialogs are driven through ShadowDialog and a recursive view search by type and text.
 */
package vellanix.ezcx.net.specializecar.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.poisearch.PoiSearch;
import com.bigkoo.pickerview.lib.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import testsupport.AppTest;
import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.specializecar.R;
import vellanix.ezcx.net.specializecar.ui.activity.WaitSpecializeCarActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 专车首页: pick-up from the location, destination, fares by car class, calling now or for later, airport pick-up. */
public class SpecializecarFragmentTest extends AppTest {
    private FragmentActivity host;
    private SpecializecarFragment fragment;

    @Before
    public void openSpecialCarTab() {
        // Permission and the simulated fix are set before the fragment is added, since it locates
        // the user when it starts.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Address here = new Address(Locale.CHINA);
        here.setLocality("西安市");
        here.setFeatureName("钟楼");
        here.setAddressLine(0, "西安市碑林区钟楼");
        // Every reverse geocode now answers with this one address, whose feature name becomes the
        // pick-up text.
        shadowOf(PoiSearch.geocoder(app())).setFromLocation(Collections.singletonList(here));
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(34.2610);
        location.setLongitude(108.9423);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(location);

        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(View.generateViewId());
        host.setContentView(container);
        fragment = new SpecializecarFragment();
        // Replaced by a lambda that does nothing, so any call the fragment makes to it opens no
        // other screen.
        fragment.startSelectListener = (context, requestCode, city, pageState, pageTitle) -> { };
        host.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        idle();
    }

    private TextView text(int id) {
        return (TextView) fragment.getView().findViewById(id);
    }

    private void chooseDestination() {
        // Sets 大雁塔 and its coordinates as the destination, which makes the fragment work out the
        // route and ask for prices.
        fragment.setAddress("西安市", "029", "大雁塔", "34.2185", "108.9640", 3, "610113");
        idle();
    }

    /** the car-class picker: tap a class in its list, then 确定 */
    private static void pick(int position) {
        // Takes the first ListView in the latest dialog; performItemClick needs a row view, so one
        // is built from the adapter, with the position also used as the id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView classes = find(dialog.getWindow().getDecorView(), ListView.class, null);
        classes.performItemClick(classes.getAdapter().getView(position, null, classes), position, position);
        find(dialog.getWindow().getDecorView(), TextView.class, "确定").performClick();
        idle();
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        // Depth-first search that returns the first match, or null. A null text matches any view
        // of the type; a non-null text requires the type to be a TextView, or the cast throws.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aDestinationGivesTheRouteAndTheFareOfEachCarClass() {
        assertEquals("钟楼", text(R.id.specializetv_start).getText().toString());
        chooseDestination();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.specializecar_info).getVisibility());
        assertTrue(fragment.getDistance() > 0);
        // The first price request is for car class 0; after pick(2), the second request carries 2
        // and is expected to cost more for the same route.
        Map<String, Object> asked = backend.received("price/calculateTailoredTaxiPrice").get(0);
        assertEquals(0, asked.get("car_type"));
        String economy = text(R.id.specialize_price).getText().toString();

        // 商务型 costs more for the same route
        fragment.getView().findViewById(R.id.car_type_RL).performClick();
        pick(2);
        assertEquals("商务型", text(R.id.car_type).getText().toString());
        assertEquals(2, backend.received("price/calculateTailoredTaxiPrice").get(1).get("car_type"));
        assertTrue(Double.parseDouble(text(R.id.specialize_price).getText().toString()) > Double.parseDouble(economy));
    }

    @Test
    public void locatingWhereTheMapNamesNoPlaceSaysSo() {
        // With the geocoder returning nothing, locating again produces the "未搜索到结果" toast.
        shadowOf(PoiSearch.geocoder(app())).setFromLocation(Collections.<Address>emptyList());
        fragment.getView().findViewById(R.id.iv_location).performClick();
        idle();
        assertEquals("未搜索到结果", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callingASpecialCarNowOpensTheWaitingScreen() {
        logIn("13800138000");
        chooseDestination();
        String price = text(R.id.specialize_price).getText().toString();
        fragment.getView().findViewById(R.id.callcar).performClick();
        idle();
        Intent wait = shadowOf(host).getNextStartedActivity();
        assertEquals(WaitSpecializeCarActivity.class.getName(), wait.getComponent().getClassName());
        // The order is sent as not booked (is_appointment 0), with the price shown on screen as
        // offer_price and the two address names.
        Map<String, Object> sent = backend.received("tailoredTaxi/publishTailoredTaxi").get(0);
        assertEquals("钟楼", sent.get("origin_address"));
        assertEquals("大雁塔", sent.get("destination_address"));
        assertEquals(0, sent.get("is_appointment"));
        assertEquals(price, sent.get("offer_price"));
        // The test expects order ids from 13001 up, and expects the destination to reset so the
        // tab is ready for the next call.
        assertTrue(wait.getIntExtra("order_id", 0) >= 13001);
        // the tab is ready for the next call
        assertEquals("到哪里去", text(R.id.specialize_end).getText().toString());
    }

    @Test
    public void bookingForLaterNeedsADestinationAndATime() {
        logIn("13800138000");
        // Switching to booking shows the time field; asking for a time before any destination
        // gives a toast.
        fragment.getView().findViewById(R.id.tx_before).performClick();
        assertEquals(View.VISIBLE, text(R.id.tv_time).getVisibility());
        tap(host, "出发时间");
        assertEquals("请先选择终点位置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callingForAnotherPersonSendsThePassenger() {
        logIn("13800138000");
        // Naming a passenger turns is_change to 1 and adds their name and phone to the order.
        fragment.setPassenger("王芳", "13900000001", 0);
        chooseDestination();
        fragment.getView().findViewById(R.id.callcar).performClick();
        idle();
        Map<String, Object> sent = backend.received("tailoredTaxi/publishTailoredTaxi").get(0);
        assertEquals(1, sent.get("is_change"));
        assertEquals("王芳", sent.get("change_name"));
        assertEquals("13900000001", sent.get("change_mobile"));
    }

    /** 接送机 → 接机: the flight number, then the date picker for the day of the flight */
    private Dialog flightDays(String flightNo) {
        Address airport = new Address(Locale.CHINA);
        airport.setLocality("咸阳市");
        airport.setFeatureName("咸阳国际机场");
        airport.setAddressLine(0, "咸阳国际机场T3航站楼");
        airport.setLatitude(34.4471);
        airport.setLongitude(108.7516);
        // The airport address is set first so the pick-up resolves to the airport once the flight
        // is known.
        shadowOf(PoiSearch.geocoder(app())).setFromLocation(Collections.singletonList(airport));
        fragment.getView().findViewById(R.id.tx_jiesong).performClick();
        text(R.id.specializetv_start).performClick();
        Dialog flights = ShadowDialog.getLatestDialog();
        ((TextView) flights.findViewById(R.id.ed_flight)).setText(flightNo);
        tap(flights.getWindow().getDecorView(), "确定");
        // Confirming the flight number opens the date picker, which is returned for the caller to
        // confirm or cancel.
        return ShadowDialog.getLatestDialog();
    }

    /** ... and the day of the flight, tomorrow */
    private void lookUpFlight(String flightNo) {
        Dialog days = flightDays(flightNo);
        ((WheelView) days.findViewById(R.id.options1)).scrollTo(1);
        tap(days.getWindow().getDecorView(), "确定");
    }

    @Test
    public void aFlightDayCancelledLooksNothingUp() {
        logIn("13800138000");
        Dialog days = flightDays("MU2101");
        tap(days.getWindow().getDecorView(), "取消");
        assertFalse(days.isShowing());
        // Cancelling the day picker closes it and sends no flightSchedule request.
        assertTrue(backend.received("tailoredTaxi/flightSchedule").isEmpty());
    }

    @Test
    public void anAirportPickUpStartsAtTheFlightsArrival() {
        logIn("13800138000");
        // Typed in lower case; the pick-up shows it as MU2101 with the arrival time and airport.
        lookUpFlight("mu2101");
        assertEquals("MU2101\n05月01日 10:10 到达 咸阳国际机场", text(R.id.specializetv_start).getText().toString());
        chooseDestination();
        fragment.getView().findViewById(R.id.callcar).performClick();
        idle();
        Map<String, Object> sent = backend.received("tailoredTaxi/publishTailoredTaxi").get(0);
        assertEquals(1, sent.get("is_back"));
        assertEquals("咸阳国际机场", sent.get("origin_address"));
        // The order starts at the flight's arrival, sent in seconds (the millis divided by 1000),
        // with is_back 1 and the airport as origin.
        assertEquals(DateUtils2.toMillis("2030-05-01 10:10:00") / 1000, ((Number) sent.get("start_time")).longValue());
    }

    @Test
    public void anUnknownFlightLeavesThePickUpOpen() {
        logIn("13800138000");
        lookUpFlight("XX0000");
        // The unknown number is still sent as typed, and the pick-up falls back to its prompt
        // text.
        assertEquals("XX0000", backend.received("tailoredTaxi/flightSchedule").get(0).get("flightNo"));
        assertEquals("输入航班号,享更多接机服务", text(R.id.specializetv_start).getText().toString());
    }

    @Test
    public void theFlightsLookedUpAreListedUntilCleared() {
        logIn("13800138000");
        lookUpFlight("MU2101");
        // the picker shows the list it kept at its last opening, and keeps the server's for the next one
        text(R.id.specializetv_start).performClick();
        idle();
        text(R.id.specializetv_start).performClick();
        idle();
        Dialog flights = ShadowDialog.getLatestDialog();
        assertEquals(1, ((RecyclerView) flights.findViewById(R.id.pop_rv)).getAdapter().getItemCount());
        TextView clear = (TextView) flights.findViewById(R.id.tv_clear);
        assertEquals("清空历史记录", clear.getText().toString());
        clear.performClick();
        idle();
        assertEquals("暂无历史记录", clear.getText().toString());
        assertEquals(1, backend.received("tailoredTaxi/emptyFlightScheduleRecord").size());
    }
}
