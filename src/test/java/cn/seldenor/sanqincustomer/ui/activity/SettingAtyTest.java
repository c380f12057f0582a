/*
 * Drives the settings screen and the screens it opens against the test backend, asserting on what
 * the screens show and on the requests the backend records. Each test starts with a logged-in
 * user, initialised SDKs and a settings activity that has already gone through its lifecycle.
 * Clicks are followed by idle() so that posted work runs before the asserts. next() pops the most
 * recent started intent, so each call in a test sees the launch after the one before it.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.base.App;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: update check, log out, feedback. */
public class SettingAtyTest extends AppTest {
    private SettingAty setting;

    @Before
    public void setUp() {
        logIn("13800000051");
        App.initSdks();
        // Logging in and initialising the SDKs happen before the activity is created, so its setup
        // already sees a signed-in user.
        setting = Robolectric.setupActivity(SettingAty.class);
    }

    private Intent next() {
        // getNextStartedActivity removes the intent it returns, so a second call gives the launch
        // after it, or null when there is none.
        return shadowOf(setting).getNextStartedActivity();
    }

    @Test
    public void theDrawerLeadsToTheseScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Drops the launches MainActivity made while setting itself up, so the first intent read
        // below belongs to the first click.
        shadowOf(main).clearNextStartedActivities();
        int[] items = {R.id.left_setting, R.id.left_service, R.id.left_recommend_container, R.id.left_aboutus_container, R.id.title_bar_rightMenu};
        // Matches items by index: clicking items[i] must start screens[i].
        Class<?>[] screens = {SettingAty.class, CustomerServiceAty.class, RecommendActivity.class, AboutAty.class, MyMessageAty.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            idle();   // ButterKnife takes one click per frame
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aNewerVersionIsOffered() {
        // Registers version code 99 as the newest release, so the installed build counts as older
        // and the update dialog is expected.
        server.StartEndpoints.of(backend).release(99, "2.1.0", "http://127.0.0.1:" + server.Backend.PORT + "/apk/sanqin_custom.apk");
        setting.findViewById(R.id.ll_setting_check_update).performClick();
        idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版本 2.1.0 已发布，是否立即更新？", shadowOf(dialog).getMessage().toString());
        assertEquals(1, backend.received("version/checkUpdate").get(0).get("client_type"));
    }

    @Test
    public void theLatestVersionIsSaidSo() {
        setting.findViewById(R.id.ll_setting_check_update).performClick();
        idle();

        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // With no release registered, the check sends the installed version as version_code 1, the
        // screen shows it as v1, and only a toast appears.
        assertEquals(1, backend.received("version/checkUpdate").get(0).get("version_code"));
        assertEquals("v1", ((TextView) setting.findViewById(R.id.tv_setting_version)).getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void loggingOutEndsTheSessionAndGoesHome() {
        setting.findViewById(R.id.tv_setting_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(1, backend.received("user/signout").size());
        // The default is true, so reading false proves that the logout wrote the flag.
        assertFalse((Boolean) SpUtils.get(app(), "isLogin", true));
        assertNull(App.getCurrentUser());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void feedbackReachesTheOperator() {
        setting.findViewById(R.id.ll_setting_feedback).performClick();
        // The intent the settings screen started is passed in, so the feedback screen is built
        // with whatever extras that intent carried.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, next()).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("司机很准时");
        feedback.findViewById(R.id.tv_feedback_submit).performClick();
        idle();

        assertEquals(Collections.singletonList("司机很准时"), backend.settings.feedback);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        FeedBackActivity feedback = Robolectric.setupActivity(FeedBackActivity.class);
        feedback.findViewById(R.id.tv_feedback_submit).performClick();

        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // An empty submission ends at the toast, and no feedback request is recorded.
        assertTrue(backend.received("feedback/feedback").isEmpty());
    }
}
