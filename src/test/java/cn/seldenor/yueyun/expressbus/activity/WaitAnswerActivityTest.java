/*
 * Robolectric tests of the express ride screen that waits for a driver and then follows one order.
 * placeOrder logs a user in and places one order synchronously through callCar. open() starts the
 * screen for a chosen order state; tests then move the order on the backend, push socket messages
 * through EventBus, click views, and check texts, toasts, started screens and what the backend
 * stored. close() tears the activity down after each test and clears a static flag, so neither
 * carries into the next test.
 */
package cn.seldenor.yueyun.expressbus.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.xlhratingbar_lib.XLHRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import cn.galtenex.seldenor.shake.friendshake.FriendshakeClient;
import cn.seldenor.sanqincustomer.tim.activity.ChatActivity;
import cn.seldenor.sanqincustomer.ui.activity.MyCouponAty;
import cn.seldenor.yueyun.expressbus.R;
import ezcx.seldenor.thirdlibrary.router.Router;
import server.ExpressEndpoints;
import server.MainEndpoints;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.model.entity.EventData;
import vellanix.ezcx.net.apublic.ui.AppContext;
import vellanix.ezcx.net.apublic.ui.CallPoliceActivity;
import vellanix.ezcx.net.apublic.utils.RedisPublisher;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static cn.seldenor.sanqincustomer.ui.activity.WalletTest.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** waiting for the driver, following the order through its states, cancelling, tipping, paying, rating. */
public class WaitAnswerActivityTest extends AppTest {
    /**
     * Set in placeOrder or open() and read by the helpers and tests; orderId is replaced in the
     * shake-order test.
     */
    Map<String, Object> user;
    int orderId;
    ActivityController<WaitAnswerActivity> controller;
    WaitAnswerActivity screen;

    @Before
    public void placeOrder() {
        user = logIn("13800000002");
        AppContext.setContext(app()); // as the Application (sq.base.App) does
        // the live-position poll asks Redis; nothing listens on this port here, and the test stops the poll at once
        ServiceConfig.redisHost = "127.0.0.1";
        ServiceConfig.redisPort = "1";
        Map<String, Object> p = new TreeMap<>();
        p.put("uid", user.get("id"));
        p.put("token", user.get("token"));
        p.put("origin_lat", "34.2610");
        p.put("origin_lon", "108.9420");
        p.put("origin_address", "钟楼");
        p.put("destination_lat", "34.2190");
        p.put("destination_lon", "108.9640");
        p.put("destination_address", "大雁塔");
        p.put("price", "18.00");
        p.put("is_pooling", 0);
        // Synchronous through toBlocking().first(), so orderId is known before any test opens the
        // screen.
        orderId = ApiManager.getInstance().callCar(p).toBlocking().first().data.order_id;
    }

    @After
    public void close() {
        if (controller != null) {
            // Steps through pause, stop and destroy so the screen's teardown runs before the next
            // test's setup.
            controller.pause().stop().destroy();
        }
        // timEnabled is static; a value left on would carry into the following test.
        ServiceConfig.timEnabled = false;
    }

    private void open(int state) {
        // Defaults to the destination coordinates of the order placed in placeOrder.
        open(state, 34.2190, 108.9640);
    }

    private void open(int state, double endLat, double endLon) {
        Intent intent = new Intent(app(), WaitAnswerActivity.class)
                .putExtra("order_id", orderId).putExtra("state", state)
                .putExtra("startLat", 34.2610).putExtra("startLon", 108.9420)
                .putExtra("endLat", endLat).putExtra("endLon", endLon);
        controller = Robolectric.buildActivity(WaitAnswerActivity.class, intent);
        // create() runs alone first so keepLocating can be cleared on the instance before start()
        // and the later steps run.
        screen = controller.create().get();
        screen.keepLocating = false;
        // These are the steps setup() would run after create(), in the same order.
        controller.start().postCreate(null).resume().visible();
        idle();
    }

    /** the socket delivers the backend's answer to the screen's heartbeat */
    private void socket(String message) {
        // Posting on the default EventBus takes the path of a socket message, so the screen's
        // subscribers receive it; idle() then runs what they posted to the main thread.
        EventBus.getDefault().post(new EventData(message));
        idle();
    }

