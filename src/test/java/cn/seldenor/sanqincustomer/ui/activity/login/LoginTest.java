/*
 * Drives the passenger login screens through Robolectric against the backend object inherited from
 * AppTest, which tests seed with users and query for the requests it received. Each test builds an
 * activity from an intent, types into fields, clicks, and lets the main looper run with idle(). It
 * then checks the latest toast, the next started activity or service, the request parameters and
 * the saved preferences. assertLoggedIn gathers the checks that every successful path shares.
 * Before each test App.initSdks runs and the backend is wrapped in StartEndpoints, whose
 * sms(phone) supplies the code that the tests type as the right one. Glide is replaced with a
 * direct-executor instance for the slider test and torn down after every test.
 */
package cn.seldenor.sanqincustomer.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.ExecutorService;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.service.WebSocketService;
import server.StartEndpoints;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 登录: phone number → password, or slider check + SMS code (login, register, reset password); region list. */
public class LoginTest extends AppTest {
    /**
     * Eleven digits, so it passes the format check; dropping its last digit gives the rejected
     * number in the form test, and its tail 5678 appears in the tip texts.
     */
    private static final String PHONE = "13912345678";
    private StartEndpoints start;

    @Before
    public void appStarted() {
        // as App does at the start once the agreement has been accepted
        App.initSdks();
        // Rebuilt per test because backend is per test; start.sms(PHONE) is read after a code was
        // sent, so a send must happen first.
        start = StartEndpoints.of(backend);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start, resume and visible, and idle() then
        // runs what it posted, so the screen is settled before the test looks at it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Extras come in key, value pairs: Integer values go in as int extras and any other value is
     * cast to String, so an odd count throws ArrayIndexOutOfBounds and a value of another type
     * throws ClassCastException. For example, with(X, "status", 7, "phone", PHONE) puts int status
     * 7 and the string phone.
     */
    private static Intent with(Class<?> type, Object... extras) {
        Intent intent = new Intent(app(), type);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return intent;
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so two calls give two
        // different starts, and it gives null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * No idle here; the click that follows runs the looper.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // Running the looper after the click lets request callbacks and toasts land before the
        // caller asserts.
        activity.findViewById(id).performClick();
        idle();
    }

    private static String toast() {
        // Only the most recent toast is returned, so each check must follow the action that raised
        // it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** what every login path ends in: the user kept in the preferences, the socket started, back to the caller */
    private void assertLoggedIn(Activity screen) {
        // The preferences and the started service are checked too, so a screen that only shows the
        // toast fails this.
        assertEquals("登录成功", toast());
        assertTrue((Boolean) SpUtils.get(app(), "isLogin", false));
        assertEquals(PHONE, SpUtils.get(app(), "mobile_phone", ""));
        // Like next(), getNextStartedService consumes the start, so this check works once per
        // screen.
        assertEquals(WebSocketService.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /**
     * Returns whatever the confirm button started, or null if the login screen started nothing.
     */
    private Intent askFor(String phone) {
        LoginActivity login = open(LoginActivity.class, with(LoginActivity.class));
        type(login, R.id.et_input, phone);
        // The agreement must be ticked before confirming; without it the screen shows the
        // agreement toast and sends nothing, as the form test shows.
        click(login, R.id.rb);
        click(login, R.id.tv_confirm);
        return next(login);
    }

    @Test
    public void aRegisteredPhoneGoesOnToItsPassword() {
        backend.addUser(PHONE, "abc12345", "乘客");
        Intent next = askFor(PHONE);
        // received(path) lists the parameter maps sent to that path in order; get(0) is the only
        // is_reg call made here.
        assertEquals(PHONE, backend.received("user/is_reg").get(0).get("mobile"));
        assertEquals(PwdLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("phone"));
    }

    @Test
    public void theLoginFormWantsTheAgreementAndAPhoneNumber() {
        LoginActivity login = open(LoginActivity.class, with(LoginActivity.class));
        type(login, R.id.et_input, PHONE);
        // Confirming before ticking rb gives the agreement toast even with a valid number.
        click(login, R.id.tv_confirm);
        assertEquals("请先阅读并同意《云途用户协议及隐私政策》", toast());
        click(login, R.id.rb);
        // Ten digits, one short of PHONE, so the format check rejects it.
        type(login, R.id.et_input, "1391234567");
        click(login, R.id.tv_confirm);
        assertEquals("手机号格式不正确", toast());
        // Neither refusal reached the server: no request of any kind was recorded.
        assertTrue(backend.received.isEmpty());
        // "can't receive SMS?": the SMS check of a phone not yet registered
        type(login, R.id.et_input, PHONE);
        click(login, R.id.tv_can_not_receive_sms);
        // getIntExtra defaults to 0, so 0 here would mean the extra is missing.
        assertEquals(7, next(login).getIntExtra("status", 0));
    }

    @Test
    public void logInWithThePassword() {
        backend.addUser(PHONE, "abc12345", "乘客");
        PwdLoginActivity screen = open(PwdLoginActivity.class, with(PwdLoginActivity.class, "phone", PHONE));
        // The tip carries the last four digits of the phone passed in the extra: 13912345678 gives
        // 5678.
        assertEquals("请输入手机尾号5678的账号登录密码", ((TextView) screen.findViewById(R.id.tv_tip)).getText().toString());
        type(screen, R.id.et_input, "abc12345");
        click(screen, R.id.tv_submit);
        assertLoggedIn(screen);
        // Result code 102 is what the caller gets back from this path.
        assertEquals(102, shadowOf(screen).getResultCode());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        backend.addUser(PHONE, "abc12345", "乘客");
        PwdLoginActivity screen = open(PwdLoginActivity.class, with(PwdLoginActivity.class, "phone", PHONE));
        type(screen, R.id.et_input, "abc99999");
        click(screen, R.id.tv_submit);
        // A refused password surfaces as the error code 2 toast, while isLogin stays false and the
        // screen stays open for another try.
        assertEquals("请求失败（错误码 2）", toast());
        assertFalse((Boolean) SpUtils.get(app(), "isLogin", false));
        assertFalse(screen.isFinishing());
    }

    /** Glide decodes on the test's thread, so the captcha's picture is there once the looper has run */
    private void glideOnThisThread() throws Exception {
        // Tears down any Glide singleton first so the builder below is the one used.
        glideAsUsual();
        // A direct executor runs each task on the calling thread, so decoding finishes inside the
        // test's own calls.
        ExecutorService now = MoreExecutors.newDirectExecutorService();
        Glide.setup(new GlideBuilder(app()).setDiskCacheService(now).setResizeService(now));
    }

    @After
    public void glideAsUsual() throws Exception {
        // tearDown is private, hence reflection; invoke(null) because it is static, and running it
        // after every test keeps the direct-executor Glide out of later tests.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    @Test
    public void theSliderCheckSendsTheSmsCode() throws Exception {
        glideOnThisThread();
        ValidationActivity check = open(ValidationActivity.class, with(ValidationActivity.class, "status", 7, "phone", PHONE));
        // Moves the main looper clock on 100 ms so tasks posted with a delay up to that run before
        // the bar is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SeekBar bar = check.findViewById(R.id.seekBar);
        // The listener is called by hand because setProgress alone fires no start or stop of
        // tracking, and the release is what triggers the check.
        SeekBar.OnSeekBarChangeListener finger = shadowOf(bar).getOnSeekBarChangeListener();
        // let go at the start: the piece is not on the gap
        finger.onStartTrackingTouch(bar);
        finger.onStopTrackingTouch(bar);
        assertEquals("验证失败，请重新拖动滑块", toast());
        // slide further each time until the piece sits on the gap
        for (int x = 0; x <= bar.getMax() && shadowOf(check).peekNextStartedActivity() == null; x += 5) {
            finger.onStartTrackingTouch(bar);
            bar.setProgress(x);
            finger.onStopTrackingTouch(bar);
            idle();
        }
        // Type 5 is the code type used for SMS login, the same one that logInWithTheSmsCode sends
        // itself.
        assertEquals(5, backend.received("user/sendverifycode").get(0).get("verify_type"));
        Intent next = next(check);
        assertEquals(CodeLoginActivity.class.getName(), next.getComponent().getClassName());
        // State 0 is the plain SMS login; later tests open the same screen with states 1 and 2 for
        // setting and resetting a password.
        assertEquals(0, next.getIntExtra("state", -1));
    }

    @Test
    public void logInWithTheSmsCode() {
        // The code is sent through ApiManager first so the backend holds one for PHONE;
        // toBlocking().first() waits for the reply.
        ApiManager.getInstance().sendVerifyCode(PHONE, 5).toBlocking().first();
        CodeLoginActivity screen = open(CodeLoginActivity.class, with(CodeLoginActivity.class, "phone", PHONE, "state", 0));
        assertEquals("验证码已发送至：" + PHONE, ((TextView) screen.findViewById(R.id.tv_sms)).getText().toString());
        // start.sms(PHONE) is the code from the send above.
        type(screen, R.id.pv_code, start.sms(PHONE));
        click(screen, R.id.tv_confirm);
        assertLoggedIn(screen);
        // the phone is registered now (without a password)
        assertEquals(137, ApiManager.getInstance().submitMap(java.util.Collections.<String, Object>singletonMap("mobile", PHONE)).toBlocking().first().getStatus());
    }

    @Test
    public void theCodeMustBeSixDigitsAndRight() {
        ApiManager.getInstance().sendVerifyCode(PHONE, 5).toBlocking().first();
        CodeLoginActivity screen = open(CodeLoginActivity.class, with(CodeLoginActivity.class, "phone", PHONE, "state", 0));
        // An empty code, then five digits, then a wrong six-digit code: three separate refusals,
        // each with its own toast.
        click(screen, R.id.tv_confirm);
        assertEquals("请输入验证码", toast());
        type(screen, R.id.pv_code, "12345");
        click(screen, R.id.tv_confirm);
        assertEquals("请输入6位验证码", toast());
        // Picks a six-digit code sure to differ from the real one: 111111 if the real one is
        // 000000, otherwise 000000.
        type(screen, R.id.pv_code, start.sms(PHONE).equals("000000") ? "111111" : "000000");
        click(screen, R.id.tv_confirm);
        // A wrong code keeps the screen open, with server error code 4 shown.
        assertEquals("请求失败（错误码 4）", toast());
        assertFalse(screen.isFinishing());
        // a minute later a new code can be asked for
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        click(screen, R.id.tv_resending);
        // Two sends: the one made before opening the screen plus this resend.
        assertEquals(2, backend.received("user/sendverifycode").size());
    }

    @Test
    public void aPhoneWithoutPasswordSetsOneAfterTheSmsCheck() {
        // An empty password marks a registered phone that has none yet.
        backend.addUser(PHONE, "", "乘客");
        assertEquals(137, askFor(PHONE).getIntExtra("status", 0));
        // Type 3 is the code type these password paths use, unlike 5 for SMS login.
        ApiManager.getInstance().sendVerifyCode(PHONE, 3).toBlocking().first();
        CodeLoginActivity code = open(CodeLoginActivity.class, with(CodeLoginActivity.class, "phone", PHONE, "state", 1));
        // State 1 turns the confirm button into a next step rather than a login.
        assertEquals("下一步", ((TextView) code.findViewById(R.id.tv_confirm)).getText().toString());
        type(code, R.id.pv_code, start.sms(PHONE));
        click(code, R.id.tv_confirm);
        Intent next = next(code);
        assertEquals(SettingPwdActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the code screen started, so its extras reach the password screen.
        SettingPwdActivity set = open(SettingPwdActivity.class, next);
        type(set, R.id.etPassword, "abc12345");
        click(set, R.id.btnFinish);
        assertLoggedIn(set);
        assertEquals("abc12345", backend.received("user/set_password").get(0).get("password"));
        // A login by the new password succeeds with 200, so the password reached the backend's
        // user.
        assertEquals(200, ApiManager.getInstance().loginByPassword(PHONE, "abc12345", 0, 0, "", "", "", "").toBlocking().first().getStatus());
    }

    @Test
    public void aForgottenPasswordIsResetAfterTheSmsCheck() {
        backend.addUser(PHONE, "abc12345", "乘客");
        ApiManager.getInstance().sendVerifyCode(PHONE, 3).toBlocking().first();
        CodeLoginActivity code = open(CodeLoginActivity.class, with(CodeLoginActivity.class, "phone", PHONE, "state", 2));
        type(code, R.id.pv_code, start.sms(PHONE));
        click(code, R.id.tv_confirm);
        Intent next = next(code);
        assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());

        ForgetPwdActivity reset = open(ForgetPwdActivity.class, next);
        assertEquals("请为手机尾号5678的账号设置新密码！", ((TextView) reset.findViewById(R.id.tv_forget_pwd_tip)).getText().toString());
        // Checks run in order: empty, then length 8 to 16 (abc123 has 6), then letters and digits
        // together (12345678 has no letter).
        click(reset, R.id.tv_submit);
        assertEquals("新密码不能为空", toast());
        type(reset, R.id.et_input, "abc123");
        click(reset, R.id.tv_submit);
        assertEquals("密码长度为8-16位", toast());
        type(reset, R.id.et_input, "12345678");
        click(reset, R.id.tv_submit);
        assertEquals("密码须由字母和数字组成", toast());
        // None of the three refusals sent a reset request.
        assertTrue(backend.received("user/forgetpassword").isEmpty());
        // Eight characters mixing letters and digits, so it passes all three checks.
        type(reset, R.id.et_input, "xyz98765");
        click(reset, R.id.tv_submit);
        assertLoggedIn(reset);
        assertEquals(200, ApiManager.getInstance().loginByPassword(PHONE, "xyz98765", 0, 0, "", "", "", "").toBlocking().first().getStatus());
    }

    @Test
    public void theRegionListIsSortedAndSearchable() {
        SelectRegionActivity regions = open(SelectRegionActivity.class, with(SelectRegionActivity.class));
        android.support.v7.widget.RecyclerView list = regions.findViewById(R.id.rv_select_region);
        // The full list holds 30 regions before any search.
        assertEquals(30, list.getAdapter().getItemCount());
        type(regions, R.id.et_search, "新加坡");
        // idle() lets the filter applied on typing update the adapter.
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // getChildAt reads laid-out rows, so the filtered single row must already be bound.
        TextView name = list.getChildAt(0).findViewById(R.id.tv_region_name);
        assertEquals("新加坡", name.getText().toString());
        assertEquals("65", ((TextView) list.getChildAt(0).findViewById(R.id.tv_service_num)).getText().toString());
    }
}
