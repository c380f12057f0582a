/*
 * Walks a renting flow through its screens with the fake backend: car page, date picker, order
 * confirmation with coupon choice, and payment. Other tests cover the payment ways that do not
 * complete, a zero price, a renter sent to pay the deposit first, and a refused return day. Each
 * screen is built by hand from the intent the previous one started, taken through `next`.
 * For-result screens get their answer delivered back explicitly. `certifiedRenter` logs in a user
 * marked both verified and deposit-paid, which lets the car page lead to the date picker.
 */
package cn.seldenor.yunda.carrental.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.ui.activity.MainActivity;
import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.calendarview.DayPickerView;
import server.CarRentalEndpoints;
import testsupport.AppTest;

import static cn.seldenor.sanqincustomer.ui.activity.WalletTest.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** a car's details → dates and price → the order confirmed → paid from the balance (or not paid by WeChat or Alipay). */
public class RentACarTest extends AppTest {

    /**
     * Today is moved by whole days through Calendar, so month and year rollovers are handled.
     * Formatting as "yyyy-MM-dd" adds 1 to the zero-based month; a day past the 31st of one month
     * yields the 1st of the next. These strings are the calendar cells' tags.
     */
    private static String day(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return String.format(Locale.CHINA, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Both flags are set to 1. The deposit test below sets only the certify flag and is sent to
     * the deposit screen instead.
     */
    private Map<String, Object> certifiedRenter() {
        Map<String, Object> user = logIn("13800000031");
        user.put("shared_certify", 1);
        user.put("shared_certify_pay_state", 1);
        return user;
    }

    /**
     * The intent is taken from the screen's queue of started activities. Each call consumes one,
     * so a later call sees the next start.
     */
    private Intent next(android.app.Activity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent;
    }

    @Test
    public void aCarIsRentedForTwoDaysAndPaidFromTheBalance() {
        Map<String, Object> owner = backend.addUser("13900000001", "secret", "车主");
        Map<String, Object> car = backend.carRental.addCar(owner, "大众朗逸", "陕A12345", "150", 34.26, 108.94);
        Map<String, Object> renter = certifiedRenter();
        // Expiry in epoch seconds, 30 × 86400 = 2,592,000 seconds past now.
        long nextMonth = System.currentTimeMillis() / 1000 + 30 * 86400;
        // The first coupon takes 30 off and needs an order of 200, the second takes 100 and needs
        // 1000. With a 320 order only the first qualifies.
        backend.sharedAccount.addCoupon(renter, "租车立减券", "30", "200", nextMonth);
        backend.sharedAccount.addCoupon(renter, "长租券", "100", "1000", nextMonth);
        // The SDKs are started before the home screen is built. The home screen stays open
        // throughout, so the final check can tell it apart from the closed ones.
        App.initSdks(); // the privacy agreement was accepted
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // the car's page
        CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class,
                new Intent(app(), CarDetailActivity.class).putExtra("device_id", (String) car.get("device_id"))).setup().get();
        idle();
        assertEquals("大众朗逸", ((TextView) detail.findViewById(R.id.car_name)).getText().toString());
        assertEquals("￥150/天", ((TextView) detail.findViewById(R.id.tv_dayprice)).getText().toString());
        tap(detail, "租车");
        Intent toDates = next(detail);
        assertEquals(SelectDateAty.class.getName(), toDates.getComponent().getClassName());

        // pick-up tomorrow, return the day after: the price comes from the server
        SelectDateAty dates = Robolectric.buildActivity(SelectDateAty.class, toDates).setup().get();
        DayPickerView calendar = dates.findViewById(R.id.calendar);
        // The first tap picks the pick-up day and the second the return day, two days later. The
        // price request then goes out when confirming.
        calendar.findViewWithTag(day(1)).performClick();
        calendar.findViewWithTag(day(3)).performClick();
        tap(dates, "确定");
        Map<String, Object> priced = backend.received("sharedRent/startRent").get(0);
        assertEquals(car.get("device_id"), priced.get("device_id"));
        Intent toCommit = next(dates);
        assertEquals(CommitOrderAty.class.getName(), toCommit.getComponent().getClassName());

        // confirm: the service terms must be ticked first
        CommitOrderAty commit = Robolectric.buildActivity(CommitOrderAty.class, toCommit).setup().get();
        // The total comes from the backend's price reply, not from the 150 a day shown on the
        // car's page.
        assertEquals("320.0元", ((TextView) commit.findViewById(R.id.total_price)).getText().toString());

        // a coupon: only the one the 320 yuan order reaches is offered, and it comes off the price
        tap(commit, "选择使用优惠券");
        // The coupon screen is opened for a result. Its chosen coupon comes back only when the
        // result is delivered under the same intent.
        ShadowActivity.IntentForResult toCoupons = shadowOf(commit).getNextStartedActivityForResult();
        MyCouponAty coupons = Robolectric.buildActivity(MyCouponAty.class, toCoupons.intent).setup().get();
        idle();
        RecyclerView list = coupons.findViewById(R.id.couponrecycler);
        // The child count shows that only one coupon is listed out of the two the renter holds.
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        shadowOf(commit).receiveResult(toCoupons.intent, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        idle();
        // The coupon's 30 comes off the 320, giving 320 − 30 = 290, which is also the price handed
        // to the payment screen.
        assertEquals("290.0元", ((TextView) commit.findViewById(R.id.total_price)).getText().toString());
        assertEquals("优惠券抵扣30.0元", ((TextView) commit.findViewById(R.id.tx_coupon)).getText().toString());
        tap(commit, "提交订单");
        // Submitting before ticking the terms is refused with a toast. The terms label is then
        // tapped and the order submitted again through a confirm dialog.
        assertEquals("请先勾选Citymove出行租车服务", ShadowToast.getTextOfLatestToast());
        tap(commit, "已阅读并同意Citymove出行租车服务");
        tap(commit, "提交订单");
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(confirm.getWindow().getDecorView(), "确定");
        // The confirmed order is created unpaid, with payment status 0.
        Map<String, Object> order = backend.carRental.orders.get(0);
        assertEquals(0, order.get("pay_status"));
        Intent toPay = next(commit);
        assertEquals(PayMentActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals("290.0", toPay.getStringExtra("price"));

        // pay from the balance
        PayMentActivity pay = Robolectric.buildActivity(PayMentActivity.class, toPay).setup().get();
        tap(pay, "余额支付");
        // The balance payment is answered after idle. The order becomes paid, and the payment,
        // confirmation and car screens all finish.
        idle();
        assertEquals(1, order.get("pay_status"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // paid: every screen but the home screen closes
        assertTrue(pay.isFinishing() && commit.isFinishing() && detail.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void anOrderNotPaidByWechatOrAlipayStaysUnpaid() {
        Map<String, Object> car = backend.carRental.addCar(backend.addUser("13900000003", "secret", "车主"), "大众朗逸", "陕A12345", "150", 34.26, 108.94);
        Map<String, Object> order = backend.carRental.addOrder(certifiedRenter(), car, CarRentalEndpoints.BOOKED, 0);
        PayMentActivity pay = Robolectric.buildActivity(PayMentActivity.class, new Intent(app(), PayMentActivity.class)
                .putExtra("order_id", (Integer) order.get("id")).putExtra("price", "320")).setup().get();
        // The WeChat tap raises no toast, but it still sends a payOrder request, the first one
        // with code 1.
        tap(pay, "微信支付"); // no WeChat app here: the request goes nowhere
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        tap(pay, "支付宝支付"); // the user does not pay
        // The Alipay result arrives on its own, so the test waits until a toast appears before
        // reading it. The Alipay request is the second, with code 2.
        untilToast();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.received("sharedRent/payOrder").get(0).get("pay_code"));
        assertEquals(2, backend.received("sharedRent/payOrder").get(1).get("pay_code"));
        // Neither attempt changes the order's payment status, and the payment screen stays open
        // for another try.
        assertEquals(0, order.get("pay_status"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void anOrderCostingNothingIsConfirmedWithoutAPayment() {
        Map<String, Object> car = backend.carRental.addCar(backend.addUser("13900000007", "secret", "车主"), "大众朗逸", "陕A12345", "150", 34.26, 108.94);
        Map<String, Object> order = backend.carRental.addOrder(certifiedRenter(), car, CarRentalEndpoints.BOOKED, 0);
        PayMentActivity pay = Robolectric.buildActivity(PayMentActivity.class, new Intent(app(), PayMentActivity.class)
                .putExtra("order_id", (Integer) order.get("id")).putExtra("price", "0")).setup().get();
        // With a price of "0" the screen offers a confirm button. It sends a payOrder request with
        // code 6, after which the backend marks the order paid.
        tap(pay, "确认支付");
        assertEquals(6, backend.received("sharedRent/payOrder").get(0).get("pay_code"));
        assertEquals(1, order.get("pay_status"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRenterWithoutADepositIsSentToPayIt() {
        Map<String, Object> owner = backend.addUser("13900000002", "secret", "车主");
        Map<String, Object> car = backend.carRental.addCar(owner, "丰田卡罗拉", "陕A54321", "180", 34.26, 108.94);
        Map<String, Object> user = logIn("13800000032");
        // The user is verified, but the deposit-paid flag is left unset, so renting leads to the
        // deposit screen.
        user.put("shared_certify", 1);

        CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class,
                new Intent(app(), CarDetailActivity.class).putExtra("device_id", (String) car.get("device_id"))).setup().get();
        idle();
        tap(detail, "租车");
        assertEquals(CarrentalDepositAty.class.getName(), next(detail).getComponent().getClassName());
    }

    @Test
    public void aReturnDayBeforeTheMinimumIsRefused() {
        SelectDateAty dates = Robolectric.buildActivity(SelectDateAty.class,
                new Intent(app(), SelectDateAty.class).putExtra("device_id", "D1001")).setup().get();
        DayPickerView calendar = dates.findViewById(R.id.calendar);
        calendar.findViewWithTag(day(1)).performClick();
        // Tapping tomorrow twice makes the return day the same as the pick-up day. Confirming is
        // then refused with a toast, before any price request is made.
        calendar.findViewWithTag(day(1)).performClick();
        tap(dates, "确定");
        assertEquals("请选择还车日期", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.received("sharedRent/startRent").isEmpty());
    }
}
