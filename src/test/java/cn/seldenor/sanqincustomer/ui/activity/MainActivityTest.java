package cn.seldenor.sanqincustomer.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.ui.activity.login.LoginActivity;
import cn.seldenor.taxi.ui.fragment.TaxiFragment;
import cn.seldenor.yueyun.expressbus.activity.WaitAnswerActivity;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.config.ServiceConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A12–A18: the home screen: service tabs, drawer, profile, unread badge, emergency prompt, advert/coupon, trip in progress. */
public class MainActivityTest extends AppTest {
    @Before
    public void allowLocation() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        App.initSdks(); // the privacy agreement was accepted
        ServiceConfig.advertShown = false; // a new launch
    }

    private MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static String next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private static TextView text(MainActivity main, int id) {
        return (TextView) main.findViewById(id);
    }

    @Test
    public void tabsReachEveryService() {
        MainActivity main = open();
        XTabLayout tabs = main.findViewById(R.id.tabstrip);
        assertEquals("快车", tabs.getTabAt(0).getText());
        tabs.getTabAt(2).select();
        idle();
        assertTrue(main.currentFragment instanceof TaxiFragment);
        // 顺风车 wants a logged-in user: the login screen opens and the tab stays where it was
        tabs.getTabAt(4).select();
        assertEquals(LoginActivity.class.getName(), next(main));
        assertEquals(2, tabs.getSelectedTabPosition());
        // 共享汽车 is a screen of its own
        tabs.getTabAt(7).select();
        assertEquals(cn.seldenor.share.ui.activity.MainActivity.class.getName(), next(main));
        assertEquals(2, tabs.getSelectedTabPosition());
        // the service menu lists the same services and picks one
        main.findViewById(R.id.id_23d).performClick();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv_service_type);
        assertEquals(8, menu.getAdapter().getItemCount());
        menu.getChildAt(1).performClick();
        idle();
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("vellanix.ezcx.net.specializecar.ui.fragment.SpecializecarFragment",
                main.currentFragment.getClass().getName());
    }

    @Test
    public void drawerNeedsLoginAndLeadsToTheAccountScreens() {
        MainActivity main = open();
        main.findViewById(R.id.title_bar_leftMenu).performClick();
        assertEquals(LoginActivity.class.getName(), next(main));

        logIn("13800000011");
        main = open();
        main.findViewById(R.id.title_bar_leftMenu).performClick();
        idle();
        assertEquals(View.VISIBLE, ((View) main.findViewById(R.id.left_wallet).getParent()).getVisibility());
        main.findViewById(R.id.left_wallet).performClick();
        idle();
        assertEquals(MyWalletAty.class.getName(), next(main));
        main.findViewById(R.id.left_order).performClick();
        assertEquals(MyRouteAty.class.getName(), next(main));
    }

    @Test
    public void drawerShowsTheProfileAndTheBadgeCountsUnreadMessages() {
        Map<String, Object> user = logIn("13800000012");
        backend.settings.addMessage(user, 1, "系统通知", "", null);
        backend.settings.addMessage(user, 1, "优惠活动", "", null);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = home.get();
        assertEquals("乘客0012", text(main, R.id.id_293).getText().toString());
        assertEquals("普通会员", text(main, R.id.id_291).getText().toString());
        assertEquals("2", text(main, R.id.tv_unread_msg_count).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_unread_msg_count).getVisibility());

        // one of them read in 我的消息: the badge counts the other when the home screen is back
        main.findViewById(R.id.title_bar_rightMenu).performClick();
        home.pause();
        MyMessageAty messages = Robolectric.buildActivity(MyMessageAty.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        ((RecyclerView) messages.findViewById(R.id.rv_order)).getChildAt(0).findViewById(R.id.gggg).performClick();
        idle();
        home.resume();
        idle();
        assertEquals("1", text(main, R.id.tv_unread_msg_count).getText().toString());
    }

    @Test
    public void noEmergencyContactIsPromptedThenTheCouponsAreOffered() {
        logIn("13800000013");
        backend.main.addCoupon(7, "新人红包", "10");
        MainActivity main = open();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.btn_next).performClick();
        assertEquals(EmergencyContactActivity.class.getName(), next(main));

        ServiceConfig.advertShown = false;
        main = open();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        idle();
        Dialog coupons = ShadowDialog.getLatestDialog();
        assertEquals("送您1张优惠券", ((TextView) coupons.findViewById(R.id.count_text)).getText().toString());
    }

    @Test
    public void aCouponClaimedIsMarkedAndNotOfferedAgain() {
        Map<String, Object> user = logIn("13800000014");
        user.put("emergency_contacts", Arrays.asList("妈妈"));
        backend.main.addCoupon(7, "新人红包", "10");
        open();
        Dialog coupons = ShadowDialog.getLatestDialog();
        RecyclerView list = coupons.findViewById(R.id.rv_coupon);
        assertEquals("新人红包", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tv_use).performClick();
        idle();
        assertEquals(Arrays.asList(7), backend.main.received.get(user.get("id")));
        assertEquals("已领取", ((TextView) list.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
        // claiming twice is refused by the server
        list.getChildAt(0).findViewById(R.id.tv_use).performClick();
        idle();
        assertEquals(Arrays.asList(7), backend.main.received.get(user.get("id")));
    }

    @Test
    public void anAdvertOpensItsPage() {
        Map<String, Object> user = logIn("13800000015");
        user.put("emergency_contacts", Arrays.asList("妈妈"));
        Map<String, Object> ad = new TreeMap<>();
        ad.put("img", "http://localhost/ad.png");
        ad.put("url", "http://localhost/ad.html");
        ad.put("name", "春节出行");
        backend.main.adverts.add(ad);
        MainActivity main = open();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutAty.class.getName(), page.getComponent().getClassName());
        assertEquals(-1, page.getIntExtra("type", 0));
        assertEquals("http://localhost/ad.html", page.getStringExtra("url"));
    }

    @Test
    public void aTripInProgressIsOfferedForResuming() {
        Map<String, Object> user = logIn("13800000016");
        Map<String, Object> p = new TreeMap<>();
        p.put("uid", user.get("id"));
        p.put("token", user.get("token"));
        p.put("origin_lat", "34.2610");
        p.put("origin_lon", "108.9420");
        p.put("destination_lat", "34.2190");
        p.put("destination_lon", "108.9640");
        p.put("destination_address", "大雁塔");
        p.put("price", "18.00");
        p.put("is_pooling", 0);
        int orderId = ApiManager.getInstance().callCar(p).toBlocking().first().data.order_id;
        MainActivity main = open();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ack_order).performClick();
        idle();
        Intent wait = shadowOf(main).getNextStartedActivity();
        assertEquals(WaitAnswerActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals(orderId, wait.getIntExtra("order_id", 0));
        assertEquals("大雁塔", wait.getStringExtra("endAddress"));
    }

    @Test
    public void noTripNoDialog() {
        logIn("13800000017");
        open();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
