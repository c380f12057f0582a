/*
 * Tests the common-route screens against the backend. myRoutes opens the list and lets it load,
 * and addRoute seeds a route through the app's own createOrder call with fixed points and time.
 * The tests add a route through the form: the destination comes back as a result, the time is set
 * in a TimePicker dialog, and a remark is required. Other tests delete a route through its swipe
 * menu, and open the driver search for a route, whose date strip asks the backend again for a
 * chosen day.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TimePicker;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.RideTest;
import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** adding a common route, listing and deleting them, finding drivers on one */
public class CommonRouteTest extends RideTest {

    static CommonRouteAty myRoutes() {
        CommonRouteAty screen = Robolectric.buildActivity(CommonRouteAty.class).setup().get();
        // Lets the list's request answer before callers read its rows.
        idle();
        return screen;
    }

    static void addRoute(Map<String, Object> user, String label) {
        // Blocks until the first response, so the route exists before any screen loads it.
        RidesharingApi.getInstance().createOrder((Integer) user.get("id"), (String) user.get("token"), 34.2186, 108.9598, "大雁塔",
                34.3767, 108.9394, "西安北站", 1483230600L, label, 0, -1, "610113", "610112").toBlocking().first();
    }

    @Test
    public void aCommonRouteIsAddedWithItsRemark() {
        logIn("13800000106");
        standAt("大雁塔", 34.2186, 108.9598);
        CommonRouteAty routes = myRoutes();
        tap(routes, "添加常用路线");
        AddCommonRouteAty add = Robolectric.buildActivity(AddCommonRouteAty.class, shadowOf(routes).getNextStartedActivity()).setup().get();
        idle();
        // Tapping the end address starts a picker for a result; its reply is given here with
        // result code 1001 and the lat, lng, city and address extras.
        add.findViewById(R.id.tv_end_address).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).receiveResult(asked.intent, 1001, new Intent().putExtra("lat", 34.3767).putExtra("lng", 108.9394)
                .putExtra("city", "西安市").putExtra("address", "西安北站"));
        add.findViewById(R.id.tv_time).performClick();
        // The first TimePicker in the latest dialog is set to 8:30, and the dialog's 确定 applies
        // it.
        TimePicker wheels = viewsOf(dialogRoot(), TimePicker.class).get(0);
        wheels.setHour(8);
        wheels.setMinute(30);
        clickText(dialogRoot(), "确定");
        // A first submit without a remark is refused with a toast, and the form stays usable for
        // the second try.
        tap(add, "提交");
        assertEquals("请输入常用路线备注", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.tv_remark)).setText("上班");
        tap(add, "提交");
        Map<String, Object> sent = backend.received("hitchhiking/addCommonRoute").get(0);
        assertEquals("大雁塔", sent.get("origin"));
        assertEquals("西安北站", sent.get("destination"));
        assertEquals("上班", sent.get("label"));
        assertTrue(add.isFinishing());
        // On a freshly opened list, the row's route_time text from its eighth character on must be
        // 08:30, whatever the seven characters before it are.
        assertEquals("08:30", text(myRoutes().findViewById(R.id.rv_order), R.id.route_time).substring(7));
    }

    @Test
    public void aCommonRouteIsDeletedFromTheList() {
        addRoute(logIn("13800000107"), "上班");
        CommonRouteAty screen = myRoutes();
        SwipeMenuRecyclerView list = screen.findViewById(R.id.rv_order);
        assertEquals("上班", text(list.getChildAt(0), R.id.route_tag));
        // Row 0's swipe menu is used with menu item 0, which shows the confirmation dialog read
        // next.
        list.swipeAndClick(0, 0);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();     // 确定
        idle();

        // After deletion, both the list on screen and the backend's routes map must be empty.
        assertEquals(0, list.getChildCount());
        assertTrue(rides().routes.isEmpty());
    }

    @Test
    public void driversOnACommonRouteAreFoundForTheDay() {
        Map<String, Object> owner = backend.addUser("13900000203", "secret", "赵师傅");
        // Two trips by the same owner, one now and one three days on; each day shown must list
        // exactly one driver.
        rides().addOwnerTrip(owner, "小寨", 34.2231, 108.9474, "北客站", 34.3771, 108.9402, System.currentTimeMillis() / 1000, 3);
        rides().addOwnerTrip(owner, "小寨", 34.2231, 108.9474, "北客站", 34.3771, 108.9402, System.currentTimeMillis() / 1000 + 3 * 86400, 3);
        addRoute(logIn("13800000108"), "上班");
        CommonRouteAty routes = myRoutes();
        ((RecyclerView) routes.findViewById(R.id.rv_order)).getChildAt(0).performClick();
        Intent next = shadowOf(routes).getNextStartedActivity();
        SearchCommonDriverRouteAty search = Robolectric.buildActivity(SearchCommonDriverRouteAty.class, next).setup().get();
        idle();

        RecyclerView drivers = search.findViewById(R.id.rv_fellow);
        assertEquals(1, drivers.getChildCount());
        assertEquals("赵师傅", text(drivers.getChildAt(0), R.id.tv_name));
        // The 邀请 button on the driver row leads to InviteDriverActivity.
        tap(drivers.getChildAt(0), "邀请");
        assertEquals(InviteDriverActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // the date strip: the day three days on is tapped, the drivers of that day are asked for
        RecyclerView days = search.findViewById(R.id.rv_horizontal);
        // Child 3 of the strip is taken as the day three days on. tapOnScreen sends the tap
        // through the recycler's touch handling like a finger, rather than calling performClick.
        tapOnScreen(days.getChildAt(3));
        // Expected day prefix in the default time zone: now plus 3 x 86,400,000 ms.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 3 * 86400000L));
        // The first commonRouteDrivers request is the initial load, so index 1 is the one sent for
        // the tapped day, and its date must begin with that day's yyyy-MM-dd.
        assertTrue(String.valueOf(backend.received("hitchhiking/commonRouteDrivers").get(1).get("date")).startsWith(day));
        assertEquals(1, drivers.getChildCount());
    }
}
