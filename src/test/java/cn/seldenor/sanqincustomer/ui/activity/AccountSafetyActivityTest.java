/*
 * Covers the account-safety flows against the test backend: changing the login password with an
 * SMS code, changing the phone to a verified new number, closing the account and the confirm
 * dialog of the write-off request. Every test starts logged in with the current user set and the
 * safety screen open. open() taps an item, asserts which screen was launched and builds that
 * screen from the launch intent. click() idles after each tap so server replies land before the
 * next step. Outcomes are checked in three places: toasts, the backend's received requests, and
 * the user map shared with the backend.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.base.App;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account safety: change the login password, change the phone, close the account. */
public class AccountSafetyActivityTest extends AppTest {
    private static final String PHONE = "13800000053";
    /**
     * The backend's record for the logged-in user; its fields show what the server changed, e.g.
     * password and mobile_phone.
     */
    private Map<String, Object> user;
    private AccountSafetyActivity safety;

    @Before
    public void setUp() {
        user = logIn(PHONE);
        App.setCurrentUser((UserEntry.DataBean.UserBean) SpUtils.getObject(app(), "user"));   // as the login screens do
        App.initSdks();
        safety = Robolectric.setupActivity(AccountSafetyActivity.class);
    }

    private <T extends Activity> T open(int item, Class<T> screen) {
        safety.findViewById(item).performClick();
        Intent next = shadowOf(safety).getNextStartedActivity();
        // Fails at once if the tap launched a different screen than expected.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private ModifyLoginPasswordActivity passwordWithCode(String code) {
        ModifyLoginPasswordActivity modify = open(R.id.ll_modify_password, ModifyLoginPasswordActivity.class);
        // The prompt masks the middle four digits: 13800000053 shows as 138****0053.
        assertEquals("验证码将发送至：138****0053", text(modify, R.id.mTvPromptTitle));
        click(modify, R.id.mTvGetCode);
        // verify_type 2 is the kind the code request sends for a password change.
        assertEquals(2, backend.received("user/sendverifycodebyuid").get(0).get("verify_type"));
        // null means the code the backend actually sent to PHONE; any other value is typed as is,
        // e.g. a wrong "000000".
        type(modify, R.id.mEtCode, code == null ? backend.settings.codes.get(PHONE) : code);
        click(modify, R.id.tvNext);
        return modify;
    }

    @Test
    public void thePasswordIsChangedWithTheSmsCode() {
        assertEquals(PHONE, text(safety, R.id.tv_phone));
        ModifyLoginPasswordActivity modify = passwordWithCode(null);
        type(modify, R.id.mEtNewPassword, "newpass88");
        click(modify, R.id.tvFinish);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());
        // A fresh password login with the new password returns status 200; the other arguments are
        // fixed fillers.
        assertEquals(200, ApiManager.getInstance().loginByPassword(PHONE, "newpass88", 0, 0, "d", "m", "s", "i")
                .toBlocking().first().getStatus());
    }

    @Test
    public void aWeakPasswordOrAWrongCodeChangesNothing() {
        ModifyLoginPasswordActivity modify = passwordWithCode("000000");
        type(modify, R.id.mEtNewPassword, "12345678");
        click(modify, R.id.tvFinish);
        // "12345678" has no letter, so it is rejected on the device and no changepassword request
        // is sent.
        assertEquals("密码须同时包含字母和数字", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.received("user/changepassword").isEmpty());

        type(modify, R.id.mEtNewPassword, "newpass88");
        click(modify, R.id.tvFinish);
        // With a well-formed password, the wrong code reaches the server, which answers error 4;
        // the stored password stays "secret" and the screen stays open.
        assertEquals("请求失败（错误码 4）", ShadowToast.getTextOfLatestToast());
        assertEquals("secret", user.get("password"));
        assertFalse(modify.isFinishing());
    }

    @Test
    public void thePhoneIsChangedToAVerifiedNewOne() {
        ModifyPhoneActivity modify = open(R.id.ll_modify_phone, ModifyPhoneActivity.class);
        assertEquals(PHONE, text(modify, R.id.mTvCurrPhone));
        click(modify, R.id.tvChange);
        type(modify, R.id.mEtPhone, "13900000054");
        click(modify, R.id.tvNext);
        // verify_type 6 is the kind sent when changing the phone, and the code goes to the new
        // number.
        assertEquals(6, backend.received("user/sendverifycodebyuid").get(0).get("verify_type"));
        type(modify, R.id.mEtCode, backend.settings.codes.get("13900000054"));
        click(modify, R.id.tvConfirm);

        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000054", user.get("mobile_phone"));
        // Both the server record and the in-memory current user carry the new number.
        assertEquals("13900000054", App.getCurrentUser().getMobile_phone());
        assertTrue(modify.isFinishing());
    }

    @Test
    public void aMalformedNewPhoneIsPointedOut() {
        ModifyPhoneActivity modify = open(R.id.ll_modify_phone, ModifyPhoneActivity.class);
        click(modify, R.id.tvChange);
        type(modify, R.id.mEtPhone, "1390000");
        click(modify, R.id.tvNext);

        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.received("user/sendverifycodebyuid").isEmpty());
    }

    @Test
    public void closingTheAccountLogsOut() {
        UnRegisterUserActivity close = open(R.id.ll_risk_control_check, UnRegisterUserActivity.class);
        assertEquals(PHONE, text(close, R.id.tv_curr_phone));
        click(close, R.id.tv_next);
        click(close, R.id.tv_required_code);
        type(close, R.id.et_code, backend.settings.codes.get(PHONE));
        click(close, R.id.tv_submit);

        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, backend.received("user/cancelAccount").get(0).get("mobile_phone"));
        // After closing the account, the old credentials get status 11 instead of a login.
        assertEquals(11, ApiManager.getInstance().loginByPassword(PHONE, "secret", 0, 0, "d", "m", "s", "i")
                .toBlocking().first().getStatus());
        // The default is true, so only an explicitly stored false passes.
        assertFalse((Boolean) SpUtils.get(app(), "isLogin", true));
        assertNull(App.getCurrentUser());
        assertEquals(MainActivity.class.getName(), shadowOf(close).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWriteOffRequestAsksFirst() {
        WriteOffActivity writeOff = open(R.id.tv_write_off, WriteOffActivity.class);
        assertEquals("将注销手机号为" + PHONE + "的账号，注销后账号信息将无法恢复", text(writeOff, R.id.id_6d7));
        click(writeOff, R.id.id_6d6);
        // The cancel button is looked up inside the dialog, not the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
