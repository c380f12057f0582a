/*
 * Exercises the wallet screens against the test backend: the menu and its links, the balance with
 * its records and card count, records split into income and expenses by month, and recharging
 * through the payment SDKs. The user map returned by logIn is the record the backend answers from,
 * so writing its balance before an activity starts changes what the screens load. text() and
 * started() are static and package-visible, and WithdrawTest imports them. Payment results arrive
 * from other threads, so untilToast() keeps idling the main looper until a toast shows.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.seldenor.sanqincustomer.R;
import server.WalletEndpoints;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: its menu, the balance with its records, income and expenses by month, recharge, payment methods. */
public class WalletTest extends AppTest {
    private Map<String, Object> user;

    @Before
    public void setUp() {
        user = logIn("13800000301");
    }

    static String text(Activity a, int id) {
        // Casts without checking, so the id must belong to a TextView or a subclass.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String started(Activity a) {
        // Consumes the next started intent, and throws NullPointerException when nothing was
        // started.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** a finger on the item and off again */
    static void tap(RecyclerView list, int position) {
        // getChildAt indexes the laid-out children, so position equals the adapter position only
        // while the list is scrolled to its start.
        View item = list.getChildAt(position);
        // Uses the centre of the item in the list's own coordinates, which is what
        // dispatchTouchEvent expects.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger lifts at the same point 50 ms later, so the gesture reads as a tap rather
        // than a scroll or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** waits for what a payment / authorisation thread posts to the main thread */
    public static void untilToast() {
        // Stops at the first toast or after 10 s of wall-clock time, whichever comes first. A
        // toast left over from earlier ends the loop at once, which is why ShadowToast.reset() is
        // called before it.
        for (long end = System.currentTimeMillis() + 10000; ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; ) {
            // Runs what the worker thread has posted so far, then yields so that thread can post
            // more.
            idle();
            Thread.yield();
        }
    }

    @Test
    public void walletMenuShowsBalanceAndLinksItsPages() {
        MyWalletAty wallet = Robolectric.buildActivity(MyWalletAty.class).setup().get();
        assertEquals("钱包", text(wallet, R.id.tv_title));
        assertEquals("0.0元", text(wallet, R.id.mywallet_balance_price));
        int[] rows = {R.id.mywallet_balance, R.id.mywallet_recharge, R.id.mywallet_coupon, R.id.mywallet_invoice, R.id.mywallet_payment};
        Class<?>[] pages = {BalenceAty.class, RechargeActivity.class, MyCouponAty.class, InvoiceAty.class, PaymentAty.class};
        for (int i = 0; i < rows.length; i++) {
            wallet.findViewById(rows[i]).performClick();
            idle();
            assertEquals(pages[i].getName(), started(wallet));
        }
        PaymentAty payment = Robolectric.buildActivity(PaymentAty.class).setup().get();
        assertEquals("微信支付", text(payment, R.id.wx_payment));
        assertEquals("支付宝支付", text(payment, R.id.alipay_payment));
        assertEquals("银行卡支付", text(payment, R.id.bank_payment));
    }

    @Test
    public void balanceShowsTheRecordsAndOneRecordInDetail() {
        // Raises the balance on the backend's user record before the screen loads it.
        user.put("balance", "25.50");
        backend.wallet.addCard(user, "中国银行", "6216610000001234");
        backend.wallet.addRecord(user, WalletEndpoints.RECHARGE, "余额充值", "30.00", System.currentTimeMillis() / 1000);
        loadOperatorSettings(); // withdrawClose open: the balance shows 提现管理
        BalenceAty balance = Robolectric.buildActivity(BalenceAty.class).setup().get();
        idle();
        assertEquals("25.50元", text(balance, R.id.account_balance));
        assertEquals("我的银行卡1张", text(balance, R.id.bankcard_num));
        RecyclerView bills = (RecyclerView) balance.findViewById(R.id.bill_list);
        assertEquals(1, bills.getAdapter().getItemCount());
        // A recharge record shows with a plus sign and its success state.
        assertEquals("+30.00", ((TextView) bills.getChildAt(0).findViewById(R.id.tv_record_amount)).getText().toString());
        assertEquals("充值成功", ((TextView) bills.getChildAt(0).findViewById(R.id.tv_record_state)).getText().toString());

        tap(bills, 0);
        // The intent started by tapping the row carries that record into the detail screen.
        IncomeDetailedAty one = Robolectric.buildActivity(IncomeDetailedAty.class, shadowOf(balance).getNextStartedActivity()).setup().get();
        assertEquals("+30.00", text(one, R.id.income_detailed_price));
        assertEquals("余额充值", text(one, R.id.income_detailed_remark));

        balance.findViewById(R.id.bankcard_num).performClick();
        idle();
        assertEquals(MyBankCardAty.class.getName(), started(balance));
        balance.findViewById(R.id.coupon_num).performClick();
        idle();
        assertEquals(MyCouponAty.class.getName(), started(balance));
        tap(balance, "提现管理");
        idle();
        assertEquals(WithdrawManageAty.class.getName(), started(balance));
    }

    @Test
    public void incomeAndExpensesAreListedByMonth() {
        long now = System.currentTimeMillis() / 1000;
        backend.wallet.addRecord(user, WalletEndpoints.RECHARGE, "余额充值", "50.00", now);
        backend.wallet.addRecord(user, WalletEndpoints.WITHDRAW, "提现到中国银行", "20.00", now);
        // 40 days back always falls in an earlier calendar month, because no month has more than
        // 31 days. The month filter below therefore drops this record.
        backend.wallet.addRecord(user, WalletEndpoints.WITHDRAW, "提现到支付宝", "5.00", now - 40 * 86400);
        IncomeAndExpensesAty records = Robolectric.buildActivity(IncomeAndExpensesAty.class).setup().get();
        idle();
        ViewPager pager = (ViewPager) records.findViewById(R.id.viewpager);
        RecyclerView income = (RecyclerView) records.leftPageView.findViewById(R.id.recycler);
        // The one recharge is the only income, and both withdrawals are expenses.
        assertEquals(1, income.getAdapter().getItemCount());

        pager.setCurrentItem(1);
        idle();
        RecyclerView expenses = (RecyclerView) records.rightPageView.findViewById(R.id.recycler);
        assertEquals(2, expenses.getAdapter().getItemCount());

        // only this month's
        ((ViewGroup) records.hlHead).getChildAt(3).performClick();
        idle();
        // The month picker is confirmed as it opens, and the expected count of 1 shows the list is
        // narrowed to the current month's records.
        ShadowDialog.getLatestDialog().findViewById(R.id.ensure_btn).performClick();
        idle();
        assertEquals(1, expenses.getAdapter().getItemCount());
        // The third accountdetails request carries the month as a four-digit year, a hyphen and a
        // two-digit month.
        assertTrue(String.valueOf(backend.received("user/accountdetails").get(2).get("year_month")).matches("\\d{4}-\\d{2}"));
    }

    @Test
    public void rechargeWithAlipayRaisesTheBalance() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        idle();
        RecyclerView tiers = (RecyclerView) recharge.findViewById(R.id.rc_reclist);
        assertEquals(3, tiers.getAdapter().getItemCount());

        // nothing chosen yet
        tap(recharge, "确认充值");
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());

        tiers.getChildAt(1).findViewById(R.id.ll_recharge).performClick();
        idle();
        ((android.widget.CheckBox) recharge.findViewById(R.id.cb_user)).setChecked(true);
        // Scripts status 9000 as the Alipay SDK's answer to the payment started below.
        PayTask.setNextResultForTest("9000", "", "");
        // Clears the earlier toast so that untilToast waits for the payment result instead of
        // returning at once.
        ShadowToast.reset();
        // 确认充值 again, without the frame after it: Alipay's answer waits until the server has the payment
        recharge.findViewById(R.id.tv_submit).performClick();
        // The recharge request sends pay_code 2 for Alipay, while WeChat sends 1, as the next test
        // checks.
        assertEquals(2, backend.received("balance_recharge/recharge").get(0).get("pay_code"));
        backend.sharedAccount.paymentArrived(user); // Alipay tells the server
        untilToast();
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        idle();
        // After the toast, idle() lets the screen show the balance raised by paymentArrived.
        assertEquals("110.0元", text(recharge, R.id.tv_balance));
    }

    @Test
    public void unpaidRechargesLeaveTheBalance() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        idle();
        ((RecyclerView) recharge.findViewById(R.id.rc_reclist)).getChildAt(0).findViewById(R.id.ll_recharge).performClick();
        idle();
        // WeChat (the default): no WeChat app here, the request goes nowhere
        tap(recharge, "微信支付");
        tap(recharge, "确认充值");
        // The WeChat request still reaches the server with pay_code 1, though no payment follows.
        assertEquals(1, backend.received("balance_recharge/recharge").get(0).get("pay_code"));
        // Alipay: the user does not pay
        ((android.widget.CheckBox) recharge.findViewById(R.id.cb_user)).setChecked(true);
        ShadowToast.reset();
        // No Alipay result is scripted this time, and the test expects the failure toast.
        tap(recharge, "确认充值");
        untilToast();
        assertEquals("支付宝支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0元", text(recharge, R.id.tv_balance));
        // No profile request follows the failure, so the balance is not reloaded.
        assertTrue(backend.received("user/personalinformation").isEmpty());
    }
}
