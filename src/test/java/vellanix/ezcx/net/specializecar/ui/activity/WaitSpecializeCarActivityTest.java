/*
 * Robolectric tests that drive WaitSpecializeCarActivity through the life of one special-car
 * order. Setup publishes a fresh order through the app's own SpecializeCarApi. Each test then
 * moves that order forward on the fake backend (accept, startTrip, arrive, syncPrice, or a direct
 * status write) and opens the screen at a given state. It tells the screen about the change over
 * EventBus or the socket, then checks views, toasts, started intents and the order record the
 * backend keeps. Backend changes must come before socketTellsState, because the status message is
 * built from the order as it stands when it is posted.
 */
package vellanix.ezcx.net.specializecar.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.seldenor.sanqincustomer.tim.activity.ChatActivity;
import cn.seldenor.sanqincustomer.ui.activity.AboutAty;
import ezcx.seldenor.thirdlibrary.router.Router;
import server.SpecializeCarEndpoints;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.model.entity.EventData;
import vellanix.ezcx.net.apublic.model.entity.WxPayResult;
import vellanix.ezcx.net.apublic.ui.CallPoliceActivity;
import vellanix.ezcx.net.apublic.widget.HeadLayout;
import vellanix.ezcx.net.specializecar.R;
import vellanix.ezcx.net.specializecar.api.SpecializeCarApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 等待专车: waiting, the driver's card, cancel before / after acceptance, tip, fare, pay, rate, share, call, help. */
public class WaitSpecializeCarActivityTest extends AppTest {
    /**
     * Fake backend endpoints for special-car orders; tests both change orders through it and read
     * the stored order back to check what the app sent.
     */
    private SpecializeCarEndpoints cars;
    /**
     * The logged-in user's record from logIn. The balance test writes "100.00" into it and later
     * expects "52.00" here, so payment is expected to debit this same map.
     */
    private Map<String, Object> user;
    private int orderId;
    /**
     * Every controller that open() built, so that closeScreens can destroy each of them after the
     * test.
     */
    private final List<ActivityController<WaitSpecializeCarActivity>> opened = new ArrayList<>();

    @Before
    public void callASpecialCar() {
        cars = SpecializeCarEndpoints.of(backend);
        user = logIn("13800138000");
        HashMap<String, Object> call = new HashMap<>();
        call.put("uid", user.get("id"));
        call.put("token", user.get("token"));
        call.put("origin_address", "钟楼");
        call.put("destination_address", "大雁塔");
        call.put("car_type", 0);
        call.put("is_change", 0);
        // The blocking publish gives every test a new, unaccepted order, and later backend calls
        // all address it by this id; is_change 0 means no other passenger is named.
        orderId = SpecializeCarApi.getInstance().publishCallCar(call).toBlocking().first().data.order_id;
    }

