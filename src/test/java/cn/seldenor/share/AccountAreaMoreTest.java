package cn.seldenor.share;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import cn.seldenor.sanqincustomer.ui.activity.CustomerServiceAty;
import cn.seldenor.share.ui.activity.AboutAty;
import cn.seldenor.share.ui.activity.BillDetailActivity;
import cn.seldenor.share.ui.activity.ModifyIdentityAuthenticationActivity;
import cn.seldenor.share.ui.activity.ModifyPhoneActivity;
import cn.seldenor.share.ui.activity.MyWalletActivity;
import cn.seldenor.share.ui.activity.PersonalCenterAty;
import cn.seldenor.share.ui.activity.PersonalInfoActivity;
import cn.seldenor.share.ui.activity.ReauthenticationAty;
import cn.seldenor.share.ui.activity.RecommendActivity;
import cn.seldenor.share.ui.activity.SettingActivity;
import cn.seldenor.share.ui.activity.TakePictureActivity;
import cn.seldenor.share.ui.activity.WaitingVerifyActivity;
import cn.seldenor.share.ui.activity.WebActivity;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.utils.FileUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car sharing, account area: phone change, bills, identity verification, settings, invite, customer service. */
public class AccountAreaMoreTest extends AppTest {
    private Map<String, Object> user;

    @Before
    public void setUp() {
        user = logIn("13800000002");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** the activity that a click on view id of from starts, built and shown */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T shown = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return shown;
    }

