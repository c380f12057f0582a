/*
 * Walks the car-sharing account screens under Robolectric, with a user logged in through
 * AppTest.logIn before each test. The returned map changes when the app's requests change the
 * user, as shared_certify does after the identity form, so tests both seed it and read it back.
 * Screens are reached as a user would reach them: open() taps a labelled control, checks which
 * activity was started, and builds that activity from the started intent. Checks rest on toasts,
 * on request parameters the backend received, on view text, and on files written for the camera
 * and cache cases.
 */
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
        // The phone's masked form, 138****0002, is what the profile shows and what
        // phoneIsChangedInThreeSteps taps.
        user = logIn("13800000002");
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** the activity that a tap on the control labelled label of from starts, built and shown */
    private static <T extends Activity> T open(Activity from, String label, Class<T> type) {
        // If the tap starts nothing, next is null and the test fails with a NullPointerException
        // on getComponent, not on the assertion.
        tap(from, label);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the started intent keeps its extras, as a real start would.
        T shown = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return shown;
    }

    @Test
    public void phoneIsChangedInThreeSteps() {
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        ModifyPhoneActivity modify = open(profile, "138****0002", ModifyPhoneActivity.class);
        // The first step shows the current number in its masked form.
        assertEquals("138****0002", text(modify, R.id.modifyphone_one_phone));
        tap(modify, "下一步");
        assertEquals("138****0002", text(modify, R.id.modifyphone_two_phone));

        // the code is asked for first
        tap(modify, "下一步");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((TextView) modify.findViewById(R.id.modifyphone_two_verification)).setText("123456");
        tap(modify, "下一步");
        idle();
        // After the second next step, getVerificationCode returns the typed code, showing the
        // third step was reached.
        assertEquals("123456", modify.getVerificationCode());
        tap(modify, "完成");
        assertTrue(modify.isFinishing());
    }

    @Test
    public void billsAreListedByTypeAndMonth() {
        // A pending payment for deposit keyed by the user's id; paymentArrived books it, and it
        // shows as one spending entry of -500.00.
        backend.sharedAccount.pendingPay.put((Integer) user.get("id"), java.util.Collections.singletonMap("what", "deposit"));
        backend.sharedAccount.paymentArrived(user);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        BillDetailActivity bills = open(wallet, "账单明细", BillDetailActivity.class);
        // The pager's first child is the spending page, whose own list holds the entries.
        RecyclerView spending = (RecyclerView) ((ViewPager) bills.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.rv_order);
        assertEquals(1, spending.getAdapter().getItemCount());
        assertEquals("-500.00", ((TextView) spending.getChildAt(0).findViewById(R.id.withdraw_price)).getText().toString());

        // income tab: nothing earned
        ((ViewPager) bills.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        // get(1) is the request made on switching to tab 1, with type 2; reading through Number
        // compares by value whatever numeric type the backend parsed.
        assertEquals(2.0, ((Number) backend.received("shared/accountDetail").get(1).get("type")).doubleValue(), 0);

        // another month: its own (empty) list
        bills.findViewById(R.id.tv_date).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        com.bigkoo.pickerview.lib.WheelView months = (com.bigkoo.pickerview.lib.WheelView) picker.findViewById(R.id.year);
        // Setting the year wheel to its first entry picks a different month from the current one.
        months.setCurrentItem(0);
        picker.findViewById(R.id.btnSubmit).performClick();
        idle();
        // get(2) is the third accountDetail request, the one sent after confirming the picker; the
        // date it sent must match what tv_date now shows.
        Map<String, Object> sent = backend.received("shared/accountDetail").get(2);
        assertEquals(text(bills, R.id.tv_date), sent.get("date"));
    }

    @Test
    public void identityIsSubmittedThenTheDepositPaid() throws Exception {
        PersonalCenterAty centre = Robolectric.buildActivity(PersonalCenterAty.class).setup().get();
        ModifyIdentityAuthenticationActivity auth = open(centre, "认证", ModifyIdentityAuthenticationActivity.class);
        // fields and values are matched by index, so both must keep the same order and length.
        int[] fields = {R.id.authentication_name, R.id.authentication_idcard, R.id.authentication_first_date,
                R.id.authentication_end_date, R.id.authentication_driving_type};
        String[] values = {"张三", "610102199001011234", "2015-06-01", "2027-06-01", "C1"};
        for (int i = 0; i < values.length; i++) {
            ((TextView) auth.findViewById(fields[i])).setText(values[i]);
        }
        // three photos only: the form asks for the fourth
        takePhotos(auth, R.id.authentication_identity_card_zm, R.id.authentication_identity_card_fm, R.id.authentication_licence_zm);
        // Committing with three of four photos gives the completion toast.
        auth.findViewById(R.id.authentication_commit).performClick();
        assertEquals("请完善认证资料", ShadowToast.getTextOfLatestToast());
        takePhotos(auth, R.id.authentication_licence_fm);
        auth.findViewById(R.id.authentication_commit).performClick();
        idle();
        Map<String, Object> sent = backend.received("shared/identityCertify").get(0);
        assertEquals("张三", sent.get("identity_name"));
        assertEquals("C1", sent.get("allow_model"));
        // The photo path sent ends with the file name that the camera intent asked for.
        assertTrue(String.valueOf(sent.get("driving_minor")).endsWith("driving_minor.jpg"));
        // The submission changes the user's map to shared_certify 3.
        assertEquals(3, user.get("shared_certify"));

        // then the deposit, with WeChat Pay
        auth.findViewById(R.id.pay_a_deposit_weixinpay).performClick();
        auth.findViewById(R.id.pay_a_deposit_commit).performClick();
        idle();
        assertEquals(1.0, ((Number) backend.received("shared/payCertify").get(0).get("pay_code")).doubleValue(), 0);
        // The money is booked on the backend first, then the success broadcast lets the screen
        // finish and start the review screen.
        backend.sharedAccount.paymentArrived(user);
        auth.sendBroadcast(new Intent("cn.seldenor.share.WX_PAY_SUCCESS"));
        idle();
        assertTrue(auth.isFinishing());
        // Built from the intent auth started once payment succeeded.
        WaitingVerifyActivity waiting = Robolectric.buildActivity(WaitingVerifyActivity.class,
                shadowOf(auth).getNextStartedActivity()).setup().get();
        open(waiting, "重新认证", ReauthenticationAty.class);
    }

    /** the user takes each photo with the camera page */
    private static void takePhotos(Activity auth, int... views) throws Exception {
        // For each photo: tap the view, check that the camera page was asked for, write the file
        // where it was told, then return result 100 with its path. The file is written before the
        // result so the form finds it.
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
        // A 1 MiB file in the cache dir, which the settings screen shows as 1.0MB.
        java.nio.file.Files.write(new File(FileUtil.getCacheDir(), "a.tmp").toPath(), new byte[1024 * 1024]);
        PersonalCenterAty centre = Robolectric.buildActivity(PersonalCenterAty.class).setup().get();
        SettingActivity settings = open(centre, "设置", SettingActivity.class);
        assertEquals("1.0MB", text(settings, R.id.tv_setting_clear_cache));
        tap(settings, "清除缓存");
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the size shows as 0.00MB, with two decimals.
        assertEquals("0.00MB", text(settings, R.id.tv_setting_clear_cache));

        tap(settings, "版本更新");
        // The update check sends client_type 1 and version_code 1.
        assertEquals(1.0, ((Number) backend.received("version/checkUpdateByShared").get(0).get("client_type")).doubleValue(), 0);
        assertEquals(1.0, ((Number) backend.received("version/checkUpdateByShared").get(0).get("version_code")).doubleValue(), 0);

        tap(settings, "用户协议");
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("title"));
        // The agreement page opens in WebActivity with its title and a url ending in page?id=32.
        assertTrue(page.getStringExtra("url").endsWith("page?id=32"));
        AboutAty about = open(settings, "关于我们", AboutAty.class);
        assertEquals("v1", text(about, R.id.tv_version));
    }

    @Test
    public void inviteSharesTheLinkWithThePhone() {
        PersonalCenterAty centre = Robolectric.buildActivity(PersonalCenterAty.class).setup().get();
        RecommendActivity invite = open(centre, "邀请好友", RecommendActivity.class);
        // no WeChat on this phone
        tap(invite, "微信");
        assertEquals("分享失败：没有安装应用", ShadowToast.getTextOfLatestToast());

        // Registers a QQ target for a plain-text send in the package manager, so the QQ share can
        // resolve where the WeChat one did not.
        Intent toQq = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mobileqq");
        android.content.pm.ResolveInfo qq = new android.content.pm.ResolveInfo();
        qq.activityInfo = new android.content.pm.ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "Share";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(toQq, qq);
        tap(invite, "QQ");
        String shared = shadowOf(invite).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is passed as the failure message so a mismatch shows what was sent.
        assertTrue(shared, shared.endsWith("share/invite?mobile=13800000002"));
        tap(invite, "返回");
        assertTrue(invite.isFinishing());
    }

    @Test
    public void customerServiceIsReachedFromTheCentre() {
        // This class never calls App.initSdks, so the route that the customer service buttons use
        // is registered here.
        ezcx.seldenor.thirdlibrary.router.Router.registerRoute("activity://app.CustomerServiceAty", CustomerServiceAty.class); // as App.initSdks does
        PersonalCenterAty centre = Robolectric.buildActivity(PersonalCenterAty.class).setup().get();
        tap(centre, "客服");
        assertEquals(CustomerServiceAty.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        // and from the identity review screen
        WaitingVerifyActivity waiting = Robolectric.buildActivity(WaitingVerifyActivity.class).setup().get();
        // The review screen reaches the same customer service activity through its own button.
        tap(waiting, "联系客服");
        assertEquals(CustomerServiceAty.class.getName(), shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());
    }
}
