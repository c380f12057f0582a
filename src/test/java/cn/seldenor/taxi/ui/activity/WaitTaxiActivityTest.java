/*
 * Tests the taxi waiting screen through an order's life: waiting, accepted, on the trip, arrived,
 * paid and rated, plus cancelling, tipping, sharing, help and chat. Before each test an order is
 * published through TaxiApiClient. Tests then move the order on in the fake TaxiEndpoints and hand
 * its status to the screen over EventBus, as the socket channel would. They check the screen's
 * title, visibility, toasts and the backend's order state. One redis-server per class holds driver
 * positions for the screen's poll, and ServiceConfig's static fields point the app at it. Every
 * opened screen is torn down after each test.
 */
package cn.seldenor.taxi.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import cn.seldenor.sanqincustomer.wxapi.WXPayEntryActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.seldenor.sanqincustomer.tim.activity.ChatActivity;
import cn.seldenor.taxi.R;
import ezcx.seldenor.thirdlibrary.router.Router;
import cn.seldenor.taxi.api.TaxiApiClient;
import server.TaxiEndpoints;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.model.entity.EventData;
import vellanix.ezcx.net.apublic.ui.CallPoliceActivity;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 等待出租车: waiting, the driver's card and live position, cancel, tip, fare, pay, rate, share, help. */
public class WaitTaxiActivityTest extends AppTest {
    /**
     * Kept off the default port 6379. The same port goes to the server, to ServiceConfig and to
     * reportPosition.
     */
    private static final int REDIS_PORT = 16379;
    private static Process redis;

    private TaxiEndpoints taxi;
    private Map<String, Object> user;
    private int orderId;
    /**
     * Filled by open() so that closeScreens can take down every screen a test built.
     */
    private final java.util.List<ActivityController<WaitTaxiActivity>> opened = new java.util.ArrayList<>();

