/*
 * Exercises the car list found around a simulated location, its filter bar and the brand/model
 * picker. `openNearMe` logs in and grants fine location. It gives the GPS provider a last known
 * fix at the same coordinates the test cars are added at, then builds the list screen. `pick`
 * opens a filter menu by its label and taps an item by position, so that a new list request is
 * made. Tests check the parameters of the backend's `sharedRent/carList` requests by index: index
 * 0 is the first load and each later pick adds one. They also check the adapter's item count after
 * the backend filters.
 */
package cn.seldenor.yunda.carrental.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.seldenor.yunda.carrental.R;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the cars for rent near me, narrowed to a price range; a car opens its page; narrowed to a brand's model. */
public class FindACarTest extends AppTest {

    /**
     * The provider must be enabled and have a last known location before the screen is built. The
     * fix is stamped with the current time and placed at 34.26, 108.94, where the cars below
     * stand.
     */
    private CarrentalListAty openNearMe() {
        logIn("13800000091");
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.26);
        here.setLongitude(108.94);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        CarrentalListAty screen = Robolectric.buildActivity(CarrentalListAty.class).setup().get();
        idle();
        return screen;
    }

    /** a choice in the filter bar's menu under this label */
    private static void pick(CarrentalListAty screen, String label, int choice) {
        // The menu is a dialog, so its list is looked up in the latest dialog rather than in the
        // screen.
        tap(screen, label);
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.rv_select);
        idle(); // the popup's layout pass binds its items
        // The item is picked by position in the menu. A change to the menu's order changes which
        // filter a test selects. The idle afterwards lets the reloaded car list arrive.
        choices.getChildAt(choice).performClick();
        idle();
    }

    @Test
    public void theCarsNearMeAreNarrowedByPrice() {
        Map<String, Object> owner = backend.addUser("13900000005", "secret", "车主");
        backend.carRental.addCar(owner, "大众朗逸", "陕A12345", "150", 34.26, 108.94);
        Map<String, Object> dear = backend.carRental.addCar(owner, "奥迪A6", "陕A88888", "400", 34.27, 108.95);
        CarrentalListAty screen = openNearMe();
        RecyclerView list = screen.findViewById(R.id.rv_car_list);
        // Both cars sit at or next to the fix, so the first load lists both.
        assertEquals(2, list.getAdapter().getItemCount());

        pick(screen, "价格", 3); // 300以上
        // Request 1 is the one made by the pick. Choice 3 sends a start price of "300", which the
        // backend applies so that only the 400 car remains.
        assertEquals("300", backend.received("sharedRent/carList").get(1).get("start_price"));
        assertEquals(1, list.getAdapter().getItemCount());
        // The car's row is read from the last child view rather than from child 0.
        TextView name = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_carname);
        assertEquals("奥迪A6", name.getText().toString());
        tap(list.getChildAt(list.getChildCount() - 1), "奥迪A6");
        // Tapping the row opens the car's page, and the device id of the car that was tapped
        // travels with it.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(dear.get("device_id"), next.getStringExtra("device_id"));
    }

    @Test
    public void theCarsAreSortedByPriceOrByRating() {
        CarrentalListAty screen = openNearMe();
        pick(screen, "综合排序", 2); // 价格最高
        // Each pick makes one more list request, so the sort picks are requests 1 and 2. Choice 2
        // of the first menu sends 2, and choice 0 of the rating menu sends 3.
        assertEquals(2, backend.received("sharedRent/carList").get(1).get("soft"));
        pick(screen, "评价", 0); // 好评优先
        assertEquals(3, backend.received("sharedRent/carList").get(2).get("soft"));
        tap(screen, "区域"); // the city's districts
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aBrandsModelNarrowsTheCars() {
        Map<String, Object> owner = backend.addUser("13900000006", "secret", "车主");
        backend.carRental.addCar(owner, "大众朗逸", "陕A12345", "150", 34.26, 108.94);
        backend.carRental.addCar(owner, "丰田卡罗拉", "陕A54321", "180", 34.26, 108.94);
        CarrentalListAty screen = openNearMe();
        tap(screen, "全部车型");
        // The model picker is started for a result, so its intent is taken from the for-result
        // queue. That same intent is later needed to deliver the answer back.
        Intent toTypes = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SelectCartypeAty.class.getName(), toTypes.getComponent().getClassName());

        org.robolectric.android.controller.ActivityController<SelectCartypeAty> types = Robolectric.buildActivity(SelectCartypeAty.class, toTypes).setup();
        idle();
        android.widget.ListView brands = types.get().findViewById(R.id.lv_cartype);
        // Position 1 is asked for because position 0 holds the hot brands row. The brand there
        // leads to a model request with parent id 1.
        brands.performItemClick(null, 1, 1); // 大众 (after the hot brands row)
        idle();
        assertEquals(1, backend.received("car/vehiclemodeltwo").get(0).get("parent_id"));
        RecyclerView models = types.get().findViewById(R.id.lv_carclassify);
        View first = models.getChildAt(0);
        // The model row is chosen by a synthesised touch, a DOWN then an UP 50 ms later at the
        // row's centre. This sends the choice through the list's own touch handling rather than a
        // view click.
        long now = SystemClock.uptimeMillis();
        models.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, first.getWidth() / 2f, first.getHeight() / 2f, 0));
        models.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, first.getWidth() / 2f, first.getHeight() / 2f, 0));
        assertTrue(types.get().isFinishing());

        // The picker's result intent is fed back to the list screen by hand under the request
        // intent. The list then shows the chosen model and reloads only that model's car, 1 of the
        // 2.
        shadowOf(screen).receiveResult(toTypes, android.app.Activity.RESULT_OK, shadowOf(types.get()).getResultIntent());
        idle();
        assertEquals("大众朗逸", ((TextView) screen.findViewById(R.id.tv_alltype)).getText().toString());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_car_list)).getAdapter().getItemCount());
    }
}
