/*
 * Tests SelectAddressActivity, opened with a mode extra and a city, through the result it returns.
 * Picking an item finishes the activity with result code 1001 and an intent carrying address,
 * city, district, adCode, cityCode and coordinates. Keyword search results come from the shadowed
 * geocoder behind PoiSearch. In mode 3 the list shows the user's past destinations; choosing one
 * posts it to user/setcommonaddress and updates the stored user object. A later mode 1 screen then
 * shows it on its home button. Items are chosen with real touch events, so the list's own touch
 * handling is exercised.
 */
package vellanix.ezcx.net.apublic.ui;

import android.content.Intent;
import android.location.Address;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.poisearch.PoiSearch;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import testsupport.AppTest;
import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.model.entity.CommonAddressBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectAddressActivityTest extends AppTest {

    /**
     * Idles after setup so work started during creation has run before the caller reads the list.
     */
    static SelectAddressActivity open(int mode) {
        Intent intent = new Intent(app(), SelectAddressActivity.class).putExtra("mode", mode).putExtra("city", "西安市");
        SelectAddressActivity screen = Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /**
     * The result's adCode is checked against the value passed here as the postal code.
     */
    private static Address place(String name, String district, double lat, double lon, String adCode) {
        Address address = new Address(Locale.CHINA);
        address.setFeatureName(name);
        address.setAddressLine(0, "陕西省西安市" + district + name);
        address.setLocality("西安市");
        address.setSubLocality(district);
        address.setPostalCode(adCode);
        address.setLatitude(lat);
        address.setLongitude(lon);
        return address;
    }

    /**
     * getChildAt works by laid-out child index, which matches the adapter position only while the
     * list is unscrolled.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_address_start)).getText().toString();
    }

    /** a finger on the item and off again */
    private static void tap(RecyclerView list, int position) {
        View item = list.getChildAt(position);
        // Touches the centre of the item; for example, an item spanning 100 to 300 vertically gets
        // y = 200.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // An UP 50 ms after the DOWN at the same point counts as a tap, not a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void aPlaceFoundByKeywordIsReturnedToTheRide() {
        SelectAddressActivity screen = open(1);
        // Both results are supplied before typing, so the search that the text triggers sees them.
        shadowOf(PoiSearch.geocoder(app())).setFromLocation(Arrays.asList(
                place("钟楼", "莲湖区", 34.2610, 108.9423, "610104"), place("钟楼饭店", "碑林区", 34.2603, 108.9441, "610103")));
        ((EditText) screen.findViewById(R.id.et_search)).setText("钟楼");
        idle();

        RecyclerView list = screen.findViewById(R.id.rv_search);
        assertEquals(2, list.getChildCount());
        assertEquals("钟楼饭店", title(list, 1));
        // The second row is chosen so the assertions show the result comes from the touched row,
        // not simply the first.
        tap(list, 1);

        assertTrue(screen.isFinishing());
        assertEquals(1001, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("钟楼饭店", result.getStringExtra("address"));
        assertEquals("西安市", result.getStringExtra("city"));
        assertEquals("碑林区", result.getStringExtra("district"));
        assertEquals("610103", result.getStringExtra("adCode"));
        assertEquals(34.2603, result.getDoubleExtra("lat", 0), 1e-9);
    }

    @Test
    public void aPastDestinationBecomesHomeAndIsThenOneTapAway() {
        Map<String, Object> user = logIn("13800000011");
        backend.addDestination(user, "西安北站", 34.3767, 108.9394, "029", "610112");
        SelectAddressActivity screen = open(3);
        RecyclerView list = screen.findViewById(R.id.rv_search);
        assertEquals("西安北站", title(list, 0));
        tap(list, 0);

        assertEquals(1001, shadowOf(screen).getResultCode());
        Map<String, Object> sent = backend.received("user/setcommonaddress").get(0);
        assertEquals("西安北站", sent.get("address"));
        // Mode 3 sends the choice with address_code 0, and the next mode 1 screen shows it under
        // its home label.
        assertEquals(0, sent.get("address_code"));
        List<CommonAddressBean> kept = ((UserEntry.DataBean.UserBean) SpUtils.getObject(app(), "user")).getCommon_address();
        assertEquals("西安北站", kept.get(0).getAddress());

        screen = open(1);
        TextView home = screen.findViewById(R.id.tv_home);
        // The home view's text is its label, a newline, then the saved address.
        assertEquals("家\n西安北站", home.getText().toString());
        home.performClick();
        assertEquals("西安北站", shadowOf(screen).getResultIntent().getStringExtra("address"));
        // cityCode comes from the saved destination ("029"); the intent carries only a city name.
        assertEquals("029", shadowOf(screen).getResultIntent().getStringExtra("cityCode"));
    }
}
