/*
 * Tests the personal centre and the screens it leads to, for the passenger that PassengerAreaTest
 * logs in. PersonalCenterAty shows the name, the profession and the certification states, and
 * routes each certification row according to its state. PersonnalMessageAty edits the profile,
 * runs a text check before posting, and uploads an avatar taken with the camera. Accepted changes
 * land on the backend record and in local storage. RelanameAuthAty validates the name and ID
 * number before posting user/autonym, then shows the verified identity masked. Tests set state on
 * both the backend user map and the cached bean where a screen reads either.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.yueyun.ridesharing.ui.activity.DriverAuthAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.ReauthenticationAty;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.ui.TackPictureActivity;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre (drawer → avatar): certification status, the profile form, real-name verification. */
public class PersonalCenterTest extends PassengerAreaTest {

    @Test
    public void centreShowsTheUserAndLeadsToProfileRealNameAndCarOwnerSteps() {
        PersonalCenterAty centre = Robolectric.buildActivity(PersonalCenterAty.class).setup().get();
        // The name is the nickname PassengerAreaTest stored in preferences.
        assertEquals("乘客0021", text(centre, R.id.mycenterName));
        assertTrue(text(centre, R.id.mycenterRemark).contains("职业未设置"));
        // For the default account, the real-name row reads 审核中 and the car-owner row reads 未认证.
        assertEquals("审核中", text(centre, R.id.realnameAuthenticationStatus));
        assertEquals("未认证", text(centre, R.id.carAuthenticationStatus));

        tap(centre, "个人资料");
        assertEquals(PersonnalMessageAty.class.getName(), next(centre));
        click(centre, R.id.realnameAuthenticationStatus);
        assertEquals(RelanameAuthAty.class.getName(), next(centre));
        click(centre, R.id.carAuthenticationStatus); // nothing submitted yet: start it
        assertEquals(DriverAuthAty.class.getName(), next(centre));
    }

    @Test
    public void aRejectedCarOwnerCertificationIsFetchedAndReopened() {
        user.put("certify_one", 1); // licence passed, car rejected
        user.put("certify_two", 2);
        // The screen reads certification from the cached bean, so the same values are written
        // there as well.
        UserEntry.DataBean.UserBean bean = cached();
        bean.setCertify_one(1);
        bean.setCertify_two(2);
        SpUtils.putObject(app(), "user", bean);
        PersonalCenterAty centre = Robolectric.buildActivity(PersonalCenterAty.class).setup().get();

        click(centre, R.id.carAuthenticationStatus);
        // The tap fetches the status from the server once, then routes the rejected car owner to
        // ReauthenticationAty; the cached value stays 2.
        assertEquals(1, backend.received("hitchhiking/certificationStatus").size());
        assertEquals(ReauthenticationAty.class.getName(), next(centre));
        assertEquals(2, cached().getCertify_two());
    }