    /** a Redis of its own for the taxi's positions (Debian's redis-server, as .ci/run installs it) */
    @BeforeClass
    public static void startRedis() throws Exception {
        // --save "" and --appendonly no keep the server from writing to disk, and --requirepass
        // sets the password the app and reportPosition both use. Merging stderr into stdout lets
        // one reader see the whole log.
        redis = new ProcessBuilder("redis-server", "--port", String.valueOf(REDIS_PORT), "--save", "", "--appendonly", "no", "--requirepass", "taxi-test")
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(redis.getInputStream()));
        // Reads the log until the ready line appears or the stream ends, so tests start only once
        // the server accepts connections or has exited.
        for (String line = out.readLine(); line != null && !line.contains("Ready to accept connections"); line = out.readLine()) {
            // wait for the server to be up
        }
    }

    @AfterClass
    public static void stopRedis() throws Exception {
        // Waits at most 5 seconds for the process to end after destroy.
        redis.destroy();
        redis.waitFor(5, TimeUnit.SECONDS);
    }

    @Before
    public void callATaxi() {
        // what config/redisConfiguration hands the app
        ServiceConfig.redisHost = "127.0.0.1";
        ServiceConfig.redisPort = String.valueOf(REDIS_PORT);
        ServiceConfig.redisPassword = "taxi-test";
        ServiceConfig.redisPrefix = "test_";
        taxi = TaxiEndpoints.of(backend);
        user = logIn("13800138000");
        HashMap<String, Object> call = new HashMap<>();
        call.put("uid", user.get("id"));
        call.put("token", user.get("token"));
        call.put("origin_address", "钟楼");
        call.put("destination_address", "大雁塔");
        // Sent as 0 in this request.
        call.put("is_change", 0);
        // Blocks until the order is published, so every test starts from a fresh waiting order.
        orderId = TaxiApiClient.Companion.getInstance().publishTaxi(call).toBlocking().first().getData().getOrder_id();
    }

    /**
     * Passes the start and end coordinates, the order and a state extra. Tests pass 0 while the
     * order waits for a driver and 1 once a driver has taken it.
     */
    private WaitTaxiActivity open(int state) {
        Intent intent = new Intent(app(), WaitTaxiActivity.class)
                .putExtra("startLat", 34.2610).putExtra("startLon", 108.9423)
                .putExtra("endLat", 34.2185).putExtra("endLon", 108.9640)
                .putExtra("order_id", orderId).putExtra("state", state);
        ActivityController<WaitTaxiActivity> controller = Robolectric.buildActivity(WaitTaxiActivity.class, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** leaving the screen stops its position poll */
    @org.junit.After
    public void closeScreens() {
        for (ActivityController<WaitTaxiActivity> controller : opened) {
            // Takes each screen through pause, stop and destroy, then idles so what those steps
            // queued also runs before the next test.
            controller.pause().stop().destroy();
        }
        idle();
    }

    /** what the socket channel delivers about the order */
    private void socketTellsState() {
        // Wraps the order's current status from the fake backend in an EventData and posts it on
        // the default EventBus, where the open screen picks it up.
        EventBus.getDefault().post(new EventData(taxi.statusMessage(orderId)));
        idle();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(int id) {
        // Always acts on the most recently shown dialog, so a test must open the right dialog
        // before calling this.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    private int state() {
        // Read as Number and narrowed with intValue, so any numeric type in the map compares
        // against the TaxiEndpoints constants.
        return ((Number) taxi.order(orderId).get("order_status")).intValue();
    }

    @Test
    public void cancellingBeforeADriverAccepts() {
        WaitTaxiActivity wait = open(0);
        assertEquals(View.VISIBLE, wait.findViewById(R.id.card_xiaofei).getVisibility());
        wait.findViewById(R.id.cancel).performClick();
        // Confirms in the cancel dialog the previous click opened.
        click(R.id.btn_cancel);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(wait.isFinishing());
        assertEquals(TaxiEndpoints.CANCELLED, state());
    }

    @Test
    public void aWaitingCancelIsRefusedOnceADriverHasAccepted() {
        WaitTaxiActivity wait = open(0);
        // The driver accepts only on the server. No status reaches the screen, so it still offers
        // the waiting cancel, and the server refuses it.
        taxi.accept(orderId, "张师傅", "13700000077");
        wait.findViewById(R.id.cancel).performClick();
        click(R.id.btn_cancel);
        assertEquals("取消订单失败", ShadowToast.getTextOfLatestToast());
        assertFalse(wait.isFinishing());
        assertEquals(TaxiEndpoints.ACCEPTED, state());
    }

    @Test
    public void addingATipWhileWaiting() {
        WaitTaxiActivity wait = open(0);
        wait.findViewById(R.id.card_xiaofei).performClick();
        // Picks the 10 tip, then confirms in the dialog that follows.
        click(R.id.tv_tip_10);
        click(R.id.tv_confirm);
        assertEquals("添加小费成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, wait.findViewById(R.id.card_xiaofei).getVisibility());
        assertEquals(10, taxi.order(orderId).get("thank_fee"));
    }

    @Test
    public void anOwnTipIsAWholeAmountUpTo200() {
        WaitTaxiActivity wait = open(0);
        wait.findViewById(R.id.card_xiaofei).performClick();
        click(R.id.tv_tip_other);
        ViewGroup keys = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.pkb_bottom);
        // Typing 2, 0, 1 leaves "20", because the third digit would make 201, above the 200 limit.
        for (String digit : new String[]{"2", "0", "1"}) {
            key(keys, digit).performClick();
        }
        assertEquals("20", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_money)).getText().toString());
        click(R.id.tv_tip_confirm);
        assertEquals(20, taxi.order(orderId).get("thank_fee"));
    }

    /**
     * Searches each row of the keyboard for a key with that exact text. Every child is cast to
     * ViewGroup and then TextView, and an AssertionError is thrown when no key matches.
     */
    private static View key(ViewGroup keyboard, String digit) {
        for (int r = 0; r < keyboard.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) keyboard.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                if (((TextView) row.getChildAt(i)).getText().toString().equals(digit)) {
                    return row.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no key " + digit);
    }

    @Test
    public void theAcceptedTaxiIsFollowedOnTheMapAndTheDriverCanBeCalled() throws Exception {
        WaitTaxiActivity wait = open(0);
        taxi.accept(orderId, "张师傅", "13700000077");
        // Only this status message moves the screen into the accepted state with the driver's
        // card.
        socketTellsState();
        assertEquals("等待接驾", ((HeadLayout) wait.findViewById(R.id.headview)).getTitle());
        assertEquals(View.VISIBLE, wait.findViewById(R.id.window2).getVisibility());
        assertEquals("张师傅", text(wait, R.id.tx_name));
        assertEquals("西安出租汽车公司", text(wait, R.id.taxi_enterprise));

        // the driver app reports the taxi's way to the passenger; the screen's poll (every 3 s) reads it
        taxi.reportPosition("127.0.0.1", REDIS_PORT, "taxi-test", "test_", orderId, 34.2650, 108.9400, "1.2公里", "5分钟");
        taxi.reportPosition("127.0.0.1", REDIS_PORT, "taxi-test", "test_", orderId, 34.2630, 108.9410, "0.8公里", "3分钟");
        // Stops the screen's own scheduled poll and waits up to 10 s for it, then runs exactly one
        // poll on the test thread. This way the values checked come from a single known read, not
        // from the 3 s schedule.
        wait.getLocationExecutor().shutdownNow();
        wait.getLocationExecutor().awaitTermination(10, TimeUnit.SECONDS);
        wait.setLocationTracking(false);
        wait.new LocationPollTask().run();
        idle();
        assertEquals("3分钟", text(wait, R.id.remain_duration));
        assertEquals("0.8公里", text(wait, R.id.remain_distance));
        // The latitude of the second report, checked within 1e-9.
        assertEquals(34.2630, wait.getDriverLatLng().latitude, 1e-9);
        assertFalse(wait.getAMap().getPolylines().isEmpty());

        // With CALL_PHONE granted, the click starts an ACTION_CALL straight to the driver's
        // number.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        wait.findViewById(R.id.img_call).performClick();
        Intent dial = shadowOf(wait).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13700000077", dial.getDataString());
    }

    @Test
    public void cancellingAfterAcceptanceGivesAReason() {
        taxi.accept(orderId, "张师傅", "13700000077");
        // The order is accepted before the screen opens with state 1, so the after-acceptance
        // cancel button is shown.
        WaitTaxiActivity wait = open(1);
        wait.findViewById(R.id.cancel_order).performClick();
        click(R.id.btn_cancel);
        Intent reasons = shadowOf(wait).getNextStartedActivity();
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, reasons).setup().get();
        // The reason chosen here is the one stored as cancel_note, "司机迟迟不来接我".
        cancel.findViewById(R.id.rb_3).performClick();
        cancel.findViewById(R.id.btncancel).performClick();
        idle();
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(TaxiEndpoints.CANCELLED, state());
        assertEquals("司机迟迟不来接我", taxi.order(orderId).get("cancel_note"));
    }

    @Test
    public void atTheDestinationTheFareIsShownPaidFromTheBalanceAndTheDriverRated() {
        // A 35.00 fare paid from 100.00 leaves the 65.00 asserted below.
        user.put("balance", "100.00");
        taxi.accept(orderId, "张师傅", "13700000077");
        taxi.startTrip(orderId);
        WaitTaxiActivity wait = open(1);
        socketTellsState();
        assertEquals("行程中", ((HeadLayout) wait.findViewById(R.id.headview)).getTitle());
        // Each change of state on the server only reaches the screen with the next
        // socketTellsState.
        taxi.arrive(orderId, 35.0);
        socketTellsState();
        assertEquals("行程结束", ((HeadLayout) wait.findViewById(R.id.headview)).getTitle());
        assertEquals(View.VISIBLE, wait.findViewById(R.id.ll_pay).getVisibility());
        assertEquals("35.00", text(wait, R.id.tx_pay_pirce));

        // the fare breakdown
        wait.findViewById(R.id.tx_lookdetails).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(wait).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("35.00", text(detail, R.id.tx_price));
        assertEquals("35.00元", text(detail, R.id.base_price));

        // pay from the balance
        wait.findViewById(R.id.btn_topay).performClick();
        click(R.id.tv_payment_balance);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(TaxiEndpoints.PAID, state());
        assertEquals("65.00", user.get("balance"));

        // rate the driver, then look at the rating
        assertEquals(View.VISIBLE, wait.findViewById(R.id.comment).getVisibility());
        ((XLHRatingBar) wait.findViewById(R.id.rating)).getChildAt(3).performClick();
        assertEquals("比较满意，仍可改善", text(wait, R.id.tx_titles));
        ((EditText) wait.findViewById(R.id.ed_content)).setText("车很干净");
        wait.findViewById(R.id.btn_comment).performClick();
        idle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Submitting the comment moves the order from PAID to RATED.
        assertEquals(TaxiEndpoints.RATED, state());
        wait.findViewById(R.id.lookdetail).performClick();
        idle();
        assertEquals(View.VISIBLE, wait.findViewById(R.id.detail).getVisibility());
        assertEquals("比较满意，仍可改善", text(wait, R.id.detailcomment));
        assertEquals(4, ((XLHRatingBar) wait.findViewById(R.id.ratingdetail)).getCountSelected());
    }

    @Test
    public void withTooLittleBalanceTheFareStaysUnpaid() {
        taxi.accept(orderId, "张师傅", "13700000077");
        // This test sets no balance, and the 35.0 fare is refused, so the order stays ARRIVED and
        // the rating area stays hidden.
        taxi.arrive(orderId, 35.0);
        WaitTaxiActivity wait = open(1);
        socketTellsState();
        wait.findViewById(R.id.btn_topay).performClick();
        click(R.id.tv_payment_balance);
        assertEquals(TaxiEndpoints.ARRIVED, state());
        assertEquals(View.GONE, wait.findViewById(R.id.comment).getVisibility());
    }

    @Test
    public void sharingTheTripAndAskingForHelp() {
        taxi.accept(orderId, "张师傅", "13700000077");
        WaitTaxiActivity wait = open(1);
        wait.findViewById(R.id.tx_share).performClick();
        idle();
        Intent share = shadowOf(wait).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and that intent's text ends in
        // the order's share path.
        String shared = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.endsWith("/share/" + orderId));

        wait.findViewById(R.id.tx_help_call).performClick();
        click(R.id.tv_commit_emergency);
        assertEquals("求助成功，系统正在为您处理", ShadowToast.getTextOfLatestToast());
        // The help request reached the backend with this order's id as its order_id.
        assertEquals(orderId, backend.received("express/call_police").get(0).get("order_id"));

        wait.findViewById(R.id.call_police).performClick();
        assertEquals(CallPoliceActivity.class.getName(), shadowOf(wait).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOrderNobodyTookIsCancelledBySystem() {
        WaitTaxiActivity wait = open(0);
        // The status is set straight in the backend's map. The next socket message then carries
        // CANCELLED to a screen still waiting, which explains the system cancel in a dialog.
        taxi.order(orderId).put("order_status", TaxiEndpoints.CANCELLED);
        socketTellsState();
        assertEquals("长时间未有司机接单\n系统已为您取消订单", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc)).getText().toString());
    }

    /** a taxi at the destination with a fare of 35.00, the pay window open */
    private WaitTaxiActivity toPay() {
        // Accepts the order and sets a 35.0 fare on the server, then opens the screen, sends it
        // the status and opens the pay window.
        taxi.accept(orderId, "张师傅", "13700000077");
        taxi.arrive(orderId, 35.0);
        WaitTaxiActivity wait = open(1);
        socketTellsState();
        wait.findViewById(R.id.btn_topay).performClick();
        // Clears earlier toasts so that untilToast waits for the one the payment produces.
        ShadowToast.reset();
        return wait;
    }

    /** the Alipay answer comes back on a thread of its own */
    private static void untilToast() {
        // Idles and yields for up to 10000 ms until a toast appears. If none appears, the toast
        // assertion after it fails.
        for (long end = System.currentTimeMillis() + 10000; ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; ) {
            idle();
            Thread.yield();
        }
    }

    @Test
    public void theFareIsPaidWithAlipay() {
        WaitTaxiActivity wait = toPay();
        // Sets the answer the next Alipay call returns.
        PayTask.setNextResultForTest("9000", "", "");
        click(R.id.ali_pay);
        // Pay code 2 is Alipay and 1 is WeChat.
        assertEquals(2, backend.received("taxi/payOrder").get(0).get("pay_code"));
        // The order reaches PAID on the server only through this notification, not through the
        // app's request.
        taxi.paymentNotified(orderId); // Alipay tells the server
        untilToast();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, wait.findViewById(R.id.comment).getVisibility());
        assertEquals(TaxiEndpoints.PAID, state());
    }

    @Test
    public void anAlipayOrWeChatPaymentNotMadeLeavesTheFareUnpaid() {
        WaitTaxiActivity wait = toPay();
        android.app.Dialog pay = ShadowDialog.getLatestDialog();
        // No Alipay answer was set here, and the screen shows the failure toast.
        pay.findViewById(R.id.ali_pay).performClick(); // the user does not pay
        untilToast();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.weixin_pay).performClick(); // no WeChat app here
        idle();
        // Index 1 is the WeChat request, after the Alipay one at index 0.
        assertEquals(1, backend.received("taxi/payOrder").get(1).get("pay_code"));
        assertEquals(TaxiEndpoints.ARRIVED, state());
        assertEquals(View.GONE, wait.findViewById(R.id.comment).getVisibility());
    }

    @Test
    public void theFareIsPaidWithWeChat() {
        WaitTaxiActivity wait = toPay();
        click(R.id.weixin_pay);
        assertEquals(1, backend.received("taxi/payOrder").get(0).get("pay_code"));
        taxi.paymentNotified(orderId); // WeChat tells the server, then the WeChat app opens the app's pay result page
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // Calls the pay result page's onResp with ERR_OK, in place of the WeChat app.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        idle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, wait.findViewById(R.id.comment).getVisibility());
    }

    @Test
    public void theDriverIsMessagedInTheChat() {
        loadOperatorSettings(); // set_tim open: the chat icon shows
        Router.registerRoute("activity://app.ChatActivity", ChatActivity.class); // as App.initSdks does
        // A callback that does nothing, for both IM logins.
        TIMCallBack none = new TIMCallBack() {
            public void onError(int code, String desc) { }
            public void onSuccess() { }
        };
        java.util.List<TIMMessage> driverGot = new java.util.ArrayList<>();
        // A second IM instance logged in as the driver. It collects every message it receives so
        // the test can check what the chat sent.
        TIMManager driver = TIMManager.getInstanceById("13700000077");
        driver.login("13700000077", "sig", none);
        driver.addMessageListener(m -> driverGot.addAll(m));
        TIMManager.getInstance().login("13800138000", "sig", none); // the app's IM login
        taxi.accept(orderId, "张师傅", "13700000077");
        WaitTaxiActivity wait = open(1);
        assertEquals(View.VISIBLE, wait.findViewById(R.id.img_chat).getVisibility());
        wait.findViewById(R.id.img_chat).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(wait).getNextStartedActivity()).setup().get();
        assertEquals("张师傅", text(chat, cn.seldenor.sanqincustomer.R.id.tv_title));
        ((EditText) chat.findViewById(cn.seldenor.sanqincustomer.R.id.et_chat_input)).setText("我在钟楼东南角");
        chat.findViewById(cn.seldenor.sanqincustomer.R.id.btn_chat_send).performClick();
        idle();
        // The driver's last received message carries the typed text.
        assertEquals("我在钟楼东南角", ChatActivity.textOf(driverGot.get(driverGot.size() - 1)));
        // ServiceConfig's fields are static, so the chat switch is turned off here to keep it out
        // of later tests.
        ServiceConfig.timEnabled = false;
    }
}