    /**
     * The state extra picks the stage the screen starts in; these tests use 0 while waiting, 1
     * once a driver is assigned, 2 when returning to a trip, 3 after arrival, 4 for a paid trip
     * and 7 for a rated one.
     */
    private WaitSpecializeCarActivity open(int state) {
        Intent intent = new Intent(app(), WaitSpecializeCarActivity.class)
                .putExtra("startLat", 34.2610).putExtra("startLon", 108.9423)
                .putExtra("endLat", 34.2185).putExtra("endLon", 108.9640)
                .putExtra("order_id", orderId).putExtra("state", state);
        // setup() runs create, start and resume; idle() follows so the start-up work the screen
        // queued is processed before any test reads its views.
        ActivityController<WaitSpecializeCarActivity> controller = Robolectric.buildActivity(WaitSpecializeCarActivity.class, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** leaving the screen stops its polls */
    @After
    public void closeScreens() {
        for (ActivityController<WaitSpecializeCarActivity> controller : opened) {
            // The calls follow the lifecycle order so that anything the screen stops on pause or
            // destroy is stopped before the next test builds new screens.
            controller.pause().stop().destroy();
        }
        idle();
    }

    /** what the socket channel delivers about the order */
    private void socketTellsState() {
        // Posts the same EventData the socket channel would deliver, built from the backend's
        // current view of the order.
        EventBus.getDefault().post(new EventData(cars.statusMessage(orderId)));
        idle();
    }

    private static String text(android.app.Activity a, int id) {
        // The id must name a TextView, or the cast throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(int id) {
        // Acts on the most recently shown dialog, so it only works while the confirm or picker
        // dialog just opened is the latest one.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    private int state() {
        // Read as a Number so the check does not depend on whether the backend stored an Integer
        // or a Long.
        return ((Number) cars.order(orderId).get("order_status")).intValue();
    }

    @Test
    public void cancellingBeforeADriverAccepts() {
        // At state 0 the tip card is offered, and cancelling needs only the confirm dialog, with
        // no reason screen.
        WaitSpecializeCarActivity wait = open(0);
        assertEquals(View.VISIBLE, wait.findViewById(R.id.card_xiaofei).getVisibility());
        wait.findViewById(R.id.cancel).performClick();
        click(R.id.btn_cancel);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(wait.isFinishing());
        assertEquals(SpecializeCarEndpoints.CANCELLED, state());
    }

    @Test
    public void addingATipWhileWaiting() {
        WaitSpecializeCarActivity wait = open(0);
        // A 10 tip is chosen and confirmed. The card then disappears, which allows only one tip
        // per wait, and the backend records thank_fee 10.
        wait.findViewById(R.id.card_xiaofei).performClick();
        click(R.id.tv_tip_10);
        click(R.id.tv_confirm);
        assertEquals("添加小费成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, wait.findViewById(R.id.card_xiaofei).getVisibility());
        assertEquals(10, cars.order(orderId).get("thank_fee"));
    }

    @Test
    public void theAcceptingDriverIsShownAndACancelThenNeedsAReason() {
        WaitSpecializeCarActivity wait = open(0);
        // accept is given only the name and phone; the plate and car type checked below come from
        // the backend's driver record for that acceptance.
        cars.accept(orderId, "李师傅", "13700000088");
        socketTellsState();
        assertEquals("等待接驾", ((HeadLayout) wait.findViewById(R.id.headview)).getTitle());
        assertEquals("李师傅", text(wait, R.id.tx_name));
        assertEquals("陕A·Z6688", text(wait, R.id.car_num));
        assertEquals("黑色·奥迪A6L", text(wait, R.id.tx_cartype));

        wait.findViewById(R.id.cancel_order).performClick();
        // Once a driver has accepted, confirming the cancel opens CancelOrderActivity instead of
        // cancelling at once.
        click(R.id.btn_cancel);
        Intent reasons = shadowOf(wait).getNextStartedActivity();
        assertEquals(CancelOrderActivity.class.getName(), reasons.getComponent().getClassName());
        // The reason screen is built from the captured intent so it receives the order extras that
        // the waiting screen passed on.
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, reasons).setup().get();
        cancel.findViewById(R.id.rb_3).performClick();
        // The third reason, rb_3, is expected to reach the backend as the cancel_note "司机迟迟不来接我".
        cancel.findViewById(R.id.btncancel).performClick();
        idle();
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SpecializeCarEndpoints.CANCELLED, state());
        assertEquals("司机迟迟不来接我", cars.order(orderId).get("cancel_note"));
    }

    @Test
    public void atTheDestinationTheFareIsShownAndPaidFromTheBalance() {
        // With a balance of 100.00 and a fare of 48.00, paying leaves 100 − 48 = 52.00, which is
        // checked at the end.
        user.put("balance", "100.00");
        cars.accept(orderId, "李师傅", "13700000088");
        cars.startTrip(orderId);
        WaitSpecializeCarActivity wait = open(1);
        socketTellsState();
        assertEquals("行程中", ((HeadLayout) wait.findViewById(R.id.headview)).getTitle());
        // The arrival fare of 48.0 is shown with two decimals, both on the pay panel and on the
        // fare breakdown screen.
        cars.arrive(orderId, 48.0);
        socketTellsState();
        assertEquals("行程结束", ((HeadLayout) wait.findViewById(R.id.headview)).getTitle());
        assertEquals(View.VISIBLE, wait.findViewById(R.id.ll_pay).getVisibility());
        assertEquals("48.00", text(wait, R.id.tx_pay_pirce));

        // the fare breakdown
        wait.findViewById(R.id.tx_lookdetails).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(wait).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("48.00", text(detail, R.id.tx_price));

        wait.findViewById(R.id.btn_topay).performClick();
        click(R.id.tv_payment_balance);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SpecializeCarEndpoints.PAID, state());
        assertEquals("52.00", user.get("balance"));
    }