    @Test
    public void profileEditsAreSavedAfterTheTextCheck() {
        PersonnalMessageAty form = Robolectric.buildActivity(PersonnalMessageAty.class).setup().get();
        assertEquals("乘客0021", text(form, R.id.person_nickname));
        ((EditText) form.findViewById(R.id.person_nickname)).setText("长安客");
        ((EditText) form.findViewById(R.id.person_signature)).setText("早出晚归");
        // The profession is picked on CategoryAty and returned as the title extra.
        click(form, R.id.person_profession);
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(CategoryAty.class.getName(), pick.getComponent().getClassName());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("title", "学生"));
        // Saving passes the text check, posts the profile and closes the form.
        tap(form, "保存");

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        assertEquals("长安客", user.get("nickname"));
        assertEquals("早出晚归", user.get("signature"));
        assertEquals("学生", user.get("profession"));
        // The stored nickname and the cached bean are updated too, and the stored token is kept.
        assertEquals("长安客", SpUtils.get(app(), "nickname", ""));
        assertEquals(user.get("token"), SpUtils.get(app(), "token", "")); // still logged in
        assertEquals("学生", cached().getProfession());
    }

    @Test
    public void theAvatarIsTakenWithTheCameraOrPickedOrCancelled() throws Exception {
        PersonnalMessageAty form = Robolectric.buildActivity(PersonnalMessageAty.class).setup().get();
        click(form, R.id.person_avator);
        // The picker's view is kept here and tapped again below, after the dialog is reopened.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(picker, "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(TackPictureActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The camera screen is given a directory and a file name. The test writes a 400 by 400 PNG
        // at that path before returning the result.
        File photo = new File(camera.intent.getStringExtra("dir"), camera.intent.getStringExtra("fileName"));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Result code 100 carrying filePath makes the form upload the image. The backend then
        // holds an avatar path ending in avatar_ plus the user id plus .png.
        shadowOf(form).receiveResult(camera.intent, 100, new Intent().putExtra("filePath", photo.getPath()));
        idle();
        assertTrue(String.valueOf(user.get("avatar")).endsWith("/uploads/avatar_" + user.get("id") + ".png"));

        click(form, R.id.person_avator);
        tap(picker, "从相册选择");
        // Choosing the album starts an activity for result with request code 2.
        assertEquals(2, shadowOf(form).getNextStartedActivityForResult().requestCode);
        click(form, R.id.person_avator);
        tap(picker, "取消");
        // Cancel dismisses the picker without starting any activity.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(form).getNextStartedActivityForResult());
    }

    @Test
    public void aNicknameTheTextCheckRefusesIsNotSent() {
        PersonnalMessageAty form = Robolectric.buildActivity(PersonnalMessageAty.class).setup().get();
        ((EditText) form.findViewById(R.id.person_nickname)).setText("大傻瓜");
        // The text check refuses this nickname, so nothing is posted and the backend keeps the old
        // nickname.
        tap(form, "保存");

        assertEquals("提交失败,文本包含低俗辱骂内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.received("user/editprofile").size());
        assertEquals("乘客0021", user.get("nickname"));
    }

    /**
     * Types a name and ID number on a fresh screen, taps commit and idles, then returns the screen
     * for further checks.
     */
    private RelanameAuthAty submitRealName(String name, String idNumber) {
        RelanameAuthAty screen = Robolectric.buildActivity(RelanameAuthAty.class).setup().get();
        ((EditText) screen.findViewById(R.id.relaname_authentication_relaname)).setText(name);
        ((EditText) screen.findViewById(R.id.relaname_authentication_cardid)).setText(idNumber);
        click(screen, R.id.relaname_authentication_commit);
        return screen;
    }

    @Test
    public void realNameVerificationIsSavedAndThenShownMasked() {
        RelanameAuthAty screen = submitRealName("张三", "11010519491231002X");
        assertTrue(screen.isFinishing());
        // Success sets autonym to 1 on the backend and in the cached bean, and closes the screen.
        assertEquals(1, user.get("autonym"));
        assertEquals(1, cached().getAutonym());

        screen = Robolectric.buildActivity(RelanameAuthAty.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_verified).getVisibility());
        // Reopened, the screen shows the verified block: the name, then the ID number with its
        // middle masked.
        assertEquals("张三 110***********02X", text(screen, R.id.auth_information));
    }

    @Test
    public void realNameFormChecksNameAndIdNumber() {
        // A symbol in the name is refused before the ID number is checked.
        submitRealName("张@三", "11010519491231002X");
        assertEquals("姓名不能包含特殊字符", ShadowToast.getTextOfLatestToast());
        // With its last character changed, the ID number fails validation.
        submitRealName("张三", "110105194912310021");
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // Neither refused form reaches user/autonym.
        assertEquals(0, backend.received("user/autonym").size());
    }

    @Test
    public void anIdAlreadyVerifiedIsRefusedByTheServer() {
        // The backend record already counts as verified, so the server refuses the new submission.
        user.put("autonym", 1);
        RelanameAuthAty screen = submitRealName("张三", "11010519491231002X");
        assertEquals("认证已经通过审核，请勿重复提交", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the cached autonym at 0 and the screen open.
        assertEquals(0, cached().getAutonym());
        assertFalse(screen.isFinishing());
    }
}
