/*
 * Drives the deposit screen through its three outcomes against the fake backend. `renter` logs a
 * user in and sets the deposit-payment state in two places: the backend's user record and the user
 * object cached in SpUtils. `open` then builds the screen and lets the first replies arrive. Each
 * test reads the backend's record of requests and the user map, which the backend changes as it
 * answers.
 */
package cn.seldenor.yunda.carrental.ui.activity;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.seldenor.yunda.carrental.R;
import server.SharedAccountEndpoints;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;

/** paying the rental deposit (or asking Zhima credit to waive it), the deposit's refund. */
public class DepositTest extends AppTest {

    /**
     * The state goes into the server-side map and also into the cached "user" bean, which is read
     * back, changed and written back. That way the server's answers and the locally kept copy
     * agree on whether the deposit was paid.
     */
    private Map<String, Object> renter(int payState) {
        Map<String, Object> user = logIn("13800000081");
        user.put("shared_certify_pay_state", payState);
        UserEntry.DataBean.UserBean bean = (UserEntry.DataBean.UserBean) SpUtils.getObject(app(), "user");
        bean.setShared_certify_pay_state(payState);
        SpUtils.putObject(app(), "user", bean);
        return user;
    }

    /**
     * `setup` runs the screen through its start-up calls. The idle that follows handles the
     * replies to the requests made during start-up, so tests see the loaded state.
     */
    private CarrentalDepositAty open() {
        CarrentalDepositAty screen = Robolectric.buildActivity(CarrentalDepositAty.class).setup().get();
        idle();
        return screen;
    }

    @Test
    public void theDepositIsAskedForByWeChat() {
        Map<String, Object> user = renter(0);
        CarrentalDepositAty screen = open();
        // With state 0 a dialog comes up as the screen opens. This dismisses it so the commit
        // button below can be reached.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick(); // 暂不认证
        TextView commit = screen.findViewById(R.id.tv_deposit_commit);
        assertEquals("缴纳押金", commit.getText().toString());
        commit.performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信支付");
        // The payment request is checked by the code it carries. The user's state stays 0 because
        // no payment ever completes here.
        assertEquals(1, backend.received("shared/payCertify").get(0).get("pay_code"));
        assertEquals(0, user.get("shared_certify_pay_state"));
    }

    @Test
    public void zhimaCreditRefusesToWaiveTheDeposit() {
        renter(0);
        open();
        // Taking the dialog's confirm branch instead of cancel sends one isFreeCertify request.
        // The idle lets its reply raise the failure prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(1, backend.received("shared/isFreeCertify").size());
        assertEquals("芝麻信用授权失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_title)).getText().toString());
    }

    @Test
    public void aPaidDepositIsRefunded() {
        // A paid state of 1 together with a paid deposit state switches the commit button from
        // paying to asking for a refund.
        Map<String, Object> user = renter(1);
        user.put("shared_deposit_state", SharedAccountEndpoints.DEPOSIT_PAID);
        CarrentalDepositAty screen = open();
        TextView commit = screen.findViewById(R.id.tv_deposit_commit);
        assertEquals("申请退款", commit.getText().toString());
        commit.performClick();
        // The refund reply is handled only after idle. Only then do the backend record, the toast
        // and the button label all move to the refunding state.
        idle();
        assertEquals(SharedAccountEndpoints.DEPOSIT_REFUNDING, user.get("shared_deposit_state"));
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("押金退款审核中", commit.getText().toString());
    }
}