    @Test
    public void theRunningFareShowsInTheTripWindow() {
        // Unlike the other tests, the fare here comes over real services, so they are started
        // first and the socket message is pushed instead of posted.
        startHomeServices(); // the app's own config load names Redis, where the fare is read, and the socket
        cars.accept(orderId, "李师傅", "13700000088");
        cars.startTrip(orderId);
        cars.syncPrice(orderId, 6400); // what the driver's app has written so far: 6.4 km
        WaitSpecializeCarActivity wait = open(2); // the passenger comes back to the trip
        pushOverSocket(cars.statusMessage(orderId));
        // The running fare arrives asynchronously, so the test waits until the trip window is
        // visible and the price text is filled before asserting.
        until(() -> wait.findViewById(R.id.window3).getVisibility() == View.VISIBLE && !text(wait, R.id.total_price).isEmpty());
        // The test expects 28.00 for the 6400 m the driver's app synced.
        assertEquals("28.00", text(wait, R.id.total_price));
    }

    @Test
    public void withTooLittleBalanceTheFareStaysUnpaid() {
        // No balance is set here, so the user's balance from logIn is too little for the 48.00
        // fare.
        cars.accept(orderId, "李师傅", "13700000088");
        cars.arrive(orderId, 48.0);
        WaitSpecializeCarActivity wait = open(1);
        socketTellsState();
        wait.findViewById(R.id.btn_topay).performClick();
        click(R.id.tv_payment_balance);
        assertEquals(SpecializeCarEndpoints.ARRIVED, state());
        // Only the absence of the success toast is checked, not which failure text appears.
        assertFalse("支付成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ratingThePaidTrip() {
        cars.accept(orderId, "李师傅", "13700000088");
        cars.arrive(orderId, 48.0);
        // The order is marked paid directly on the backend record, skipping the payment flow.
        cars.order(orderId).put("order_status", SpecializeCarEndpoints.PAID);
        WaitSpecializeCarActivity wait = open(4); // a paid trip, as 我的行程 opens it
        assertEquals(View.VISIBLE, wait.findViewById(R.id.comment).getVisibility());
        ((ViewGroup) wait.findViewById(R.id.rating)).getChildAt(2).performClick();
        assertEquals("一般还需改善", text(wait, R.id.tx_titles));
        ((TextView) wait.findViewById(R.id.ed_content)).setText("车内有异味");
        wait.findViewById(R.id.btn_specialize_comment).performClick();
        idle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SpecializeCarEndpoints.RATED, state());
        assertEquals("{rank=3, label=一般还需改善, content=车内有异味}", String.valueOf(cars.order(orderId).get("comment")));
        // After a successful rating, the form is hidden and the link to view the rating is shown
        // in its place.
        assertEquals(View.GONE, wait.findViewById(R.id.comment).getVisibility());
        assertEquals(View.VISIBLE, wait.findViewById(R.id.lookdetail).getVisibility());
    }

