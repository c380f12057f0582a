/*
 * Tests withdrawals from a 100.00 balance to a bank card, Alipay and WeChat, along with binding
 * and unbinding those accounts, against the test backend. setUp gives every test that balance and
 * one bound card. realName() and bound() then change the cached user and the preferences the
 * screens read. withdraw() runs the whole flow: the balance screen, the account picker and the
 * confirm dialog. It hands the picker's result back to the withdraw screen by hand, because
 * Robolectric does not deliver activity results itself. Balances are asserted on the backend's
 * user record.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.seldenor.sanqincustomer.R;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.config.TaxiErrorMessages;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static cn.seldenor.sanqincustomer.ui.activity.WalletTest.started;
import static cn.seldenor.sanqincustomer.ui.activity.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawing the balance to a bank card, Alipay or WeChat, and the accounts bound for it. */
public class WithdrawTest extends AppTest {
    private Map<String, Object> user;
    /**
     * The backend's record of the bound card; a bank withdrawal must send its id.
     */
    private Map<String, Object> card;

    @Before
    public void setUp() {
        user = logIn("13800000302");
        user.put("balance", "100.00");
        card = backend.wallet.addCard(user, "中国银行", "6216610000001234");
    }

    private void realName() {
        // Edits the user object cached in preferences, marking it verified with autonym 1. Writing
        // it back means screens created afterwards see the change.
        UserEntry.DataBean.UserBean bean = (UserEntry.DataBean.UserBean) SpUtils.getObject(app(), "user");
        bean.setAutonym(1);
        SpUtils.putObject(app(), "user", bean);
    }

    /** an account of this kind ("ali" / "wx") bound before, as the app keeps it */
    private void bound(String type, String account) {
        // Any type other than "ali" maps to the WeChat key.
        String id = type.equals("ali") ? "ali_userid" : "wx_openid";
        user.put(id, account);
        // Writes the account to both the backend record and the app's preferences, so server
        // answers and local checks agree.
        SpUtils.put(app(), id, account);
        SpUtils.put(app(), type + "_nickname", type + "用户");
    }

    private BalenceAty balance() {
        BalenceAty balance = Robolectric.buildActivity(BalenceAty.class).setup().get();
        idle();
        return balance;
    }

    private WithdrawAty openWithdraw() {
        realName();
        loadOperatorSettings(); // withdrawClose open: the balance shows 立即提现
        BalenceAty balance = balance();
        // Fails early if the loaded settings did not make the withdraw button visible.
        assertEquals(android.view.View.VISIBLE, balance.findViewById(R.id.immediate_withdrawal).getVisibility());
        tap(balance, "立即提现");
        return Robolectric.buildActivity(WithdrawAty.class, shadowOf(balance).getNextStartedActivity()).setup().get();
    }

    /** the confirm dialog of the last withdraw() */
    private android.app.Dialog confirm;

    /** amount, then the kind of account in the dialog, the account on the management page, and confirm */
    private WithdrawAty withdraw(String amount, int kind, int account) {
        WithdrawAty withdraw = openWithdraw();
        ((EditText) withdraw.findViewById(R.id.edt_money)).setText(amount);
        tap(withdraw, "立即提现");
        // kind is the id of an option in the account-type dialog, and choosing it starts the
        // management screen.
        ShadowDialog.getLatestDialog().findViewById(kind).performClick();
        idle();
        Intent intent = shadowOf(withdraw).getNextStartedActivity();
        WithdrawManageAty manage = Robolectric.buildActivity(WithdrawManageAty.class, intent).setup().get();
        manage.findViewById(account).performClick();
        idle();
        assertTrue(manage.isFinishing());
        // Feeds the management screen's result back as the answer to the intent that started it.
        shadowOf(withdraw).receiveResult(intent, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        idle();
        return withdraw;
    }

    @Test
    public void withdrawToTheBankCard() {
        WithdrawAty withdraw = withdraw("30", R.id.tv_withdraw_bankcard, R.id.tv_bankCard_status);
        // The bank withdrawal sends the id of the card added in setUp.
        assertEquals(card.get("id"), backend.received("withdraw/applywithdraw").get(0).get("card_id"));
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isShowing()); // closed by the tap: a second tap can't send a second request
        assertTrue(withdraw.isFinishing());
        // 100.00 less 30 leaves 70.00 on the backend.
        assertEquals("70.00", user.get("balance"));
    }

    @Test
    public void withdrawToTheBoundAlipayAccount() {
        bound("ali", "2088001");
        withdraw("20", R.id.tv_withdraw_alipay, R.id.tv_ali_account_status);
        assertEquals("2088001", backend.received("bind/putmoney").get(0).get("user_id"));
        // 100.00 less 20 leaves 80.00, and the Alipay request sends the bound user id.
        assertEquals("80.00", user.get("balance"));
    }