    /** the next screen the app started of this class (permission requests and others are skipped) */
    private static Intent started(Class<?> screen) {
        return started(screen.getName());
    }

    /** ... of this class name, or with this action */
    private static Intent started(String what) {
        Intent intent;
        do {
            // Intents are taken from the application's queue and removed; skipped ones, such as
            // permission requests, are gone for later calls.
            intent = shadowOf(app()).getNextStartedActivity();
        } while (intent != null && !what.equals(intent.getAction())
                && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(what)));
        return intent;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private PopupWindow popupAfter(long millis) {
        // Moves the main clock on by millis, so a popup posted with a delay up to that long has
        // opened before the latest window is fetched.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        return shadowOf(app()).getLatestPopupWindow();
    }

    @Test
    public void waitsUntilADriverAcceptsAndShowsHim() {
        open(0);
        socket(backend.express.receivingMessage(orderId));
        // With no driver yet, the screen's handling of the receiving message makes no driver-info
        // request.
        assertTrue(backend.received("order/orderDriverInfo").isEmpty());

        backend.express.accept(orderId, "张师傅", "陕A12345");
        socket(backend.express.receivingMessage(orderId));
        // After accept, the same message leads to the driver's name and plate and the
        // waiting-for-pickup title being shown.
        assertEquals("张师傅", text(R.id.tx_driver_name));
        assertEquals("陕A12345", text(R.id.tx_carnum));
        assertEquals("等待司机接驾", text(R.id.tx_title));
    }

