/*
 * Tests follow one matched ride order from the passenger's side. matchedOrder seeds the fake
 * backend with an owner and a trip for tomorrow, logs the passenger in, publishes a request and
 * has the owner accept it; follow then opens StrokeDetailActivity on the returned order id. The
 * tests move the order along with ownerReports: boarding and paying from the balance, a payment
 * refused, confirming the arrival and rating the driver, sharing the trip, and a second passenger
 * on the same trip. The user field keeps the passenger's backend record, so a test can set the
 * balance before paying and read it afterwards.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.seldenor.sanqincustomer.ui.activity.AboutAty;
import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.RideTest;
import ezcx.seldenor.thirdlibrary.router.Router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** following the matched trip (and a fellow passenger on it), paying on boarding, confirming the arrival, rating the driver, sharing */
public class RideOrderTest extends RideTest {
    /**
     * Set by matchedOrder. It is null until a test has called that method.
     */
    private Map<String, Object> user;

    /** my request, accepted by an owner: the order's id */
    private int matchedOrder() {
        Map<String, Object> owner = backend.addUser("13900000202", "secret", "李师傅");
        // Seconds since the epoch, one day (24 × 3600 = 86400 s) from now.
        long tomorrow = System.currentTimeMillis() / 1000 + 24 * 3600;
        int trip = rides().addOwnerTrip(owner, "小寨", 34.2231, 108.9474, "北客站", 34.3771, 108.9402, tomorrow, 3);
        user = logIn("13800000104");
        // acceptInvitation returns the id of the new order, and each test opens its screens with
        // that id.
        return rides().acceptInvitation(trip, publishedRequest(user, "西安北站"));
    }

    private static StrokeDetailActivity follow(int orderId) {
        // The screen takes the order id under the "strokeId" extra.
        StrokeDetailActivity screen = Robolectric.buildActivity(StrokeDetailActivity.class,
                new Intent(app(), StrokeDetailActivity.class).putExtra("strokeId", orderId)).setup().get();
        idle();
        return screen;
    }

