/*
 * Follows a passenger request from the my-strokes list into its waiting screen and back out
 * through cancellation. It checks the exitStroke call, the toast, and that the list is then empty.
 * myStrokes and passengerList are static so other tests can reuse them.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.RideTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** my published strokes, waiting for a driver, cancelling the waiting request */
public class MyStrokesTest extends RideTest {

    static PassengerAndDriverRouteAty myStrokes() {
        PassengerAndDriverRouteAty screen = Robolectric.buildActivity(PassengerAndDriverRouteAty.class).setup().get();
        idle();
        return screen;
    }

    static RecyclerView passengerList(PassengerAndDriverRouteAty screen) {
        // The first rv_order found under the view pager is the passenger list.
        return (RecyclerView) screen.findViewById(R.id.viewpager).findViewById(R.id.rv_order);
    }

    @Test
    public void aPublishedRequestIsListedAndCanBeWithdrawnWhileWaiting() {
        Map<String, Object> user = logIn("13800000102");
        int strokeId = publishedRequest(user, "西安北站");

        PassengerAndDriverRouteAty mine = myStrokes();
        RecyclerView list = passengerList(mine);
        assertEquals(1, list.getChildCount());
        assertEquals("西安北站", text(list.getChildAt(0), R.id.route_endaddress));
        list.getChildAt(0).performClick();
        Intent waiting = shadowOf(mine).getNextStartedActivity();
        assertEquals(WaitAcceptOrderActivity.class.getName(), waiting.getComponent().getClassName());

        // The controller is kept so the screen can be destroyed once it finishes.
        ActivityController<WaitAcceptOrderActivity> controller = Robolectric.buildActivity(WaitAcceptOrderActivity.class, waiting).setup();
        WaitAcceptOrderActivity screen = controller.get();
        idle();
        // No owner trips exist, so the no-driver tip shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_no_driver_tip).getVisibility());
        // The first tap hits the screen's button. The second hits the dialog's confirm button,
        // which has the same label.
        tap(screen, "取消行程");
        tap(dialogRoot(), "取消行程");
        idle();

        assertEquals(strokeId, backend.received("hitchhiking/exitStroke").get(0).get("stroke_id"));
        assertEquals("取消行程成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        controller.destroy();   // stops its 10 s refresh of the driver list
        // A freshly built list screen reloads from the fake backend and shows no rows.
        assertEquals(0, passengerList(myStrokes()).getChildCount());
    }
}
