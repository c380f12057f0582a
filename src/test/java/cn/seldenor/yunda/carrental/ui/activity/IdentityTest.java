/*
 * Follows a renter who is not yet verified from a car's page through the two-step verification
 * form to the waiting page. `takePicture` stands in for the camera: it taps a photo view and reads
 * the started intent. It writes a small PNG where the result code says the file lives and answers
 * with its path. `pickDate` sets a date through the picker dialog. The test checks the form's
 * refusals along the way and the fields of the `shared/identityCertify` request. It also checks
 * the user's certify state afterwards and that the form hands over to the waiting page.
 */
package cn.seldenor.yunda.carrental.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import cn.seldenor.yunda.carrental.R;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.utils.FileUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** a renter not yet verified sends ID card and driving licence from the car's page, then waits for the check. */
public class IdentityTest extends AppTest {

    /**
     * Parent folders are created first, because the camera's target directory may not exist yet.
     * The file is a real 8×8 PNG so that the screen gets a decodable picture.
     */
    private static void photo(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** a tap on the photo, and the picture the camera screen answers with */
    private static void takePicture(Activity screen, int view, int resultCode) throws IOException {
        screen.findViewById(view).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Result code 100, used for the ID card sides, expects the file at the "dir" and
        // "fileName" extras of the camera intent. Any other code, here 1000 for the licence sides,
        // uses FileUtil's save file instead.
        File file = resultCode == 100 ? new File(camera.getStringExtra("dir"), camera.getStringExtra("fileName")) : FileUtil.getSaveFile(app());
        photo(file);
        // The result goes back under the same intent the screen started. The idle lets the screen
        // load the picture before the next step.
        shadowOf(screen).receiveResult(camera, resultCode, new Intent().putExtra("filePath", file.getAbsolutePath()));
        idle();
    }

    private static void pickDate(Activity screen, int view, int year) {
        screen.findViewById(view).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker is reached by structure: the first child of the dialog's content holds the
        // DatePicker at index 0, and its last child is tapped as the confirm button.
        ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((DatePicker) content.getChildAt(0)).updateDate(year, 0, 15);
        // Month 0 is January, so year 2016 becomes "20160115" in the request. The month is
        // zero-based in DatePicker, hence the +1 in the sent text.
        content.getChildAt(content.getChildCount() - 1).performClick();
    }

    @Test
    public void identityAndLicenceAreSentForVerification() throws IOException {
        Map<String, Object> owner = backend.addUser("13900000007", "secret", "车主");
        Map<String, Object> car = backend.carRental.addCar(owner, "大众朗逸", "陕A12345", "150", 34.26, 108.94);
        Map<String, Object> user = logIn("13800000101");
        CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class,
                new Intent(app(), CarDetailActivity.class).putExtra("device_id", (String) car.get("device_id"))).setup().get();
        idle();
        // A user with no certify state is sent from the car's page to the verification form rather
        // than to booking.
        tap(detail, "租车");
        idle();
        Intent toAuth = shadowOf(detail).getNextStartedActivity();
        assertEquals(CarrentalModifyIdentityAuthenticationAty.class.getName(), toAuth.getComponent().getClassName());

        CarrentalModifyIdentityAuthenticationAty auth = Robolectric.buildActivity(CarrentalModifyIdentityAuthenticationAty.class, toAuth).setup().get();
        idle();
        ((EditText) auth.findViewById(R.id.authentication_name)).setText("张三");
        ((EditText) auth.findViewById(R.id.authentication_id_number)).setText("11010519491231002X");
        auth.findViewById(R.id.authentication_next).performClick();
        // Going on without photos is refused with a toast. The two ID card sides are then supplied
        // with code 100.
        assertEquals("请上传身份证正反面照片", ShadowToast.getTextOfLatestToast());
        takePicture(auth, R.id.authentication_idcard_zm, 100);
        takePicture(auth, R.id.authentication_idcard_fm, 100);
        auth.findViewById(R.id.authentication_next).performClick();
        idle();

        // After the first step the licence sides are supplied with code 1000, along with the first
        // and end dates.
        takePicture(auth, R.id.authentication_licence_zm, 1000);
        takePicture(auth, R.id.authentication_licence_fm, 1000);
        pickDate(auth, R.id.authentication_first_date, 2016);
        pickDate(auth, R.id.authentication_end_date, 2032);
        tap(auth, "提交认证");
        // The licence dates alone are not enough: the submit is refused until the driving type is
        // filled in.
        assertEquals("请填写驾驶证信息", ShadowToast.getTextOfLatestToast());
        ((EditText) auth.findViewById(R.id.authentication_driving_type)).setText("C1");
        tap(auth, "提交认证");
        idle();

        Map<String, Object> sent = backend.received("shared/identityCertify").get(0);
        assertEquals("张三", sent.get("identity_name"));
        assertEquals("20160115", sent.get("licence_start_time"));
        // The backend sets the user's certify state to 3 on receipt. The form starts the waiting
        // page and finishes.
        assertEquals(3, user.get("shared_certify"));
        Intent toWait = shadowOf(auth).getNextStartedActivity();
        assertEquals(WaitingVerifyActivity.class.getName(), toWait.getComponent().getClassName());
        assertTrue(auth.isFinishing());
        // the waiting page: its help line and its button to verify again lead nowhere yet
        WaitingVerifyActivity waiting = Robolectric.buildActivity(WaitingVerifyActivity.class, toWait).setup().get();
        // Intents started earlier are cleared so that the null check below reflects only the two
        // taps on the waiting page.
        shadowOf(app()).clearNextStartedActivities();
        tap(waiting, "联系客服");
        tap(waiting, "重新认证");
        assertEquals(null, shadowOf(waiting).getNextStartedActivity());
    }
}
