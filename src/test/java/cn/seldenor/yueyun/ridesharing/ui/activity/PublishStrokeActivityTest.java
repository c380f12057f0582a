/*
 * These tests drive PublishStrokeActivity, where a passenger publishes a ride request, against the
 * fake backend from RideTest. One test publishes a full request and follows it to the waiting
 * screen. The other checks how the earliest start time is labelled late in the evening. The
 * helpers open the screen with a type extra and answer its destination picker with a result
 * Intent. The evening test changes the JVM default time zone and restores it in finally, so later
 * tests get the original zone back.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.RideTest;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PublishStrokeActivityTest extends RideTest {

    /**
     * The type extra selects the kind of stroke, and both tests pass 1.
     */
    static PublishStrokeActivity open(int type) {
        PublishStrokeActivity screen = Robolectric.buildActivity(PublishStrokeActivity.class,
                new Intent(app(), PublishStrokeActivity.class).putExtra("type", type)).setup().get();
        idle();
        return screen;
    }

    /** the user picks a destination in the address screen the ride opened */
    static void destination(PublishStrokeActivity screen, String place, double lat, double lon) {
        screen.findViewById(R.id.tv_end_address).performClick();
        // The click on the end address must start a screen for a result, and its intent is
        // answered directly with request code 1001.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // The result carries every field the screen reads from a picked place: coordinates, city,
        // city code, area code, district and address.
        shadowOf(screen).receiveResult(asked.intent, 1001, new Intent().putExtra("lat", lat).putExtra("lng", lon)
                .putExtra("city", "西安市").putExtra("cityCode", "029").putExtra("adCode", "610113")
                .putExtra("district", "雁塔区").putExtra("address", place));
        idle();
    }

    @Test
    public void aRideRequestIsPublishedAndWaitsForDrivers() {
        logIn("13800000101");
        // The current location set here is what fills the start address before the user touches
        // anything.
        standAt("大雁塔", 34.2186, 108.9598);
        PublishStrokeActivity screen = open(1);
        assertEquals("西安市 · 大雁塔", text(screen.getWindow().getDecorView(), R.id.tv_start_address));

        destination(screen, "西安北站", 34.3767, 108.9394);
        pickTime(1, 9, 0);      // earliest: tomorrow 09:00
        pickTime(1, 10, 0);     // latest: tomorrow 10:00
        pickOption(1);          // 2 passengers
        // The carpool option is tapped by its current label, which includes a price and so cannot
        // be hard-coded.
        tap(screen, text(screen.getWindow().getDecorView(), R.id.tv_carpool));     // 拼座 and its price
        tap(screen, "感谢费");
        tap(dialogRoot(), "10元");
        tap(dialogRoot(), "确定");
        tap(screen, "发布行程");

        Map<String, Object> sent = backend.received("hitchhiking/publishStroke").get(0);
        assertEquals("西安北站", sent.get("destination"));
        assertEquals(2, sent.get("seat_num"));
        assertEquals(1, sent.get("is_pooling"));
        assertEquals("10", sent.get("thank_fee"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WaitAcceptOrderActivity.class.getName(), next.getComponent().getClassName());
        StrokeBean stroke = (StrokeBean) next.getSerializableExtra("strokeInfo");
        // The price sent to the backend is the one handed to the waiting screen inside the
        // StrokeBean.
        assertEquals(sent.get("price"), stroke.getPrice());
        // The fake backend stores the stroke under the id it returned, so the destination
        // round-trips.
        assertEquals("西安北站", rides().strokes.get(stroke.getStroke_id()).get("destination"));
    }

    @Test
    public void lateInTheEveningTheEarliestStartIsLabelledTomorrow() {
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is now 23:45, so the earliest start (30 minutes on, in steps of 10) is 00:20 tomorrow
        int offset = (int) ((23 * 60 + 45 - System.currentTimeMillis() / 60000 % 1440 + 1440) % 1440);
        // Offsets above 14 hours wrap to negative ones, so every offset lies between -9:59 and
        // +14:00. For example, at 08:00 UTC the raw 945 minutes become -495, and 480 - 495 is
        // 23:45 on the previous day.
        TimeZone.setDefault(new SimpleTimeZone((offset > 14 * 60 ? offset - 1440 : offset) * 60000, "evening"));
        try {
            logIn("13800000119");
            PublishStrokeActivity screen = open(1);
            screen.findViewById(R.id.tv_start_time).performClick();
            clickText(dialogRoot(), "确定");
            assertEquals("明天 00:20", text(screen.getWindow().getDecorView(), R.id.tv_start_time));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
