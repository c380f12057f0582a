/*
 * Shared helpers for the ridesharing screen tests. They place the simulated device at a GPS fix
 * with a matching reverse-geocoded address, walk view trees to find widgets by type or by exact
 * text, and drive the pickers a screen shows in its latest dialog. They can also publish a
 * passenger request through the app's own API. Subclasses read and seed the backend's ridesharing
 * state through rides(). The picker helpers read whichever dialog Robolectric recorded last, so
 * the screen must already have opened that dialog before pickTime or pickOption runs.
 */
package cn.seldenor.yueyun.ridesharing;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.services.poisearch.PoiSearch;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.PublishStrokeInfoBean;
import java.util.Map;
import server.RidesharingEndpoints;
import testsupport.AppTest;

import static org.robolectric.Shadows.shadowOf;

/** Ridesharing screens: the device's position, the pickers the screens open, the ridesharing backend state. */
public abstract class RideTest extends AppTest {

    /**
     * Wraps the shared backend so tests can seed and inspect the strokes, orders and routes maps
     * that later assertions read.
     */
    protected RidesharingEndpoints rides() {
        return RidesharingEndpoints.of(backend);
    }

    /** the device stands at this place (GPS fix and its address) */
    protected static void standAt(String place, double lat, double lon) {
        // The permission is granted before the fix is simulated, so code that checks
        // ACCESS_FINE_LOCATION sees it already held.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // The fix is stamped with the current time, so it is newer than any fix an earlier standAt
        // simulated.
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is switched on so isProviderEnabled checks see it as available when the
        // fix is delivered.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        // The geocoded address follows the place argument: it is the feature name and the end of
        // the address line, with city and district fixed and the same coordinates as the fix.
        Address address = new Address(Locale.CHINA);
        address.setFeatureName(place);
        address.setAddressLine(0, "陕西省西安市" + place);
        address.setLocality("西安市");
        address.setSubLocality("雁塔区");
        address.setLatitude(lat);
        address.setLongitude(lon);
        // Lookups through the app's geocoder now return this one address.
        shadowOf(PoiSearch.geocoder(app())).setFromLocation(Collections.singletonList(address));
    }

    /**
     * Pre-order depth-first walk: a matching view is added before its children, so the list
     * follows the tree's declaration order. A ViewGroup that itself matches is both added and
     * descended into.
     */
    private static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /**
     * Returns every view under root, root included, that is an instance of type, in collect's
     * pre-order; the list is empty when none match.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> viewsOf(View root, Class<T> type) {
        List<View> out = new ArrayList<>();
        collect(root, type, out);
        // The detour through List<?> is needed because List<View> can't be cast straight to
        // List<T>; every element passed type.isInstance, so the cast holds.
        return (List<T>) (List<?>) out;
    }

    /**
     * Decor view of the most recently shown dialog; with no dialog shown yet, getLatestDialog
     * gives null and this throws a NullPointerException.
     */
    protected static View dialogRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /**
     * Clicks the first TextView in pre-order whose characters equal text exactly, then runs queued
     * main-thread work; buttons are found too, since Button extends TextView.
     */
    protected static void clickText(View root, String text) {
        for (TextView view : viewsOf(root, TextView.class)) {
            if (text.contentEquals(view.getText())) {
                view.performClick();
                idle();
                return;
            }
        }
        // Fails the test instead of clicking nothing, so a missing label is reported at this
        // point.
        throw new AssertionError("no \"" + text + "\" on screen");
    }

    /** in the open time selector: the day (0 today, 1 tomorrow ...), hour and minute, then 确定 */
    protected static void pickTime(int day, int hour, int minute) {
        // Relies on the dialog's NumberPickers coming in pre-order as day, hour, minute.
        View root = dialogRoot();
        List<NumberPicker> wheels = viewsOf(root, NumberPicker.class);
        wheels.get(0).setValue(day);
        wheels.get(1).setValue(hour);
        // The minute wheel is set to minute / 10: minute 30 sets 3, and 35 also sets 3 because the
        // integer division drops the remainder.
        wheels.get(2).setValue(minute / 10);
        clickText(root, "确定");
    }

    /** in the open options picker: the option at position, then 确定 */
    protected static void pickOption(int position) {
        View root = dialogRoot();
        ListView list = viewsOf(root, ListView.class).get(0);
        // Fires the first ListView's item-click listener for position with a null view and the
        // position as id, as a tap on that row would.
        list.performItemClick(null, position, position);
        clickText(root, "确定");
    }

    /** a ride request the passenger published earlier (through the app's own API) */
    protected static int publishedRequest(Map<String, Object> user, String destination) {
        // The destination coordinates are always those of one fixed point, whatever name is
        // passed.
        PublishStrokeInfoBean info = new PublishStrokeInfoBean();
        // Times are epoch seconds: start 24 hours from now, latest start an hour later, e.g. now
        // 1,700,000,000 gives 1,700,086,400 and 1,700,090,000.
        long tomorrow = System.currentTimeMillis() / 1000 + 24 * 3600;
        info.setStartTime(Long.toString(tomorrow));
        info.setLatestTime(Long.toString(tomorrow + 3600));
        info.setOrigin("大雁塔");
        info.setOriginCity("西安市");
        info.setOriginCityCode("029");
        info.setOriginLat(34.2186);
        info.setOriginLon(108.9598);
        info.setDestination(destination);
        info.setDestinationCity("西安市");
        info.setDestinationCityCode("029");
        info.setDestinationLat(34.3767);
        info.setDestinationLon(108.9394);
        info.setSeatNum(1);
        info.setPrice("45.00");
        // Blocks on the observable's first emission and returns the stroke id the backend
        // assigned; user must hold an Integer id and a String token, or the casts fail.
        return RidesharingApi.getInstance().publishStroke((Integer) user.get("id"), (String) user.get("token"), info)
                .toBlocking().first().getData().getStroke_id();
    }

    /** a finger on the view where it shows on the screen, and off again: the window hands the touch down to what lies there */
    protected static void tapOnScreen(View view) {
        // getLocationInWindow gives the view's top-left in window coordinates; adding half the
        // size aims at the centre, e.g. (0, 200) with 100x40 gives (50, 220).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // Dispatching at the root makes the touch travel down through every parent's touch
        // handling, as a finger's does.
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event keeps the down time and comes 50 ms later, so it reads as a short tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    protected static String text(View screenView, int id) {
        // Throws ClassCastException if id is not a TextView and NullPointerException if no such
        // view is under screenView.
        return ((TextView) screenView.findViewById(id)).getText().toString();
    }
}