    @Test
    public void aRatingTheServerRefusesKeepsTheForm() {
        cars.accept(orderId, "李师傅", "13700000088");
        cars.arrive(orderId, 48.0);
        WaitSpecializeCarActivity wait = open(3);
        // The server still has the order as arrived, not paid, so the rating that this payment
        // result lets the user submit is refused.
        EventBus.getDefault().post(new WxPayResult(0)); // WeChat says paid before the server knows it
        idle();
        wait.findViewById(R.id.btn_specialize_comment).performClick();
        idle();
        assertEquals("提交评价失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, wait.findViewById(R.id.comment).getVisibility());
    }

    @Test
    public void seeingMyRatingOfARatedTrip() {
        cars.accept(orderId, "李师傅", "13700000088");
        cars.arrive(orderId, 48.0);
        cars.order(orderId).put("order_status", SpecializeCarEndpoints.RATED);
        WaitSpecializeCarActivity wait = open(7);
        wait.findViewById(R.id.lookdetail).performClick();
        idle();
        // With no comment stored on the backend, the request fails and the detail panel stays
        // hidden.
        assertEquals("获取评价信息失败", ShadowToast.getTextOfLatestToast()); // the server has none yet
        assertEquals(View.GONE, wait.findViewById(R.id.detail).getVisibility());

        Map<String, Object> comment = new HashMap<>();
        comment.put("rank", 4);
        comment.put("label", "比较满意，仍可改善");
        // After the comment is stored, a second tap on the same screen succeeds, with no need to
        // reopen it.
        cars.order(orderId).put("comment", comment);
        wait.findViewById(R.id.lookdetail).performClick();
        idle();
        assertEquals(View.VISIBLE, wait.findViewById(R.id.detail).getVisibility());
        assertEquals("比较满意，仍可改善", text(wait, R.id.detailcomment));
        assertEquals(4, ((XLHRatingBar) wait.findViewById(R.id.ratingdetail)).getCountSelected());
    }

    @Test
    public void sharingTheTripOpensTheSharePanelWithItsLink() {
        cars.accept(orderId, "李师傅", "13700000088");
        WaitSpecializeCarActivity wait = open(1);
        wait.findViewById(R.id.tx_share).performClick();
        idle();
        Intent panel = shadowOf(wait).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, panel.getAction());
        // The share text travels inside the chooser's wrapped intent. Only its fixed opening and
        // the /share/<orderId> ending are checked, not the link's host.
        String text = panel.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("我正在使用云途专车\n点击可查看行程状态\n"));
        assertTrue(text, text.endsWith("/share/" + orderId));
    }

    @Test
    public void callingOrMessagingTheDriver() {
        loadOperatorSettings(); // set_tim open: the chat icon shows
        // The chat icon opens its screen through this router route, so the route must be
        // registered before the tap.
        Router.registerRoute("activity://app.ChatActivity", ChatActivity.class); // as App.initSdks does
        cars.accept(orderId, "李师傅", "13700000088");
        WaitSpecializeCarActivity wait = open(1);
        ServiceConfig.timEnabled = false;
        wait.findViewById(R.id.img_call).performClick();
        // Without the CALL_PHONE permission, tapping call starts nothing.
        assertNull(shadowOf(wait).getNextStartedActivity()); // no permission to call
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        wait.findViewById(R.id.img_call).performClick();
        assertEquals("tel:13700000088", shadowOf(wait).getNextStartedActivity().getDataString());
        wait.findViewById(R.id.img_chat).performClick();
        Intent chat = shadowOf(wait).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is addressed by the driver's phone number, passed as the identify extra.
        assertEquals("13700000088", chat.getStringExtra("identify"));
    }

    @Test
    public void askingForHelpInTheTrip() {
        Router.registerRoute("activity://app.AboutAty", AboutAty.class); // as App.initSdks does
        cars.accept(orderId, "李师傅", "13700000088");
        cars.startTrip(orderId);
        WaitSpecializeCarActivity wait = open(1);
        socketTellsState();
        wait.findViewById(R.id.tx_help_call).performClick();
        click(R.id.tv_commit_emergency);
        assertEquals("求助成功，系统正在为您处理", ShadowToast.getTextOfLatestToast());
        // The emergency request is expected to carry the order id and driver_id 88, which is the
        // backend's id for the driver that accept assigned.
        Map<String, Object> help = backend.received("express/call_police").get(0);
        assertEquals(orderId, help.get("order_id"));
        assertEquals(88, help.get("driver_id"));

        wait.findViewById(R.id.call_police).performClick();
        assertEquals(CallPoliceActivity.class.getName(), shadowOf(wait).getNextStartedActivity().getComponent().getClassName());
        wait.findViewById(R.id.tx_help).performClick();
        Intent safety = shadowOf(wait).getNextStartedActivity();
        assertEquals(AboutAty.class.getName(), safety.getComponent().getClassName());
        // The safety-help link opens AboutAty through its router route, registered at the top of
        // the test, with type 8.
        assertEquals(8, safety.getIntExtra("type", 0));
    }
}