    /** the server pushes each change of the order's state; the screen keeps one location heartbeat */
    @Test
    public void laterStatusPushesKeepOneLocationHeartbeat() {
        startHomeServices();
        open(0);
        backend.express.accept(orderId, "张师傅", "陕A12345");
        // Three pushes: the driver accepted, the trip started, then the same state once more.
        pushOverSocket(backend.express.receivingMessage(orderId));
        backend.express.startTrip(orderId);
        pushOverSocket(backend.express.receivingMessage(orderId));
        pushOverSocket(backend.express.receivingMessage(orderId));
        // Cleared so that only messages sent after this point are counted.
        MainEndpoints.fromApp.clear();
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS); // half a second after the driver took the order, then every 15 s
        RedisPublisher.getInstance().publish("end"); // the socket keeps the order: what came before has arrived
        until(() -> MainEndpoints.fromApp.contains("end"));
        // A heartbeat at 0.5 s and another at 15.5 s give 2 within 16 s; a second heartbeat
        // running alongside would give 4.
        assertEquals(2, MainEndpoints.fromApp.stream().filter(m -> m.contains("strokeData")).count());
    }

    @Test
    public void cancelsBeforeAcceptance() {
        open(0);
        screen.findViewById(R.id.cancel).performClick();
        PopupWindow popup = popupAfter(300);
        popup.getContentView().findViewById(R.id.btn_cancel).performClick();
        idle();
        assertEquals(ExpressEndpoints.CANCELLED, backend.express.orders.get(orderId).get("order_status"));
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addsAThankYouFee() {
        open(0);
        screen.findViewById(R.id.card_xiaofei).performClick();
        android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.tv_tip_other).performClick();       // an own amount is asked for, then closed unsent
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(input.getWindow().getDecorView(), "关闭");
        assertFalse(input.isShowing());
        // The tip dialog is shown again by this click, and the same instance is reused below.
        screen.findViewById(R.id.card_xiaofei).performClick();
        tip.findViewById(R.id.tv_tip_10).performClick();
        tip.findViewById(R.id.tv_confirm).performClick();
        idle();
        // The backend stores the fee as the double 10.0.
        assertEquals(10.0, backend.express.orders.get(orderId).get("thank_fee"));
        assertEquals("添加感谢费成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paysFromTheBalanceAndRatesTheDriver() {
        user.put("balance", "50.00");
        backend.express.accept(orderId, "张师傅", "陕A12345");
        backend.express.startTrip(orderId);
        // The trip has started, so the screen opens in state 2; finish() then ends the order on
        // the backend before the stroke message makes the screen show the fare.
        open(2);
        backend.express.finish(orderId);
        socket(backend.express.strokeMessage(orderId));
        assertEquals("18.00", text(R.id.tx_pay_pirce));
        assertEquals("去支付", text(R.id.btn_topay));

        screen.findViewById(R.id.btn_topay).performClick();
        popupAfter(500).getContentView().findViewById(R.id.tv_payment_balance).performClick();
        idle();
        assertEquals(ExpressEndpoints.PAID, backend.express.orders.get(orderId).get("order_status"));
        // 50.00 less the 18.00 fare gives 32.00.
        assertEquals("32.00", user.get("balance"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        XLHRatingBar rating = (XLHRatingBar) screen.findViewById(R.id.rating);
        // Child 3 is the fourth star, stored as rank 4.
        rating.getChildAt(3).performClick();
        assertEquals("比较满意，仍可改善", text(R.id.tx_titles));
        ((EditText) screen.findViewById(R.id.ed_content)).setText("车很干净");
        screen.findViewById(R.id.btn_sub).performClick();
        idle();
        Map<String, Object> comment = (Map<String, Object>) backend.express.orders.get(orderId).get("comment");
        assertEquals(4, comment.get("rank"));
        assertEquals("车很干净", comment.get("content"));

        // The comment view shows what was submitted; "返回" then closes the screen.
        screen.findViewById(R.id.tx_pinjia).performClick();
        idle();
        assertEquals("车很干净", text(R.id.pinjia_content));
        tap(screen, "返回");
        assertTrue(screen.isFinishing());
    }

    /** the trip ended, the fare shown: the pay window the user opens */
    private PopupWindow payWindow() {
        backend.express.accept(orderId, "张师傅", "陕A12345");
        backend.express.finish(orderId);
        // The order is accepted and finished without startTrip, then opened in state 3, where the
        // pay button opens the pay window after a delay of up to 500 ms.
        open(3);
        screen.findViewById(R.id.btn_topay).performClick();
        return popupAfter(500);
    }

    @Test
    public void paidWithAlipayOnceAlipayNotifiesTheServer() {
        // The payment SDK answers the next pay call with result 9000.
        PayTask.setNextResultForTest("9000", "", "");
        PopupWindow pay = payWindow();
        // Cleared so that untilToast() waits for a toast raised after the pay choice, not one left
        // from opening the window.
        ShadowToast.reset();
        pay.getContentView().findViewById(R.id.tx_alipay).performClick();
        idle();
        // The first payexpressorder request carries pay_code 2.
        assertEquals(2, backend.received("express/payexpressorder").get(0).get("pay_code"));
        assertEquals(ExpressEndpoints.ARRIVED, backend.express.orders.get(orderId).get("order_status")); // an order string pays nothing
        backend.express.paymentNotified(orderId); // Alipay tells the server
        untilToast();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ExpressEndpoints.PAID, backend.express.orders.get(orderId).get("order_status"));
    }

    @Test
    public void aBalanceTooSmallLeavesTheOrderUnpaid() {
        // This user is given no balance, unlike the balance payment test, so the balance choice
        // leaves the order ARRIVED.
        payWindow().getContentView().findViewById(R.id.tv_payment_balance).performClick();
        idle();
        assertEquals(ExpressEndpoints.ARRIVED, backend.express.orders.get(orderId).get("order_status"));
    }

    /** what the user picks on the coupon page (我的优惠券) opened from the coupon line */
    private void pickCoupon(int id) {
        screen.findViewById(R.id.tx_coupon_value).performClick();
        // The coupon page is not run; its result, the chosen couponsId, is handed straight to the
        // screen against the intent it started.
        shadowOf(screen).receiveResult(started(MyCouponAty.class), Activity.RESULT_OK, new Intent().putExtra("couponsId", id));
        idle();
    }

    @Test
    public void aCouponTheOrderCannotUseLeavesTheFullFareToPay() {
        Router.registerRoute("activity://app.MyCouponAty", MyCouponAty.class); // as App.initSdks does
        backend.on("order/getpaymentamount", p -> { // coupon 31 pays the whole fare; 32 is not for the express car
            // Only an Integer 31 in the request counts as covered; a String "31" or any other id
            // gets the full fare.
            boolean covered = Integer.valueOf(31).equals(p.get("coupon_id"));
            Map<String, Object> data = new TreeMap<>();
            data.put("price", "18.00");
            data.put("discount_price", covered ? "0.00" : "18.00");
            // A covered fare answers coupon_id 31 and value 18.00; otherwise coupon_id is 0 and
            // the discount price equals the 18.00 fare.
            data.put("coupon_id", covered ? 31 : 0);
            data.put("coupon_value", covered ? "18.00" : "0");
            data.put("coupon_num", "2");
            Map<String, Object> answer = new TreeMap<>();
            answer.put("status", 200);
            answer.put("data", data);
            return answer;
        });
        backend.express.accept(orderId, "张师傅", "陕A12345");
        backend.express.finish(orderId);
        open(3);
        // 31 and then 32 are picked; the later pick decides, so the fare shown is the full 18.00.
        pickCoupon(31);
        pickCoupon(32);
        assertEquals("18.00", text(R.id.tx_pay_pirce));
        screen.findViewById(R.id.tx_lookdetails).performClick();
        assertEquals(0.0, started(OrderDetailsActivity.class).getDoubleExtra("discount_price", -1), 0);
        screen.findViewById(R.id.btn_topay).performClick();
        idle();
        assertTrue(backend.received("express/payexpressorder").isEmpty()); // the pay window opens, no coupon payment goes out
    }

    @Test
    public void showsTheFareBreakdown() {
        open(0);
        screen.findViewById(R.id.tx_lookdetails).performClick();
        Intent details = started(OrderDetailsActivity.class);
        OrderDetailsActivity page = Robolectric.buildActivity(OrderDetailsActivity.class, details).setup().get();
        idle();
        // The total is the 18.00 order price followed by the yuan character.
        assertEquals("18.00元", ((TextView) page.findViewById(R.id.tx_total_price)).getText().toString());
    }

    @Test
    public void cancelsAfterTheDriverArrivedAndPaysThePenalty() {
        user.put("balance", "50.00");
        backend.express.accept(orderId, "张师傅", "陕A12345");
        backend.express.arrive(orderId);
        open(1);
        screen.findViewById(R.id.cancel_order).performClick();
        Intent cancel = started(CancelExpressbusOrderActivity.class);
        CancelExpressbusOrderActivity reasons = Robolectric.buildActivity(CancelExpressbusOrderActivity.class, cancel).setup().get();
        reasons.findViewById(R.id.btn_submit_cancel).performClick();
        // Submitting with no reason chosen only shows this toast.
        assertEquals("请选择或填写取消原因", ShadowToast.getTextOfLatestToast());
        reasons.findViewById(R.id.rb_reason_2).performClick();
        reasons.findViewById(R.id.btn_submit_cancel).performClick();
        idle();
        // The text of the second reason button is stored as the cancel note.
        assertEquals("行程有变，不需要用车了", backend.express.orders.get(orderId).get("cancel_note"));
        AlertDialog penalty = ShadowAlertDialog.getLatestAlertDialog();
        penalty.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent pay = started(PayBreachOfContractActivity.class);
        assertEquals("5.0", pay.getStringExtra("amount"));
        PayBreachOfContractActivity payPage = Robolectric.buildActivity(PayBreachOfContractActivity.class, pay).setup().get();
        payPage.findViewById(R.id.tv_payment_yue).performClick();
        idle();
        assertEquals(true, backend.express.orders.get(orderId).get("damages_paid"));
        // The penalty extra was 5.0, and 50.00 less 5 gives 45.00.
        assertEquals("45.00", user.get("balance"));
        assertTrue(payPage.isFinishing());
    }

    @Test
    public void sharesTheTrip() {
        backend.express.accept(orderId, "张师傅", "陕A12345");
        open(1);
        screen.findViewById(R.id.tx_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the share path built from orderId.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/web/strokeshare/express/" + orderId));
    }

    /** the address page answers with the place picked */
    private void pick(String address, double lat, double lng) {
        Intent picker = started(vellanix.ezcx.net.apublic.ui.SelectAddressActivity.class);
        // Result code 1001 with address, city code, coordinates and adcode, in the shape the
        // address page returns.
        shadowOf(screen).receiveResult(picker, 1001, new Intent().putExtra("address", address).putExtra("cityCode", "029")
                .putExtra("lat", lat).putExtra("lng", lng).putExtra("adCode", "610113"));
        idle();
    }

    @Test
    public void setsThenChangesTheDestinationOfAShakeOrder() {
        SpUtils.put(app(), "openShake", true); // as the express tab with its shake entry leaves it
        Map<String, Object> p = new TreeMap<>();
        p.put("uid", user.get("id"));
        p.put("token", user.get("token"));
        p.put("origin_lat", "34.2610");
        p.put("origin_lon", "108.9420");
        // The shake order replaces the order from placeOrder, and the rest of the test uses its
        // id.
        orderId = FriendshakeClient.getInstance().publish(p).toBlocking().first().data.orderId;
        backend.express.accept(orderId, "张师傅", "陕A12345"); // paired: PairingActivity opens this screen in state 1
        // End coordinates 0, 0: the order has no destination yet, and the select-end view is
        // expected to show.
        open(1, 0, 0);
        TextView selectEnd = (TextView) screen.findViewById(R.id.tvSelectEnd);
        assertEquals(View.VISIBLE, selectEnd.getVisibility());
        selectEnd.performClick();
        pick("大雁塔", 34.2190, 108.9640);
        Map<String, Object> order = backend.express.orders.get(orderId);
        assertEquals("大雁塔", order.get("destination_address"));
        assertEquals("大雁塔\n点击修改目的地", selectEnd.getText().toString());

        selectEnd.performClick();
        pick("西安北站", 34.3766, 108.9395);
        assertEquals("西安北站", order.get("destination_address"));
        assertEquals("34.3766", order.get("destination_lat"));
        assertEquals("西安北站\n点击修改目的地", selectEnd.getText().toString());
    }

    @Test
    public void callsOrMessagesTheDriver() {
        loadOperatorSettings(); // set_tim open: the chat icon shows
        Router.registerRoute("activity://app.ChatActivity", ChatActivity.class); // as App.initSdks does
        backend.express.accept(orderId, "张师傅", "陕A12345");
        open(1);
        screen.findViewById(R.id.iv_call).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Without CALL_PHONE the confirmed call only shows this toast; once it is granted, an
        // ACTION_CALL intent goes to the driver's number.
        assertEquals("没有拨打电话的权限", ShadowToast.getTextOfLatestToast());
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.findViewById(R.id.iv_call).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("tel:13900000077", started(Intent.ACTION_CALL).getDataString());

        screen.findViewById(R.id.iv_sendmessage).performClick();
        // The chat screen is started with the driver's phone number as identify.
        assertEquals("13900000077", started(ChatActivity.class).getStringExtra("identify"));
    }

    @Test
    public void asksForHelpOrCallsThePoliceInTheTrip() {
        backend.express.accept(orderId, "张师傅", "陕A12345");
        backend.express.startTrip(orderId);
        SpUtils.put(app(), "address", "钟楼"); // where the location service last put the user
        open(2);
        screen.findViewById(R.id.tx_help_call).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_commit_emergency).performClick();
        idle();
        Map<String, Object> help = backend.received("express/call_police").get(0);
        assertEquals(orderId, help.get("order_id"));
        assertEquals(77, help.get("driver_id"));
        // The help request carries the order id, driver id 77 and the place taken from the address
        // stored above.
        assertEquals("钟楼", help.get("place"));
        assertEquals("求助成功，系统正在为您处理", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.call_police).performClick();
        // started() returns null when no CallPoliceActivity start is queued, so this checks that
        // one was started.
        assertTrue(started(CallPoliceActivity.class) != null);
    }
}