    @Test
    public void phoneIsChangedInThreeSteps() {
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        ModifyPhoneActivity modify = open(profile, R.id.personal_info_tv_tel, ModifyPhoneActivity.class);
        assertEquals("138****0002", text(modify, R.id.modifyphone_one_phone));
        modify.findViewById(R.id.modifyphone_one_commit).performClick();
        idle();
        assertEquals("138****0002", text(modify, R.id.modifyphone_two_phone));

        // the code is asked for first
        modify.findViewById(R.id.modifyphone_two_commit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((TextView) modify.findViewById(R.id.modifyphone_two_verification)).setText("123456");
        modify.findViewById(R.id.modifyphone_two_commit).performClick();
        idle();
        assertEquals("123456", modify.getVerificationCode());
        modify.findViewById(R.id.modifyphone_three_commit).performClick();
        assertTrue(modify.isFinishing());
    }

    @Test
    public void billsAreListedByTypeAndMonth() {
        backend.sharedAccount.pendingPay.put((Integer) user.get("id"), java.util.Collections.singletonMap("what", "deposit"));
        backend.sharedAccount.paymentArrived(user);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        BillDetailActivity bills = open(wallet, R.id.tv_bill_detail, BillDetailActivity.class);
        RecyclerView spending = (RecyclerView) ((ViewPager) bills.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.rv_order);
        assertEquals(1, spending.getAdapter().getItemCount());
        assertEquals("-500.00", ((TextView) spending.getChildAt(0).findViewById(R.id.withdraw_price)).getText().toString());

        // income tab: nothing earned
        ((ViewPager) bills.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        assertEquals(2.0, ((Number) backend.received("shared/accountDetail").get(1).get("type")).doubleValue(), 0);

        // another month: its own (empty) list
        bills.findViewById(R.id.tv_date).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        com.bigkoo.pickerview.lib.WheelView months = (com.bigkoo.pickerview.lib.WheelView) picker.findViewById(R.id.year);
        months.setCurrentItem(0);
        picker.findViewById(R.id.btnSubmit).performClick();
        idle();
        Map<String, Object> sent = backend.received("shared/accountDetail").get(2);
        assertEquals(text(bills, R.id.tv_date), sent.get("date"));
    }

    @Test
    public void identityIsSubmittedThenTheDepositPaid() throws Exception {
        PersonalCenterAty centre = Robolectric.buildActivity(PersonalCenterAty.class).setup().get();
        ModifyIdentityAuthenticationActivity auth = open(centre, R.id.left_authentication, ModifyIdentityAuthenticationActivity.class);
        int[] fields = {R.id.authentication_name, R.id.authentication_idcard, R.id.authentication_first_date,
                R.id.authentication_end_date, R.id.authentication_driving_type};
        String[] values = {"张三", "610102199001011234", "2015-06-01", "2027-06-01", "C1"};
        for (int i = 0; i < values.length; i++) {
            ((TextView) auth.findViewById(fields[i])).setText(values[i]);
        }
        // three photos only: the form asks for the fourth
        takePhotos(auth, R.id.authentication_identity_card_zm, R.id.authentication_identity_card_fm, R.id.authentication_licence_zm);
        auth.findViewById(R.id.authentication_commit).performClick();
        assertEquals("请完善认证资料", ShadowToast.getTextOfLatestToast());
        takePhotos(auth, R.id.authentication_licence_fm);
        auth.findViewById(R.id.authentication_commit).performClick();
        idle();
        Map<String, Object> sent = backend.received("shared/identityCertify").get(0);
        assertEquals("张三", sent.get("identity_name"));
        assertEquals("C1", sent.get("allow_model"));
        assertTrue(String.valueOf(sent.get("driving_minor")).endsWith("driving_minor.jpg"));
        assertEquals(3, user.get("shared_certify"));

        // then the deposit, with WeChat Pay
        auth.findViewById(R.id.pay_a_deposit_weixinpay).performClick();
        auth.findViewById(R.id.pay_a_deposit_commit).performClick();
        idle();
        assertEquals(1.0, ((Number) backend.received("shared/payCertify").get(0).get("pay_code")).doubleValue(), 0);
        backend.sharedAccount.paymentArrived(user);
        auth.sendBroadcast(new Intent("cn.seldenor.share.WX_PAY_SUCCESS"));
        idle();
        assertTrue(auth.isFinishing());
        WaitingVerifyActivity waiting = Robolectric.buildActivity(WaitingVerifyActivity.class,
                shadowOf(auth).getNextStartedActivity()).setup().get();
        open(waiting, R.id.under_review_commit, ReauthenticationAty.class);
    }

    /** the user takes each photo with the camera page */
    private static void takePhotos(Activity auth, int... views) throws Exception {
        for (int id : views) {
            auth.findViewById(id).performClick();
            Intent camera = shadowOf(auth).getNextStartedActivityForResult().intent;
            assertEquals(TakePictureActivity.class.getName(), camera.getComponent().getClassName());
            File photo = new File(camera.getStringExtra("dir"), camera.getStringExtra("fileName"));
            java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
            shadowOf(auth).receiveResult(camera, 100, new Intent().putExtra("filePath", photo.getPath()));
        }
    }

    @Test
    public void settingsClearTheCacheCheckForUpdatesAndOpenPages() throws Exception {
        java.nio.file.Files.write(new File(FileUtil.getCacheDir(), "a.tmp").toPath(), new byte[1024 * 1024]);
        PersonalCenterAty centre = Robolectric.buildActivity(PersonalCenterAty.class).setup().get();
        SettingActivity settings = open(centre, R.id.left_setting, SettingActivity.class);
        assertEquals("1.0MB", text(settings, R.id.tv_setting_clear_cache));
        settings.findViewById(R.id.rl_setting_clear_cache).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00MB", text(settings, R.id.tv_setting_clear_cache));

        settings.findViewById(R.id.rl_setting_version_updating).performClick();
        idle();
        assertEquals(1.0, ((Number) backend.received("version/checkUpdateByShared").get(0).get("client_type")).doubleValue(), 0);

        settings.findViewById(R.id.rl_setting_user_agreement).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("page?id=32"));
        AboutAty about = open(settings, R.id.rl_setting_about_us, AboutAty.class);
        assertTrue(text(about, R.id.tv_version).startsWith("v"));
    }

    @Test
    public void inviteSharesTheLinkWithThePhone() {
        PersonalCenterAty centre = Robolectric.buildActivity(PersonalCenterAty.class).setup().get();
        RecommendActivity invite = open(centre, R.id.left_invite_friends, RecommendActivity.class);
        // no WeChat on this phone
        invite.findViewById(R.id.tv_weixin).performClick();
        assertEquals("分享失败：没有安装应用", ShadowToast.getTextOfLatestToast());

        Intent toQq = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mobileqq");
        android.content.pm.ResolveInfo qq = new android.content.pm.ResolveInfo();
        qq.activityInfo = new android.content.pm.ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "Share";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(toQq, qq);
        invite.findViewById(R.id.tv_qq).performClick();
        String shared = shadowOf(invite).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.endsWith("share/invite?mobile=13800000002"));
    }

    @Test
    public void customerServiceIsReachedFromTheCentre() {
        ezcx.seldenor.thirdlibrary.router.Router.registerRoute("activity://app.CustomerServiceAty", CustomerServiceAty.class); // as App.initSdks does
        PersonalCenterAty centre = Robolectric.buildActivity(PersonalCenterAty.class).setup().get();
        centre.findViewById(R.id.left_service).performClick();
        assertEquals(CustomerServiceAty.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }
}
