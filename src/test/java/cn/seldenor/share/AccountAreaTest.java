/*
 * Tests the car-sharing home, personal centre, wallet, recharge, deposit, orders, profile, coupons
 * and messages under Robolectric, with a user logged in through AppTest.logIn before each test.
 * Tests seed the backend with coupons, cars, orders, messages and payments, or edit the user's
 * map, then build the screen and run the looper with idle(). They check view text, toasts and the
 * requests the backend received. Payments finish in two steps: paymentArrived books the money on
 * the backend, then a WeChat Pay response or a success broadcast reaches the screen.
 * cachePaidDeposit sets the paid-deposit state both in the user bean cached through SpUtils and in
 * the backend's user map.
 */
package cn.seldenor.share;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.seldenor.sanqincustomer.wxapi.WXPayEntryActivity;
import cn.seldenor.share.newenergy.ui.fragment.NewenergyFragment;
import cn.seldenor.share.newenergy.ui.activity.ToGetCarActivity;
import cn.seldenor.share.ui.activity.DepositActivity;
import cn.seldenor.share.ui.activity.MyOrderActivity;
import cn.seldenor.share.ui.activity.PersonalInfoActivity;
import cn.seldenor.share.ui.activity.MainActivity;
import cn.seldenor.share.ui.activity.MessageActivity;
import cn.seldenor.share.ui.activity.MyCouponActivity;
import cn.seldenor.share.ui.activity.MyWalletActivity;
import cn.seldenor.share.ui.activity.PersonalCenterAty;
import cn.seldenor.share.ui.activity.RechargeActivity;
import cn.seldenor.share.ui.activity.TakePictureActivity;
import server.SharedAccountEndpoints;
import server.SharedCarEndpoints;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.config.TaxiErrorMessages;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car sharing, account area: the home with the map and the personal centre, wallet, recharge, deposit, coupons, messages. */
public class AccountAreaTest extends AppTest {
    private Map<String, Object> user;

    @Before
    public void setUp() {
        user = logIn("13800000002");
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void cachePaidDeposit() {
        // Reads the bean that login cached under "user", changes it and writes it back, because
        // the local copy is separate from the backend map set below.
        UserEntry.DataBean.UserBean bean = (UserEntry.DataBean.UserBean) SpUtils.getObject(app(), "user");
        bean.setShared_certify(1);
        bean.setShared_certify_pay_state(1);
        SpUtils.putObject(app(), "user", bean);
        user.put("shared_certify", 1);
        user.put("shared_certify_pay_state", 1);
        // Both maps get certify 1 and pay state 1; the backend map also gets DEPOSIT_PAID, which
        // the deposit screen's refund path reads.
        user.put("shared_deposit_state", SharedAccountEndpoints.DEPOSIT_PAID);
    }

    @Test
    public void homeShowsTheMapAndOpensThePersonalCentre() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The home's first fragment is the map one, and starting the home asks once for the
        // personal information.
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof NewenergyFragment);
        assertEquals(1, backend.received("user/personalinformation").size());