    @Test
    public void onBoardingThePassengerPaysFromTheBalance() {
        int orderId = matchedOrder();
        user.put("balance", "100.00");
        rides().ownerReports(orderId, 100);      // the owner is at the pick-up
        StrokeDetailActivity trip = follow(orderId);
        TextView confirm = trip.findViewById(R.id.tv_confirm);
        // With the owner reported at the pick-up, the confirm button turns into the enabled
        // boarding-and-payment button.
        assertEquals("确认上车并支付", confirm.getText().toString());
        assertTrue(confirm.isEnabled());
        tap(trip, "确认上车并支付");

        ShadowActivity.IntentForResult asked = shadowOf(trip).getNextStartedActivityForResult();
        // The payment screen is built from the intent the trip screen started for a result.
        PaymentMethodActivity pay = Robolectric.buildActivity(PaymentMethodActivity.class, asked.intent).setup().get();
        idle();
        tap(pay, "余额支付");

        // Paying from the balance goes to the aliPay endpoint with pay_code 4.
        assertEquals(4, backend.received("hitchhiking/aliPay").get(0).get("pay_code"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // The balance drops from "100.00" to "55.00", a charge of 45.00. The same price is passed
        // as orderPrice in the next test.
        assertEquals("55.00", user.get("balance"));
        assertEquals(true, rides().orders.get(orderId).get("paid"));
        // Robolectric does not pass results between activities, so RESULT_OK is handed back to the
        // trip screen by hand. The button then reads 确认到达 and stays disabled until the owner
        // reaches the destination.
        shadowOf(trip).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals("确认到达", confirm.getText().toString());
        assertFalse(confirm.isEnabled());

        Router.registerRoute("activity://app.AboutAty", AboutAty.class); // as App.initSdks does
        tap(trip, "计价规则");
        // The pricing-rules link opens its route with a "type" extra of 10.
        assertEquals(10, shadowOf(trip).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void aBalanceTooSmallLeavesTheOrderUnpaid() {
        int orderId = matchedOrder();
        rides().ownerReports(orderId, 100);
        // The payment screen is opened directly with the order id and a price of "45.00". The
        // balance is left as logIn created it.
        PaymentMethodActivity pay = Robolectric.buildActivity(PaymentMethodActivity.class, new Intent(app(), PaymentMethodActivity.class)
                .putExtra("orderId", orderId).putExtra("orderPrice", "45.00")).setup().get();
        idle();
        tap(pay, "余额支付");

        // After a refused payment, the screen stays open and the backend keeps the order unpaid.
        assertFalse(pay.isFinishing());
        assertEquals(false, rides().orders.get(orderId).get("paid"));
    }

    @Test
    public void afterArrivingThePassengerConfirmsAndRatesTheDriver() {
        int orderId = matchedOrder();
        user.put("balance", "100.00");
        rides().ownerReports(orderId, 100);
        // Earlier requests are dropped, so the lists read below hold only what the following steps
        // send.
        backend.received.clear();
        // The order is marked paid directly instead of going through the payment screen.
        rides().orders.get(orderId).put("paid", true);
        rides().ownerReports(orderId, 130);     // the owner is at the destination
        StrokeDetailActivity trip = follow(orderId);
        tap(trip, "确认到达");
        assertEquals(orderId, backend.received("hitchhiking/finishOrder").get(0).get("order_id"));
        // Confirming the arrival sends finishOrder with the order id, and the backend sets
        // order_status to 4.
        assertEquals(4, rides().orders.get(orderId).get("order_status"));

        // The screen is opened again so that it reads the order after the arrival, and the button
        // now offers the rating.
        trip = follow(orderId);
        TextView confirm = trip.findViewById(R.id.tv_confirm);
        assertEquals("去评价", confirm.getText().toString());
        tap(trip, "去评价");
        EvaluateDriverActivity rate = Robolectric.buildActivity(EvaluateDriverActivity.class,
                shadowOf(trip).getNextStartedActivity()).setup().get();
        idle();
        ((XLHRatingBar) rate.findViewById(R.id.xlh_rating)).getChildAt(4).performClick();
        RecyclerView tags = rate.findViewById(R.id.rv_tags);
        // The first tag in the list is sent as the label "准时到达".
        tags.getChildAt(0).performClick();
        ((EditText) rate.findViewById(R.id.et_evaluation)).setText("准时又热情");
        tap(rate, "提交");

        Map<String, Object> sent = backend.received("hitchhiking/evaluate").get(0);
        assertEquals(5, sent.get("rank"));
        assertEquals("准时到达", sent.get("label"));
        assertEquals("准时又热情", sent.get("content"));
        // is_driver 0 marks this rating as made by the passenger.
        assertEquals(0, sent.get("is_driver"));
        Intent done = shadowOf(rate).getNextStartedActivity();
        assertEquals(EvaluateDriverCompleteActivity.class.getName(), done.getComponent().getClassName());
        EvaluateDriverCompleteActivity complete = Robolectric.buildActivity(EvaluateDriverCompleteActivity.class, done).setup().get();
        idle();
        // The completion screen shows the five stars passed to it through the intent.
        assertEquals(5, ((XLHRatingBar) complete.findViewById(R.id.xlh_rating)).getCountSelected());
    }

    @Test
    public void theRideIsSharedBySms() {
        int orderId = matchedOrder();
        StrokeDetailActivity trip = follow(orderId);
        for (String app : new String[]{"微信", "朋友圈", "QQ", "QQ空间"}) {     // none of these apps on this phone
            // The last toast is cleared on every pass, so a toast from an earlier app cannot
            // satisfy this pass's assertion. The app name serves as the assertion message.
            ShadowToast.reset();
            tap(trip, "行程分享");
            tap(dialogRoot(), app);
            assertEquals(app, "分享失败：没有安装应用", ShadowToast.getTextOfLatestToast());
        }
        tap(trip, "行程分享");
        tap(dialogRoot(), "短信");

        // SMS sharing starts an ACTION_SENDTO intent. The text opens with the plate and the
        // owner's name and ends with the share path and the order id.
        Intent sms = shadowOf(trip).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        String body = sms.getStringExtra("sms_body");
        assertTrue(body.startsWith("我正在使用Velotrip顺风车，车牌：陕A12345车主：李师傅"));
        assertTrue(body.endsWith("/share/hitchhiking/" + orderId));
    }

    @Test
    public void aFellowPassengersHomepageOpensFromTheTrip() {
        int orderId = matchedOrder();
        Map<String, Object> other = backend.addUser("13800000105", "secret", "周女士");
        // sj_stroke_id on the order is the owner's trip, so the second passenger's request is
        // accepted onto the same trip as the first.
        rides().acceptInvitation((Integer) rides().orders.get(orderId).get("sj_stroke_id"), publishedRequest(other, "西安北站"));
        StrokeDetailActivity trip = follow(orderId);
        ((RecyclerView) trip.findViewById(R.id.rv_other_passengers)).getChildAt(0).performClick();
        assertEquals("周女士", text(dialogRoot(), R.id.tv_nickname));
        tap(dialogRoot(), "进入主页");
        Intent home = shadowOf(trip).getNextStartedActivity();
        assertEquals(MyHomepageAty.class.getName(), home.getComponent().getClassName());
        // The homepage is opened for that passenger, through the "v_uid" extra.
        assertEquals(other.get("id"), home.getIntExtra("v_uid", 0));
    }
}