    @Test
    public void withdrawToTheBoundWechatAccount() {
        bound("wx", "oWX01");
        withdraw("10", R.id.tv_withdraw_wechat, R.id.tv_wx_status);
        assertEquals("oWX01", backend.received("bind/wx_putmoney").get(0).get("openid"));
        // 100.00 less 10 leaves 90.00.
        assertEquals("90.00", user.get("balance"));
    }

    @Test
    public void withdrawalsAreChecked() {
        // not verified by real name yet
        BalenceAty balance = balance();
        // realName() has not run, so the tap stops at the verification toast and opens the
        // verification screen.
        tap(balance, "立即提现");
        assertEquals("请先进行实名认证", ShadowToast.getTextOfLatestToast());
        assertEquals(RelanameAuthAty.class.getName(), started(balance));

        WithdrawAty withdraw = openWithdraw();
        // The balance was set as "100.00", but the screen shows the available amount as 100.0.
        assertEquals("可提现金额：100.0", text(withdraw, R.id.withdrawal_record));
        tap(withdraw, "立即提现");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        tap(withdraw, "全部提现");
        assertEquals("100.0", ((EditText) withdraw.findViewById(R.id.edt_money)).getText().toString());

        // more than the balance: the server refuses
        withdraw("150", R.id.tv_withdraw_bankcard, R.id.tv_bankCard_status);
        assertEquals(TaxiErrorMessages.getMessage(-1), ShadowToast.getTextOfLatestToast());
        // The refused request leaves the balance unchanged.
        assertEquals("100.00", user.get("balance"));
    }

    @Test
    public void withdrawWaitsForABalanceThatFailedToLoad() {
        realName();
        loadOperatorSettings();
        // Every account-details answer becomes status 500, so the balance never loads.
        backend.on("user/accountdetails", p -> java.util.Collections.singletonMap("status", 500));
        BalenceAty balance = balance();
        tap(balance, "立即提现");
        // While the balance is missing, the button starts no screen.
        assertNull(shadowOf(balance).getNextStartedActivity());
    }

    @Test
    public void alipayIsBoundThenUnbound() {
        WithdrawManageAty manage = Robolectric.buildActivity(WithdrawManageAty.class).setup().get();
        TextView status = (TextView) manage.findViewById(R.id.tv_ali_account_status);
        assertEquals("添加", status.getText().toString());
        AuthTask.setNextResultForTest("9000", "success=true&result_code=200&auth_code=A1&user_id=2088002", "");
        status.performClick();
        idle();
        // Authorisation finishes off the main thread, so the test waits until the label turns to
        // 修改.
        until(() -> status.getText().toString().equals("修改"));
        assertEquals("2088002", user.get("ali_userid"));
        assertEquals("2088002", SpUtils.get(app(), "ali_userid", ""));

        status.performClick();
        idle();
        // For a bound account, the status tap opens a dialog whose action unbinds it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_auth_action).performClick();
        idle();
        assertEquals("添加", status.getText().toString());
        assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast());
        // Unbinding clears the id on the backend record to an empty string.
        assertEquals("", user.get("ali_userid"));
    }

    @Test
    public void alipayAuthorisationRefusedBindsNothing() {
        WithdrawManageAty manage = Robolectric.buildActivity(WithdrawManageAty.class).setup().get();
        manage.findViewById(R.id.tv_ali_account_status).performClick();
        idle();
        // Nothing is scripted for AuthTask here, and the test expects the 授权失败 toast.
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.received("bind/bind_account").isEmpty());
    }

    @Test
    public void wechatCantBeBoundWithoutWechatAndABoundOneIsUnbound() {
        WithdrawManageAty manage = Robolectric.buildActivity(WithdrawManageAty.class).setup().get();
        manage.findViewById(R.id.tv_wx_status).performClick();
        idle();
        // Without the WeChat app installed, binding stops at the toast and no bind request is
        // sent.
        assertEquals("授权失败：没有安装应用", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.received("bind/bind_account").isEmpty());

        bound("wx", "oWX02");
        // A new screen is built after bound() so that it reads the WeChat account as bound.
        manage = Robolectric.buildActivity(WithdrawManageAty.class).setup().get();
        manage.findViewById(R.id.tv_wx_status).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_auth_action).performClick();
        idle();
        // The unbind request names the account type wx.
        assertEquals("wx", backend.received("bind/del_bind").get(0).get("type"));
        assertEquals("", user.get("wx_openid"));
        assertEquals("添加", text(manage, R.id.tv_wx_status));
    }
}