        View avatar = home.findViewById(R.id.iv_share_avatar);
        // A nonzero size shows the avatar is laid out and visible, so the click below is one a
        // user could make.
        assertTrue(avatar.isShown() && avatar.getWidth() > 0 && avatar.getHeight() > 0);
        avatar.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalCenterAty.class.getName(), next.getComponent().getClassName());
        PersonalCenterAty centre = Robolectric.buildActivity(PersonalCenterAty.class, next).setup().get();
        assertEquals("乘客0002", text(centre, R.id.left_name));
        assertEquals(centre.getString(R.string.deposit_500), text(centre, R.id.left_deposit));

        tap(centre, "钱包");
        assertEquals(MyWalletActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walletShowsBalanceDepositAndCoupons() {
        cachePaidDeposit();
        user.put("balance", "12.50");
        // The coupon expires one day from now, given in seconds since the epoch.
        backend.sharedAccount.addCoupon(user, "新用户券", "5", "20", System.currentTimeMillis() / 1000 + 86400);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        idle();
        assertEquals("12.50", text(wallet, R.id.tv_wallet_balance));
        // The deposit line is the backend's DEPOSIT amount followed by the yuan string, and the
        // coupon line is the count 1 followed by the piece string.
        assertEquals(SharedAccountEndpoints.DEPOSIT + wallet.getString(R.string.yuan), text(wallet, R.id.tv_wallet_deposit));
        assertEquals(1 + wallet.getString(R.string.piece), text(wallet, R.id.tv_wallet_coupon));

        wallet.findViewById(R.id.tv_wallet_coupon).performClick();
        assertEquals(MyCouponActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        tap(wallet, "充值");
        // The balance shown goes to the recharge screen as a string extra of a start for result.
        assertEquals("12.50", shadowOf(wallet).getNextStartedActivityForResult().intent.getStringExtra("balance"));
        tap(wallet, "返回");
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void rechargeOpensWhenTheWalletFailedToLoad() {
        // The wallet request answers status 500, yet the recharge button still opens
        // RechargeActivity.
        backend.on("shared/myWallet", p -> java.util.Collections.singletonMap("status", 500));
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        tap(wallet, "充值");
        assertEquals(RechargeActivity.class.getName(), shadowOf(wallet).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void rechargeATierAndTheBalanceGrowsOncePaid() {
        Intent intent = new Intent(app(), RechargeActivity.class).putExtra("balance", "0.00");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        idle();
        RecyclerView tiers = (RecyclerView) recharge.findViewById(R.id.rv_recharge);
        // Three recharge tiers come from the backend.
        assertEquals(3, tiers.getAdapter().getItemCount());

        // nothing chosen yet
        tap(recharge, "充值");
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());

        // Alipay chosen, then WeChat Pay again
        tap(recharge, "支付宝支付");
        assertTrue(((android.widget.CompoundButton) recharge.findViewById(R.id.cb_ali)).isChecked());
        tap(recharge, "微信支付");
        // The second tier (index 1) is the one that sends money 100.
        tiers.getChildAt(1).findViewById(R.id.rl_item).performClick();
        tap(recharge, "充值");
        Map<String, Object> sent = backend.received("balance_recharge/recharge").get(0);
        assertEquals("100", sent.get("money"));
        // WeChat Pay, chosen last, gives pay_code 1.
        assertEquals(1.0, ((Number) sent.get("pay_code")).doubleValue(), 0);

        // WeChat Pay reports the payment to the server, then the WeChat app opens the app's pay result page
        backend.sharedAccount.paymentArrived(user);
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // The entry activity is built on its own and handed an ERR_OK response, as the WeChat app
        // would deliver it.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        idle();
        assertEquals(recharge.getString(R.string.recharge_success), ShadowToast.getTextOfLatestToast());
        // Starting from 0.00, the backend map now holds 110.00 and the screen shows it.
        assertEquals("110.00", user.get("balance"));
        assertTrue(text(recharge, R.id.tv_balance).contains("110.00"));
        tap(recharge, "返回");
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void paidDepositCanBeRefunded() {
        cachePaidDeposit();
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class).setup().get();
        idle();
        // With the deposit paid, the button offers a refund.
        assertEquals(deposit.getString(R.string.apply_for_drawback), text(deposit, R.id.tv_deposit_commit));

        deposit.findViewById(R.id.tv_deposit_commit).performClick();
        idle();
        assertEquals(1, backend.received("shared/refund").size());
        // The refund request moves the state to DEPOSIT_REFUNDING and the button becomes a
        // disabled notice.
        assertEquals(SharedAccountEndpoints.DEPOSIT_REFUNDING, user.get("shared_deposit_state"));
        assertEquals(deposit.getString(R.string.deposit_refund_verify), text(deposit, R.id.tv_deposit_commit));
        assertFalse(deposit.findViewById(R.id.tv_deposit_commit).isEnabled());
        tap(deposit, "返回");
        assertTrue(deposit.isFinishing());
    }

    @Test
    public void depositIsPaidWithAlipay() {
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class).setup().get();
        idle();
        // not paid, no Zhima credit authorisation: the free-deposit offer first, the user declines it
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals(deposit.getString(R.string.deposit_recharge), text(deposit, R.id.tv_deposit_commit));

        deposit.findViewById(R.id.tv_deposit_commit).performClick();
        // tap searches the dialog's own view tree, since its controls are not in the activity's
        // layout.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付宝支付");
        idle();
        // Alipay gives pay_code 2.
        assertEquals(2.0, ((Number) backend.received("shared/payCertify").get(0).get("pay_code")).doubleValue(), 0);

        backend.sharedAccount.paymentArrived(user);
        // After the backend booked the money, the broadcast makes the screen update both the
        // cached bean and the button.
        deposit.sendBroadcast(new Intent("cn.seldenor.share.ALI_PAY_SUCCESS"));
        idle();
        assertEquals(deposit.getString(R.string.apply_for_drawback), text(deposit, R.id.tv_deposit_commit));
        assertEquals(1, ((UserEntry.DataBean.UserBean) SpUtils.getObject(app(), "user")).getShared_certify_pay_state());
        assertEquals(1, user.get("shared_certify_pay_state"));
    }

    @Test
    public void refundIsRefusedWhileARentalIsOpen() {
        cachePaidDeposit();
        // An order in state IN_USE for this user on a registered car makes the refund request
        // fail.
        backend.sharedCars.addCar("D200", "陕A·54321", "E6S", 34.26, 108.94, "00:11:22:33:44:66");
        Map<String, Object> order = new java.util.LinkedHashMap<>();
        order.put("id", 1);
        order.put("user_id", user.get("id"));
        order.put("device_id", "D200");
        order.put("state", SharedCarEndpoints.IN_USE);
        backend.sharedCars.orders.put(1, order);
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class).setup().get();
        idle();
        deposit.findViewById(R.id.tv_deposit_commit).performClick();
        idle();
        // The refusal shows the message TaxiErrorMessages gives for 400, and the deposit state
        // stays paid.
        assertEquals(TaxiErrorMessages.getMessage(400), ShadowToast.getTextOfLatestToast());
        assertEquals(SharedAccountEndpoints.DEPOSIT_PAID, user.get("shared_deposit_state"));
        assertEquals(deposit.getString(R.string.apply_for_drawback), text(deposit, R.id.tv_deposit_commit));
    }

    @Test
    public void myOrdersOpenTheReservedCar() {
        backend.sharedCars.addCar("D300", "陕A·11111", "E6S", 34.26, 108.94, "00:11:22:33:44:77");
        Map<String, Object> order = new java.util.LinkedHashMap<>();
        order.put("id", 7);
        order.put("user_id", user.get("id"));
        order.put("device_id", "D300");
        // A reserved order for car D300, stored under the same id 7 that the list's click must
        // pass on.
        order.put("type", 2);
        order.put("state", SharedCarEndpoints.RESERVED);
        order.put("created_at", 1700000000);
        backend.sharedCars.orders.put(7, order);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        idle();
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.rv_order);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("陕A·11111", ((TextView) list.getChildAt(0).findViewById(R.id.tv_plate_number)).getText().toString());

        list.getChildAt(0).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(ToGetCarActivity.class.getName(), next.getComponent().getClassName());
        // The row's click passes the order id as an int extra; 0 would mean it is missing.
        assertEquals(7, next.getIntExtra("orderId", 0));
    }

    @Test
    public void profileGenderIsChanged() {
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals("138****0002", text(profile, R.id.personal_info_tv_tel));
        profile.findViewById(R.id.personal_info_tv_sex).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        android.widget.ListView genders = find(picker.getWindow().getDecorView(), android.widget.ListView.class, null);
        // Position 1 of the list, with a null view; the request and the backend map then hold
        // gender 0, shown as 女.
        genders.performItemClick(null, 1, 1);
        find(picker.getWindow().getDecorView(), TextView.class, "确定").performClick();
        idle();
        assertEquals("0", backend.received("user/editprofile").get(0).get("gender"));
        assertEquals(0, user.get("gender"));
        assertEquals(profile.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertEquals("女", text(profile, R.id.personal_info_tv_sex));
    }

    @Test
    public void avatarComesFromTheCameraOrTheGallery() {
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        profile.findViewById(R.id.personal_info_iv_head_img).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        // The later taps reuse sheet, so they rely on each avatar click showing the same dialog
        // again.
        tap(sheet.getWindow().getDecorView(), "取消");
        assertFalse(sheet.isShowing());

        profile.findViewById(R.id.personal_info_iv_head_img).performClick();
        tap(sheet.getWindow().getDecorView(), "从相册选择");
        // The gallery choice starts a pick for result, with no component set.
        assertEquals(Intent.ACTION_PICK, shadowOf(profile).getNextStartedActivityForResult().intent.getAction());

        profile.findViewById(R.id.personal_info_iv_head_img).performClick();
        tap(sheet.getWindow().getDecorView(), "拍照");
        assertEquals(TakePictureActivity.class.getName(), shadowOf(profile).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** the first view of this type (with this text, if given) under root */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type, String withText) {
        // Depth-first in child order, checking a view before its children; withText casts to
        // TextView, so only pass it with a TextView type. Returns null when nothing matches.
        if (type.isInstance(root) && (withText == null || withText.equals(((TextView) root).getText().toString()))) {
            return (T) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The first match in any child ends the search, so earlier siblings win.
                T found = find(group.getChildAt(i), type, withText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void couponsListWhatTheUserHolds() {
        backend.sharedAccount.addCoupon(user, "周末券", "8", "30", System.currentTimeMillis() / 1000 + 86400);
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        idle();
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.rv_share_coupon);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("周末券", ((TextView) list.getChildAt(0).findViewById(R.id.item_coupon_title)).getText().toString());
        // With one coupon the empty-state view is GONE.
        assertEquals(View.GONE, coupons.findViewById(R.id.tv_share_coupon_empty).getVisibility());
    }

    @Test
    public void messagesAreMarkedReadAndDeleted() {
        // addMessage returns the stored message map, so its is_readed flag can be read after the
        // tap.
        Map<String, Object> first = backend.sharedAccount.addMessage(user, "保证金已到账");
        backend.sharedAccount.addMessage(user, "欢迎使用共享汽车");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        idle();
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.rv_share_message);
        assertEquals(2, list.getAdapter().getItemCount());

        // The message added first sits at position 1; tapping it marks only that one read.
        tap(list.getChildAt(1), "保证金已到账");
        idle();
        assertEquals(1, first.get("is_readed"));

        // Deleting row 0, the message added second, leaves the first one alone in the list.
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("保证金已到账", ((TextView) list.getChildAt(0).findViewById(R.id.tv_message_content)).getText().toString());
    }
}
