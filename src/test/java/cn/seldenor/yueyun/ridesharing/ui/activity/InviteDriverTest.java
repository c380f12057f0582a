/*
 * Sets up two owner trips and one passenger request, then opens the waiting screen for that
 * request. It reorders the passing drivers through the sort dialog and invites the nearest one.
 * myStroke reads the request back through the app's own API client, so the screen gets a real
 * StrokeBean extra.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.RideTest;
import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** drivers passing my route, inviting one of them */
public class InviteDriverTest extends RideTest {

    /**
     * Blocks on the first emission and takes the first stroke, so the user must already have a
     * published request.
     */
    static StrokeBean myStroke(Map<String, Object> user) {
        return RidesharingApi.getInstance().getPublishStrokeList((Integer) user.get("id"), (String) user.get("token"), 4, 0, 20, 1)
                .toBlocking().first().getData().getStroke().get(0);
    }

    /**
     * The sort button shows the current choice. After one sort, the next call must tap that
     * choice's label to reopen the dialog.
     */
    private static void sortBy(WaitAcceptOrderActivity waiting, String shown, String choice) {
        tap(waiting, shown);
        tap(dialogRoot(), choice);
    }

    @Test
    public void aPassingDriverIsInvitedToPickMeUp() {
        Map<String, Object> owner = backend.addUser("13900000201", "secret", "王师傅");
        Map<String, Object> other = backend.addUser("13900000202", "secret", "李女士");
        // The female-first sort then lists her first.
        other.put("gender", 2);
        long tomorrow = System.currentTimeMillis() / 1000 + 24 * 3600;
        // he starts near my pick-up (大雁塔), she farther away
        int trip = rides().addOwnerTrip(owner, "小寨", 34.2231, 108.9474, "北客站", 34.3771, 108.9402, tomorrow, 3);
        rides().addOwnerTrip(other, "钟楼", 34.2610, 108.9423, "北客站", 34.3771, 108.9402, tomorrow, 3);
        Map<String, Object> user = logIn("13800000103");
        int strokeId = publishedRequest(user, "西安北站");

        WaitAcceptOrderActivity waiting = Robolectric.buildActivity(WaitAcceptOrderActivity.class,
                new Intent(app(), WaitAcceptOrderActivity.class).putExtra("strokeInfo", myStroke(user))).setup().get();
        idle();
        RecyclerView drivers = waiting.findViewById(R.id.rv_driver);
        // Both trips go to 北客站, so both drivers are listed.
        assertEquals(2, drivers.getChildCount());
        sortBy(waiting, "智能排序", "女性优先");
        assertEquals("李女士", text(drivers.getChildAt(0), R.id.tv_name));
        sortBy(waiting, "女性优先", "距离优先");
        assertEquals("王师傅", text(drivers.getChildAt(0), R.id.tv_name));
        // The two leading spaces are part of the displayed text.
        assertEquals("  1.2km", text(drivers.getChildAt(0), R.id.tv_origin_district_and_distance));
        tap(drivers.getChildAt(0), "邀请");

        Intent next = shadowOf(waiting).getNextStartedActivity();
        InviteDriverActivity screen = Robolectric.buildActivity(InviteDriverActivity.class, next).setup().get();
        idle();
        tap(screen, "邀请车主接您");
        tap(dialogRoot(), "确认同行");

        // The fake backend records each request body. sj_stroke_id carries the owner's trip and
        // ck_stroke_id the passenger's request.
        Map<String, Object> sent = backend.received("hitchhiking/matchStroke").get(0);
        assertEquals(trip, sent.get("sj_stroke_id"));
        assertEquals(strokeId, sent.get("ck_stroke_id"));
        // The fake notes the invitation on the trip's invited list.
        assertTrue(((List<?>) rides().strokes.get(trip).get("invited")).contains(strokeId));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_invite_success).getVisibility());
    }
}
