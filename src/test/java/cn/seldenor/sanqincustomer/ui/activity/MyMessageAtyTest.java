/*
 * Tests MyMessageAty's message list under Robolectric, with messages seeded through
 * backend.settings for one logged-in user. open() builds the screen and idles so the list request
 * has answered; rows are then read by child index. Tapping a row's 查看详情 marks an unread message
 * read on the backend and opens the matching screen: MessageDetailedAty, AboutAty for a link, or
 * the owner's ridesharing trip for type 4. Other tests cover paging by pull-up, a failed refresh
 * and deleting.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.yueyun.ridesharing.ui.activity.DriverRouteDatailedAty;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My messages: the list, reading one (marked read), links, ridesharing invitations, deleting. */
public class MyMessageAtyTest extends AppTest {
    private Map<String, Object> user;
    /**
     * Assigned by open(), so a test must call open() before using it.
     */
    private MyMessageAty screen;

    @Before
    public void setUp() {
        user = logIn("13800000044");
    }

    /**
     * Idling lets the list request complete, so rows are laid out before getChildAt is called.
     */
    private RecyclerView open() {
        screen = Robolectric.setupActivity(MyMessageAty.class);
        idle();
        return (RecyclerView) screen.findViewById(R.id.rv_order);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private Intent next() {
        // Started intents are looked up on the application's shadow rather than on the message
        // screen's.
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void anUnreadMessageIsMarkedReadAndShownInFull() {
        // A type-1 message with no link and no trip record. It is created unread, so its row shows
        // the unread badge.
        Map<String, Object> message = backend.settings.addMessage(user, 1, "春节期间快车八折", "", null);
        View row = open().getChildAt(0);
        assertEquals("春节期间快车八折", text(row, R.id.item_home_message_tv_message));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_unread).getVisibility());

        tap(row, "查看详情");

        // Reading the message sets is_readed to 1 on the backend's record.
        assertEquals(1, message.get("is_readed"));
        MessageDetailedAty detail = Robolectric.buildActivity(MessageDetailedAty.class, next()).setup().get();
        assertEquals("消息详情", text(detail.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("春节期间快车八折", text(detail.getWindow().getDecorView(), R.id.item_home_message_tv_message));
    }

    @Test
    public void aReadMessageWithALinkOpensItsPage() {
        String url = "http://127.0.0.1:18089/web/spring.html";
        // Marked read before the list loads, so no unread badge shows.
        backend.settings.addMessage(user, 1, "新春活动", url, null).put("is_readed", 1);
        View row = open().getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.tv_unread).getVisibility());

        tap(row, "查看详情");

        // An already-read message sends no message/signread request.
        assertTrue(backend.received("message/signread").isEmpty());
        AboutAty page = Robolectric.buildActivity(AboutAty.class, next()).setup().get();
        // The link is loaded unchanged into AboutAty's web view.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aRidesharingInvitationOpensTheOwnersTrip() {
        // A type-4 message carries the trip record built by ownersTrip, and the row shows its
        // origin.
        backend.settings.addMessage(user, 4, "", "", ownersTrip());
        View row = open().getChildAt(0);
        assertEquals("北门", text(row, R.id.route_startaddress));

        tap(row, "查看详情");

        Intent trip = next();
        assertEquals(DriverRouteDatailedAty.class.getName(), trip.getComponent().getClassName());
        // The trip's sj_stroke_id arrives as the driver_store_id extra, and the message list
        // closes itself.
        assertEquals(77, trip.getIntExtra("driver_store_id", 0));
        assertTrue(screen.isFinishing());
    }

    /**
     * Builds a trip record whose start is one hour after its creation; both times are in Unix
     * seconds.
     */
    private static Map<String, Object> ownersTrip() {
        Map<String, Object> stroke = new LinkedHashMap<>();
        stroke.put("is_order", 1);
        stroke.put("sj_stroke_id", 77);
        stroke.put("nickname", "王师傅");
        stroke.put("origin", "北门");
        stroke.put("destination", "机场");
        stroke.put("seat_num", 2);
        stroke.put("start_time", System.currentTimeMillis() / 1000 + 3600);
        stroke.put("created_at", System.currentTimeMillis() / 1000);
        return stroke;
    }

    @Test
    public void olderMessagesComeWhenPullingUp() {
        // Twelve messages, more than the first page of ten.
        for (int i = 1; i <= 12; i++) {
            backend.settings.addMessage(user, 1, "消息" + i, "", null);
        }
        RecyclerView list = open();
        // The first page holds ten rows, and load-more stays enabled because that page was full.
        assertEquals(10, list.getChildCount());
        MaterialRefreshLayout refresh = (MaterialRefreshLayout) screen.findViewById(R.id.mrl_refresh);
        assertTrue(refresh.isLoadMore());

        refresh.autoRefreshLoadMore();
        idle();

        // The second page appends the other two rows. The last row is message 1, the oldest, so
        // messages come newest first.
        assertEquals(12, list.getChildCount());
        assertEquals("消息1", text(list.getChildAt(11), R.id.item_home_message_tv_message));
        // Load-more is switched off after the short second page.
        assertFalse(refresh.isLoadMore());
    }

    @Test
    public void aFailedRefreshLeavesNoStaleMessageToTap() {
        backend.settings.addMessage(user, 1, "春节期间快车八折", "", null);
        RecyclerView list = open();
        assertEquals(1, list.getChildCount());
        // From here on, every message list request answers with status 500.
        backend.on("message/messagelists", p -> java.util.Collections.singletonMap("status", 500));
        ((MaterialRefreshLayout) screen.findViewById(R.id.mrl_refresh)).autoRefresh();
        idle();
        assertEquals(0, list.getChildCount()); // no row left over whose message is gone: tapping one crashed
    }

    @Test
    public void deletingAMessageTakesItOffTheList() {
        backend.settings.addMessage(user, 1, "旧消息", "", null);
        Map<String, Object> newest = backend.settings.addMessage(user, 1, "新消息", "", null);
        RecyclerView list = open();
        assertEquals(2, list.getChildCount());

        // Deleting the newest row also sets its is_readed to 1 on the backend, and the row leaves
        // the list.
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        idle();

        assertEquals(1, newest.get("is_readed"));
        assertEquals(1, list.getChildCount());
        assertEquals("旧消息", text(list.getChildAt(0), R.id.item_home_message_tv_message));
    }
}
