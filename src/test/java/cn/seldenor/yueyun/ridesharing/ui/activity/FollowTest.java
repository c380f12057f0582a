/*
 * Checks the profile homepage, following and unfollowing a car owner, and the list of followed
 * fellow travellers. The fake backend's follows map, from user id to a list of followed ids, is
 * the shared state that the tests both seed and assert. homepage opens MyHomepageAty for a uid and
 * a from value and waits for its requests. FollowerAty is opened either from a homepage tap or
 * directly.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.Map;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.sanqincustomer.tim.activity.ChatActivity;
import cn.seldenor.sanqincustomer.ui.activity.PersonnalMessageAty;
import cn.seldenor.yueyun.ridesharing.RideTest;
import ezcx.seldenor.thirdlibrary.router.Router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** homepages, following and unfollowing an owner, the people I travel with */
public class FollowTest extends RideTest {

    /**
     * Tests pass the owner's id with from 1 for someone else's page, and uid 0 with from 0 for the
     * logged-in user's own page.
     */
    private static MyHomepageAty homepage(int uid, int from) {
        MyHomepageAty screen = Robolectric.buildActivity(MyHomepageAty.class,
                new Intent(app(), MyHomepageAty.class).putExtra("v_uid", uid).putExtra("from", from)).setup().get();
        idle();
        return screen;
    }

    @Test
    public void anOwnersHomepageIsFollowedAndUnfollowed() {
        Map<String, Object> owner = backend.addUser("13900000206", "secret", "郑师傅");
        Map<String, Object> me = logIn("13800000112");
        MyHomepageAty page = homepage((Integer) owner.get("id"), 1);
        View screen = page.getWindow().getDecorView();
        assertEquals("郑师傅", text(screen, R.id.tv_name));
        assertEquals("关注TA", text(screen, R.id.tv_guanzhu));

        tap(page, "关注TA");
        assertEquals("取消关注", text(screen, R.id.tv_guanzhu));
        // List equality is element-wise, so the fake's stored list matches a singleton holding the
        // owner's id.
        assertEquals(Collections.singletonList(owner.get("id")), rides().follows.get(me.get("id")));
        Router.registerRoute("activity://app.ChatActivity", ChatActivity.class); // as App.initSdks does
        // The chat screen is reached through the router, so the route must be registered before
        // this tap. Its identify extra is the owner's phone number.
        tap(page, "私信TA");
        assertEquals("13900000206", shadowOf(page).getNextStartedActivity().getStringExtra("identify"));
        tap(page, "取消关注");
        assertEquals("关注TA", text(screen, R.id.tv_guanzhu));
        assertTrue(rides().follows.get(me.get("id")).isEmpty());
    }

    @Test
    public void myHomepageCountsMyRidesAndListsWhomIFollow() {
        Map<String, Object> owner = backend.addUser("13900000207", "secret", "孙师傅");
        Map<String, Object> me = logIn("13800000113");
        publishedRequest(me, "西安北站");
        // The follow is seeded as a mutable ArrayList so the app's unfollow can remove from it.
        rides().follows.put((Integer) me.get("id"), new java.util.ArrayList<>(Collections.singletonList((Integer) owner.get("id"))));
        MyHomepageAty page = homepage(0, 0);
        // The count of 1 comes from the single request published above.
        assertEquals("出行次数（1)", text(page.getWindow().getDecorView(), R.id.trip_num));

        // The label is matched by its full text, line break included.
        tap(page, "0位\n同路人");
        FollowerAty fellows = Robolectric.buildActivity(FollowerAty.class, shadowOf(page).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView list = fellows.findViewById(R.id.rv_order);
        assertEquals(1, list.getChildCount());
        assertEquals("孙师傅", text(list.getChildAt(0), R.id.tv_name));

        Router.registerRoute("activity://app.PersonnalMessageAty", PersonnalMessageAty.class); // as App.initSdks does
        tap(page, "个人资料");
        assertEquals(PersonnalMessageAty.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFellowTravellerIsUnfollowedFromTheList() {
        Map<String, Object> owner = backend.addUser("13900000208", "secret", "周师傅");
        Map<String, Object> me = logIn("13800000116");
        rides().follows.put((Integer) me.get("id"), new java.util.ArrayList<>(Collections.singletonList((Integer) owner.get("id"))));
        FollowerAty fellows = Robolectric.buildActivity(FollowerAty.class).setup().get();
        idle();
        RecyclerView list = fellows.findViewById(R.id.rv_order);
        // The row's icon unfollows. idle lets that request finish before the fake's list is
        // checked. The adapter's item count is asserted rather than the laid-out children.
        list.getChildAt(0).findViewById(R.id.iv_centern).performClick();
        idle();
        assertTrue(rides().follows.get(me.get("id")).isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
