/*
 * These tests drive WaitDrivingActivity, the passenger's screen for a designated-driver order,
 * through waiting for a driver, a driver on the way, the trip, the bill, payment and rating. Each
 * test logs in a fresh number, publishes an order through DrivingApiManager, and opens the screen
 * with that order id and a state; the tests use states 0, 2 and 4. Changes reach the screen as
 * messages passed to pushOverSocket. Some tests change the driving fake without a push, to model a
 * screen that has not heard yet. The controller field keeps the test's open screen so the After
 * method can destroy it.
 */
package cn.seldenor.yunda.driving.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.seldenor.sanqincustomer.tim.activity.ChatActivity;
import cn.seldenor.yunda.driving.DrivingAppTest;
import cn.seldenor.yunda.driving.R;
import cn.seldenor.yunda.driving.net.api.DrivingApiManager;
import ezcx.seldenor.thirdlibrary.router.Router;
import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WaitDrivingActivityTest extends DrivingAppTest {
    private ActivityController<WaitDrivingActivity> controller;
    private WaitDrivingActivity screen;

    @After
    public void closeScreen() {
        // The controller is null when a test never opened the screen.
        if (controller != null) {
            controller.destroy(); // stops the Redis pollers
        }
    }

    /** the passenger calls a driver from 钟楼 to 大雁塔, as the 代驾 tab does; answers the order id */
    private int callDriver() {
        Map<String, Object> p = new HashMap<>();
        p.put("uid", SpUtils.get(app(), "uid", 0));
        p.put("token", SpUtils.get(app(), "token", ""));
        p.put("origin_address", "钟楼");
        p.put("destination_address", "大雁塔");
        p.put("price", "39.00");
        p.put("is_change", 0);
        p.put("offer_distance", 5200);
        // toBlocking().first() waits for the publish answer, so the order exists on the fake
        // before any screen opens.
        return DrivingApiManager.getInstance().publishOrder(p).toBlocking().first().data.order_id;
    }

    /** the logged-in passenger, on the home screen with its services (config load, socket) running, opens the wait screen */
    private WaitDrivingActivity open(int orderId, int state) {
        // Home services start only on the first open in a test, and JUnit gives each test a new
        // instance with a null controller.
        if (controller == null) {
            startHomeServices();
        }
        Intent intent = new Intent(app(), WaitDrivingActivity.class).putExtra("order_id", orderId).putExtra("state", state)
                .putExtra("startLat", 34.2610).putExtra("startLon", 108.9423).putExtra("endLat", 34.2198).putExtra("endLon", 108.9640);
        // Keeping the controller, not just the activity, lets closeScreen destroy it later.
        controller = Robolectric.buildActivity(WaitDrivingActivity.class, intent).setup();
        screen = controller.get();
        idle();
        return screen;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int shown(int id) {
        return screen.findViewById(id).getVisibility();
    }

    private String title() {
        return ((HeadLayout) screen.findViewById(R.id.headview)).getTitle();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void theDriverWhoTakesTheOrderIsShownAndThenTheTripStarts() {
        logIn("13800000071");
        int order = callDriver();
        open(order, 0);
        assertEquals("等待应答", title());
        assertEquals(View.VISIBLE, shown(R.id.cancel));

        // accept changes the order on the fake and returns the message, which is only pushed to
        // the screen here.
        pushOverSocket(driving.accept(order, "张师傅", "13900000001"));
        assertEquals("等待接驾", title());
        // Accepting makes the screen fetch the driver's details for this order.
        assertEquals(order, backend.received("designatedDriver/driverInfo").get(0).get("order_id"));
        assertEquals(View.VISIBLE, shown(R.id.driverinfo));
        assertEquals(View.GONE, shown(R.id.cancel));
        // The number shown is "2" followed by the order id modulo 1000, padded to three digits.
        // For example, order 1042 shows 2042 and order 7 shows 2007.
        assertEquals("张师傅·编号2" + String.format("%03d", order % 1000), text(R.id.tx_name));
        assertEquals("驾龄8年", text(R.id.tx_age));

        screen.findViewById(R.id.img_call).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        // The phone button starts a direct call, not a dialer, using the accepting driver's number
        // as a tel: URI.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());

        pushOverSocket(driving.startDriving(order));
        assertEquals("行程中", title());
        // Once the trip starts, cancelling is hidden and the police-call button appears.
        assertEquals(View.GONE, shown(R.id.cancel_order));
        assertEquals(View.VISIBLE, shown(R.id.call_police));
    }

    @Test
    public void theRunningFareComesFromRedis() {
        logIn("13800000072");
        int order = callDriver();
        driving.accept(order, "张师傅", "13900000001");
        driving.startDriving(order);
        driving.syncPrice(order, 12400); // what the driver's app has written so far: 13 km

        open(order, 2); // the passenger comes back to the trip
        long end = System.currentTimeMillis() + 10000;
        // The loop waits up to ten seconds for the fare, running the main looper between checks.
        while (text(R.id.total_price).isEmpty() && System.currentTimeMillis() < end) {
            idle(); // the poller reads Redis on its own thread and posts the fare
            Thread.yield();
        }
        // 12400 synced by the driver shows as 48.00.
        assertEquals("48.00", text(R.id.total_price));
    }

    @Test
    public void anOrderNotYetTakenIsCancelledAtOnce() {
        logIn("13800000073");
        int order = callDriver();
        open(order, 0);

        // An order no driver has taken is cancelled with cancelOrderOne and no reason screen, and
        // status 8 marks it cancelled on the fake.
        screen.findViewById(R.id.cancel).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.btn_cancel);

        assertEquals(order, backend.received("designatedDriver/cancelOrderOne").get(0).get("order_id"));
        assertEquals(8, driving.orders.get(order).get("status"));
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTakenOrderIsCancelledWithAReason() {
        logIn("13800000074");
        int order = callDriver();
        open(order, 0);
        pushOverSocket(driving.accept(order, "张师傅", "13900000001"));

        screen.findViewById(R.id.cancel_order).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.btn_cancel);
        // Once a driver has accepted, confirming the cancel opens CancelOrderActivity to collect a
        // reason.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CancelOrderActivity.class.getName(), next.getComponent().getClassName());

        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, next).setup().get();
        // The third reason button supplies the note "联系不上司机", sent with is_driver 0.
        cancel.findViewById(R.id.rb_3).performClick();
        cancel.findViewById(R.id.btncancel).performClick();
        idle();

        Map<String, Object> sent = backend.received("designatedDriver/cancelOrder").get(0);
        assertEquals("联系不上司机", sent.get("note"));
        assertEquals(0, sent.get("is_driver"));
        assertEquals(8, driving.orders.get(order).get("status"));
        assertTrue(cancel.isFinishing());
        // A successful cancel closes both the reason screen and the wait screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTripUnderWayCannotBeCancelled() {
        logIn("13800000075");
        int order = callDriver();
        open(order, 0);
        pushOverSocket(driving.accept(order, "张师傅", "13900000001"));
        driving.startDriving(order); // the screen has not heard yet

        screen.findViewById(R.id.cancel_order).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.btn_cancel);
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        cancel.findViewById(R.id.btncancel).performClick();
        idle();

        // The backend refuses because the trip has already started, so status stays 2 and the
        // reason screen stays open.
        assertEquals("取消订单失败", ShadowToast.getTextOfLatestToast());
        assertEquals(2, driving.orders.get(order).get("status"));
        assertTrue(!cancel.isFinishing());
    }

    /** a trip of 12 km has ended (45.00) and the passenger has a 5 yuan coupon */
    private int endedTrip(Map<String, Object> user) {
        // The order is only started here, and each caller finishes it itself with
        // driving.finish(order, 11800), pushed or not. The coupon is added before acceptance.
        int order = callDriver();
        driving.addCoupon(user, 5.0);
        driving.accept(order, "张师傅", "13900000001");
        driving.startDriving(order);
        return order;
    }

    @Test
    public void theBillIsPaidFromTheBalanceWithTheCoupon() {
        Map<String, Object> user = logIn("13800000076");
        // Balance is set directly on the live user map the backend reads.
        user.put("balance", "100.00");
        int order = endedTrip(user);
        open(order, 2);
        pushOverSocket(driving.finish(order, 11800));

        assertEquals("行程结束", title());
        assertEquals(View.VISIBLE, shown(R.id.ll_pay));
        // 45.00 for the trip minus the 5.00 coupon leaves 40.00 to pay.
        assertEquals("40.00", text(R.id.tx_pay_pirce));
        assertEquals("优惠券抵扣5.00元", text(R.id.tx_coupon_value));
        assertEquals("有1张可用券", text(R.id.tx_coupon_num));

        screen.findViewById(R.id.btn_topay).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.tv_payment_balance);

        Map<String, Object> paid = backend.received("designatedDriver/payOrder").get(0);
        // Balance payments are sent as pay_code 4; the Alipay test expects 2 and the WeChat
        // attempt 1.
        assertEquals(4, paid.get("pay_code"));
        // 100.00 minus 40.00 leaves 60.00 on the backend.
        assertEquals("60.00", user.get("balance"));
        assertEquals(true, driving.orders.get(order).get("paid"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, shown(R.id.comment));
    }

    @Test
    public void aBalanceTooSmallPaysNothing() {
        // Unlike the previous test, no balance is set for this user, and paying from the balance
        // leaves the order unpaid.
        Map<String, Object> user = logIn("13800000077");
        int order = endedTrip(user);
        open(order, 2);
        pushOverSocket(driving.finish(order, 11800));

        screen.findViewById(R.id.btn_topay).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.tv_payment_balance);

        assertEquals(false, driving.orders.get(order).get("paid"));
        assertEquals(View.GONE, shown(R.id.comment));
    }

    @Test
    public void aBillThatCannotBeLoadedIsReported() {
        int order = endedTrip(logIn("13800000085"));
        // The payment-amount handler returns data as a plain string, and the screen must answer
        // that with its network-error toast.
        backend.on("designatedDriver/getPaymentAmount", p -> java.util.Collections.singletonMap("data", "Bad Gateway"));
        open(order, 2);
        pushOverSocket(driving.finish(order, 11800));
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theItemisedBillShowsTheCoupon() {
        Map<String, Object> user = logIn("13800000078");
        int order = endedTrip(user);
        open(order, 2);
        pushOverSocket(driving.finish(order, 11800));

        screen.findViewById(R.id.tx_lookdetails).performClick();
        // The detail link starts PayOrderDetailActivity, built here from the started intent with
        // the same order.
        PayOrderDetailActivity bill = Robolectric.buildActivity(PayOrderDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("40.00", ((TextView) bill.findViewById(R.id.tx_price)).getText().toString());
        assertEquals("里程费(超起步2公里)", ((TextView) bill.findViewById(R.id.exceed_mileage)).getText().toString());
        assertEquals("6.00元", ((TextView) bill.findViewById(R.id.mileage_fee)).getText().toString());
        assertEquals("5.00元", ((TextView) bill.findViewById(R.id.coupon_value)).getText().toString());
    }

    @Test
    public void thePaidTripIsRatedAndTheRatingShown() {
        Map<String, Object> user = logIn("13800000079");
        int order = endedTrip(user);
        driving.finish(order, 11800);
        // The order is marked paid on the fake without a push, and the screen is opened straight
        // in state 4.
        driving.orders.get(order).put("paid", true);
        open(order, 4); // paid, not rated yet
        assertEquals(View.VISIBLE, shown(R.id.comment));

        ((ViewGroup) screen.findViewById(R.id.rating)).getChildAt(3).performClick(); // four stars
        assertEquals("比较满意，仍可改善", text(R.id.tx_titles));
        ((EditText) screen.findViewById(R.id.ed_content)).setText("开车很稳");
        screen.findViewById(R.id.btn_comment).performClick();
        idle();

        Map<String, Object> sent = backend.received("comments/ordercomments").get(0);
        assertEquals(4, sent.get("rank"));
        assertEquals("开车很稳", sent.get("content"));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Sending the rating hides the comment panel.
        assertEquals(View.GONE, shown(R.id.comment));

        // The detail link then shows the stored rating's label in the detail panel.
        screen.findViewById(R.id.lookdetail).performClick();
        idle();
        assertEquals(View.VISIBLE, shown(R.id.detail));
        assertEquals("比较满意，仍可改善", text(R.id.detailcomment));
    }

    @Test
    public void theTripIsSharedAndHelpIsAskedFor() {
        logIn("13800000080");
        int order = callDriver();
        open(order, 0);
        pushOverSocket(driving.accept(order, "张师傅", "13900000001"));

        screen.findViewById(R.id.tx_share).performClick();
        idle();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The share click starts a chooser, and the actual share intent sits inside it as
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/stroke?order_id=" + order));

        screen.findViewById(R.id.tx_help_call).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.tv_commit_emergency);
        // The emergency request carries the order id of the current trip.
        assertEquals(order, backend.received("express/call_police").get(0).get("order_id"));
        assertEquals("求助成功，系统正在为您处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderNobodyTookIsReportedCancelled() {
        logIn("13800000081");
        int order = callDriver();
        open(order, 0);
        // The fake's order map is set to status 8 and then pushed whole, as the push for an
        // expired order.
        driving.orders.get(order).put("status", 8);
        pushOverSocket(driving.push(driving.orders.get(order)));

        TextView desc = ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc);
        assertEquals("长时间未有司机接单\n系统已为您取消订单", desc.getText().toString());
    }

    /** the bill of an ended trip on screen and the pay window open */
    private Dialog payWindow(int order) {
        open(order, 2);
        pushOverSocket(driving.finish(order, 11800));
        screen.findViewById(R.id.btn_topay).performClick();
        // Earlier toasts are cleared so that untilToast waits only for the payment result.
        ShadowToast.reset();
        return ShadowDialog.getLatestDialog();
    }

    /** the Alipay answer comes back on a thread of its own */
    private static void untilToast() {
        // The loop waits up to ten seconds for any toast, running the main looper between checks.
        for (long end = System.currentTimeMillis() + 10000; ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; ) {
            idle();
            Thread.yield();
        }
    }

    @Test
    public void theBillIsPaidWithAlipay() {
        int order = endedTrip(logIn("13800000082"));
        Dialog pay = payWindow(order);
        // This sets the result that the next PayTask call returns.
        PayTask.setNextResultForTest("9000", "", "");
        click(pay, R.id.ali_pay);
        // The order is submitted for Alipay payment before the Alipay result is handled.
        assertEquals(2, backend.received("designatedDriver/payOrder").get(0).get("pay_code"));
        driving.paymentNotified(order); // Alipay tells the server
        untilToast();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, shown(R.id.comment));
        assertEquals(true, driving.orders.get(order).get("paid"));
    }

    @Test
    public void anAlipayOrWeChatPaymentNotMadePaysNothing() {
        int order = endedTrip(logIn("13800000083"));
        Dialog pay = payWindow(order);
        click(pay, R.id.ali_pay); // the user does not pay
        untilToast();
        // Without a prepared result the Alipay attempt ends in the failure toast.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        click(pay, R.id.weixin_pay); // no WeChat app here
        // The second payOrder request is the WeChat attempt, sent with pay_code 1.
        assertEquals(1, backend.received("designatedDriver/payOrder").get(1).get("pay_code"));
        assertEquals(false, driving.orders.get(order).get("paid"));
        assertEquals(View.GONE, shown(R.id.comment));
    }

    @Test
    public void theDriverIsCalledOrMessaged() {
        logIn("13800000084");
        loadOperatorSettings(); // set_tim open: the chat icon shows
        Router.registerRoute("activity://app.ChatActivity", ChatActivity.class); // as App.initSdks does
        int order = callDriver();
        open(order, 0);
        pushOverSocket(driving.accept(order, "张师傅", "13900000001"));
        screen.findViewById(R.id.img_call).performClick();
        assertEquals("tel:13900000001", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.img_chat).performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        // The static flag is reset before the assertions so a failing assertion cannot leave it on
        // for later tests.
        ServiceConfig.timEnabled = false;
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen gets the driver's phone number as identify and the driver's name as
        // nickName.
        assertEquals("13900000001", chat.getStringExtra("identify"));
        assertEquals("张师傅", chat.getStringExtra("nickName"));
    }
}
