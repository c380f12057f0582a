/*
 * A test hosts RidesharingFragment in a bare FragmentActivity after the logged-in passenger has
 * published one request. It checks that the list of published strokes shows that request and that
 * the strokeList request went out with code 2. It then checks the intents started by the publish
 * entry and by the orders entry.
 */
package cn.seldenor.yueyun.ridesharing.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.RideTest;
import cn.seldenor.yueyun.ridesharing.ui.activity.PassengerAndDriverOrderAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.PublishStrokeActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** the ridesharing home as a passenger: my strokes under way, entries to publish and to my orders */
public class RidesharingFragmentTest extends RideTest {

    /**
     * commit() only schedules adding the fragment, so idle() runs it before the test looks up its
     * views.
     */
    static FragmentActivity home() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RidesharingFragment()).commit();
        idle();
        return host;
    }

    @Test
    public void thePassengerHomeListsMyRequestAndOpensPublishing() {
        Map<String, Object> user = logIn("13800000105");
        publishedRequest(user, "西安北站");
        FragmentActivity host = home();

        RecyclerView strokes = host.findViewById(R.id.rv_published_schedule);
        assertEquals(1, strokes.getChildCount());
        assertEquals("西安北站", text(strokes.getChildAt(0), R.id.route_endaddress));
        // The home loads the list through strokeList, and the first such request carries code 2.
        assertEquals(2, backend.received("hitchhiking/strokeList").get(0).get("code"));

        host.findViewById(R.id.ridesharing_local).performClick();
        Intent publish = shadowOf(host).getNextStartedActivity();
        assertEquals(PublishStrokeActivity.class.getName(), publish.getComponent().getClassName());
        // The publish entry opens PublishStrokeActivity with "type" 1.
        assertEquals(1, publish.getIntExtra("type", 0));
        host.findViewById(R.id.ridesharing_order).performClick();
        assertEquals(PassengerAndDriverOrderAty.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
