/*
 * Drives one shared-car order through to payment against the fake backend, then checks the
 * completed-trip screen and the violation-inquiry screen it leads to. Before each test, setUp logs
 * in, adds car D600, reserves it with useCar, checks it with validCar, moves it, marks 30 minutes
 * of use, returns it with a photo and pays with pay code 4. Only then does it build
 * StrokeCompleteActivity for that order. The tests share the orderId and activity fields that
 * setUp fills.
 */
package cn.seldenor.share.newenergy;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import cn.seldenor.share.newenergy.shared.SharedRepository;
import cn.seldenor.share.newenergy.ui.activity.StrokeCompleteActivity;
import cn.seldenor.share.newenergy.ui.activity.ViolationInquiryActivity;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car sharing, the paid trip: its route and amount, and its traffic violations. */
public class TripCompleteTest extends AppTest {
    /**
     * Taken from the useCar answer. It is the order extra for both screens and the key under which
     * a test stores a violation.
     */
    private int orderId;
    private StrokeCompleteActivity activity;
    /**
     * These bracket the payment call at minute resolution, so the shown pay time must match one of
     * them even if the minute changes during the call.
     */
    private String paidFrom, paidTo;

    /**
     * Formats to minutes in the China locale, the form the test expects from tv_pay_time.
     */
    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date());
    }

    @Before
    public void setUp() throws IOException {
        Map<String, Object> user = logIn("13800000006");
        // Gives the balance payment (pay code 4) funds that cover the ¥15.0 fare.
        user.put("balance", "50.00");
        backend.sharedCars.addCar("D600", "陕A·60000", "E6S", 34.2610, 108.9430, "00:11:22:33:44:00");
        int uid = (Integer) user.get("id");
        String token = (String) user.get("token");
        SharedRepository repository = SharedRepository.getInstance();
        // toBlocking().first() waits for the Rx answer, so the order exists before validCar uses
        // its id.
        orderId = repository.useCar(uid, token, "D600", "029", 2).toBlocking().first().getData().getOrder_id();
        // The photo arguments are null and the start is given as 34.2500, 108.9300, the point the
        // trip distance is measured from.
        repository.validCar(uid, token, orderId, null, null, null, null, null, null, 34.2500, 108.9300, 2).toBlocking().first();
        // half an hour's drive to where the car reports itself at the return
        backend.sharedCars.carMoved("D600", 34.2700, 108.9500);
        backend.sharedCars.inUseFor(orderId, 30);
        // Writes the four PNG signature bytes to a temp file and uses its path for both return
        // photos.
        String photo = Files.write(File.createTempFile("car", ".png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'}).toString();
        repository.returnCar(uid, token, orderId, photo, photo, 2, "B2", "").toBlocking().first();
        // The pay time is read on each side of the payment, not once, because the call may cross a
        // minute boundary.
        paidFrom = now();
        repository.payOrderWithCoupon(uid, token, orderId, 4, 0, 2).toBlocking().first();
        paidTo = now();

        activity = Robolectric.buildActivity(StrokeCompleteActivity.class, new Intent(app(), StrokeCompleteActivity.class)
                .putExtra("orderId", orderId)).setup().get();
        // Runs the main-looper tasks queued during setup, so the loaded order is on screen before
        // the assertions.
        idle();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCompletedTripWithRouteAndAmount() {
        assertEquals("E6S | 陕A·60000", text(activity, R.id.tv_plate_number));
        // The total expected is the time charge of ¥15.0; the ¥10.00 starting price is listed
        // separately and not added to it.
        assertEquals("¥15.0", text(activity, R.id.tv_amount));
        assertEquals(activity.getString(R.string.payment_balance), text(activity, R.id.tv_payment));
        assertEquals("30分钟", text(activity, R.id.tv_use_time));
        // Matches the straight-line distance from 34.2500, 108.9300 to 34.2700, 108.9500: about
        // 2.22 km north and 1.84 km east, which gives √8.32 ≈ 2.88, shown as 2.9.
        assertEquals("2.9公里", text(activity, R.id.tv_use_distance));
        assertEquals("¥10.00", text(activity, R.id.tv_starting_price));
        assertEquals("¥15.0", text(activity, R.id.tv_time_expenses));
        assertEquals("¥0.00", text(activity, R.id.tv_return_service_price));
        assertEquals("¥0.00", text(activity, R.id.tv_extra_energy_price));
        // The payment put 0 after the pay code, so nothing is deducted.
        assertEquals("¥0.00", text(activity, R.id.tv_coupon));
        String paidAt = text(activity, R.id.tv_pay_time);
        assertTrue(paidAt, paidAt.equals(paidFrom) || paidAt.equals(paidTo));
        assertFalse("the route is drawn", ((MapView) activity.findViewById(R.id.map)).getMap().getPolylines().isEmpty());
    }

    /**
     * Taps the button by its text and checks that the started intent carries the order. It then
     * builds the inquiry screen from that same intent, so the screen loads this order's record.
     */
    private ViolationInquiryActivity openViolations() {
        tap(activity, "违章查询");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(orderId, next.getIntExtra("orderId", 0));
        ViolationInquiryActivity screen = Robolectric.buildActivity(ViolationInquiryActivity.class, next).setup().get();
        idle();
        return screen;
    }

    @Test
    public void showsTheTripsTrafficViolation() {
        // Stored before the screen opens, so the lookup made when the screen loads finds it.
        Map<String, Object> violation = new HashMap<>();
        violation.put("archive", "6101041234");
        violation.put("car_model", "E6S");
        violation.put("plate_number", "陕A·60000");
        violation.put("wz_time", "2024-05-06 10:12");
        violation.put("location", "南大街");
        violation.put("reason", "违反禁止标线指示");
        violation.put("department", "西安市交警支队");
        violation.put("count", "200");
        violation.put("degree", "3");
        backend.sharedCars.violations.put(orderId, violation);

        ViolationInquiryActivity screen = openViolations();
        assertEquals("E6S | 陕A·60000", text(screen, R.id.tv_number));
        // Each field becomes one labelled line; count 200 and degree 3 come out as "¥200元(扣3分)".
        assertEquals("决定书号：6101041234\n违章时间：2024-05-06 10:12\n违章地点：南大街\n违章行为：违反禁止标线指示"
                + "\n处理机构：西安市交警支队\n罚款数额：¥200元(扣3分)", text(screen, R.id.tv_desc));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_container).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_record).getVisibility());
    }

    @Test
    public void saysSoWhenTheTripHasNoViolation() {
        // No violation was stored for this order, so the screen shows only the empty notice.
        ViolationInquiryActivity screen = openViolations();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_record).getVisibility());
        assertEquals("暂无违章记录", text(screen, R.id.tv_no_record));
        assertEquals(View.GONE, screen.findViewById(R.id.fl_container).getVisibility());
    }
}
