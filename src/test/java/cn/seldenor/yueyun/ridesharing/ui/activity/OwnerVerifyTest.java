/*
 * These tests drive the car-owner verification screens in Robolectric against the fake backend
 * from RideTest: the driving-licence form, the vehicle-licence form, resubmitting after a
 * rejection, and a status request whose answer cannot be read. Each test logs in its own phone
 * number. It then edits the owner map that logIn returns and the "user" object kept through
 * SpUtils, so the screens start in the certify state the test needs. The helpers open screens,
 * fake camera shots, pick dates and fill the whole licence form, and they run idle so that posted
 * work finishes before any assertion. ServiceConfig.featureEnabled is static, so it is switched
 * off before each test and back on after it.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.RideTest;
import cn.seldenor.yueyun.ridesharing.ui.fragment.DriverFragment;
import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** becoming a car owner: the driving licence, the vehicle licence, sending a rejected one again */
public class OwnerVerifyTest extends RideTest {

    @Before
    public void noFaceCheck() {
        ServiceConfig.featureEnabled = false;   // the backend's face_recognition "0", as the start's config sets it
    }

    /**
     * Turning the static flag back on keeps the off setting from reaching tests that run later in
     * the same process.
     */
    @After
    public void faceCheckBack() {
        ServiceConfig.featureEnabled = true;
    }

    /** the owner's home in the ridesharing tab */
    private static FragmentActivity ownerHome() {
        // A bare FragmentActivity stands in for the host, so only DriverFragment's own views and
        // logic are exercised.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DriverFragment()).commit();
        // The fragment transaction commits asynchronously, so the fragment's views only exist once
        // the main looper has drained.
        idle();
        return host;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, and idle() then lets pending network answers and
        // posts land before the screen is returned.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    /** the camera takes a picture of the card */
    private static void photo(Activity screen, int view) throws Exception {
        screen.findViewById(view).performClick();
        // The click must start the camera for a result, and the started intent names the file the
        // screen expects the picture in.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Three bytes are enough to make a non-empty file exist at that path.
        Files.write(new File(camera.getStringExtra("outputFilePath")).toPath(), new byte[]{1, 2, 3});
        // Request code 1000 comes back with null data, so the screen has to find the picture at
        // the path it chose itself, not in the result Intent.
        shadowOf(screen).receiveResult(camera, 1000, null);
    }

    private static void pickDate(Activity screen, int view) {
        screen.findViewById(view).performClick();
        // DatePicker months are zero-based, so the month argument 5 is the sixth month.
        viewsOf(dialogRoot(), DatePicker.class).get(0).updateDate(2015, 5, 1);
        // Tapping the dialog's confirm text is what writes the date into the form; only updating
        // the picker would not.
        clickText(dialogRoot(), "确定");
    }

    /**
     * The steps go in the order the form shows them: both photos, then the name, licence number,
     * gender, age, city and date. After this call the form passes validation in the first test.
     */
    private static void fillLicence(DriverAuthAty screen) throws Exception {
        photo(screen, R.id.driving_licence_home);
        photo(screen, R.id.driving_licence_back);
        ((EditText) screen.findViewById(R.id.driver_auth_relaname_1)).setText("王建国");
        ((EditText) screen.findViewById(R.id.driver_auth_driving_licence_1)).setText("61011319850101234X");
        screen.findViewById(R.id.nitial_accreditation_gender_1).performClick();
        // pickOption chooses by position in the list dialog the previous click opened, here the
        // first entry.
        pickOption(0);
        screen.findViewById(R.id.nitial_accreditation_age_1).performClick();
        // Position 20 is what the first test expects to be sent as age "35".
        pickOption(20);
        screen.findViewById(R.id.nitial_accreditation_city_1).performClick();
        // The city picker is answered directly with request code 1001 and a selected_city extra,
        // so its screen is never built.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, 1001,
                new Intent().putExtra("selected_city", "西安市"));
        pickDate(screen, R.id.nitial_accreditation_date_1);
    }

    @Test
    public void anOwnerSendsHisDrivingLicence() throws Exception {
        Map<String, Object> owner = logIn("13900000301");
        FragmentActivity home = ownerHome();
        // Tapping the owner-verification entry on the home fragment starts the licence screen, and
        // the next line builds that screen from the intent it started.
        tap(home, "车主认证");
        DriverAuthAty licence = open(DriverAuthAty.class, shadowOf(home).getNextStartedActivity());
        // With nothing filled in, the first complaint concerns the picture, so the photo check
        // comes before the field checks.
        tap(licence, "下一步");
        assertEquals("请上传驾驶证图片", ShadowToast.getTextOfLatestToast());
        fillLicence(licence);
        tap(licence, "下一步");

        // The backend keeps the parameters of every request per path, and get(0) is the first
        // licence submission.
        Map<String, Object> sent = backend.received("user/drivinglicencecertify").get(0);
        assertEquals("王建国", sent.get("real_name"));
        assertEquals("35", sent.get("age"));
        assertEquals("西安市", sent.get("city_name"));
        assertTrue(String.valueOf(sent.get("driving_license_deputy_page")).startsWith("file:"));
        // logIn returns the backend's live owner map, so a successful submission shows up there as
        // certify_one set to 0.
        assertEquals(0, owner.get("certify_one"));
        Intent next = shadowOf(licence).getNextStartedActivity();
        assertEquals(DriverAuthNextAty.class.getName(), next.getComponent().getClassName());
        // The certify_id the backend assigned must be carried on to the vehicle-licence screen.
        assertEquals(owner.get("certify_id"), next.getIntExtra("certify_id", 0));
    }

    @Test
    public void theLicenceFormRefusesWhatIsWrong() throws Exception {
        Map<String, Object> owner = logIn("13900000302");
        // The screen is opened directly with the same from extra the fragment passes, which skips
        // the home screen.
        DriverAuthAty licence = open(DriverAuthAty.class, new Intent(app(), DriverAuthAty.class).putExtra("from", "driverfragment"));
        fillLicence(licence);
        EditText name = licence.findViewById(R.id.driver_auth_relaname_1);
        EditText number = licence.findViewById(R.id.driver_auth_driving_licence_1);
        // A Latin name is refused, although everything else on the form is valid.
        name.setText("Wang");
        tap(licence, "下一步");
        assertEquals("姓名只能是汉字", ShadowToast.getTextOfLatestToast());
        name.setText("王建国");
        // This number differs from the accepted one only in its last character.
        number.setText("610113198501012345");
        tap(licence, "下一步");
        assertEquals("请输入正确的驾驶证号", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the backend.
        assertTrue(backend.received("user/drivinglicencecertify").isEmpty());

        owner.put("certify_one", 0);        // sent before and still under review
        number.setText("61011319850101234X");
        tap(licence, "下一步");
        // Only the backend's owner map changed since the last attempt, so this refusal depends on
        // that state and not on the form.
        assertEquals("认证正在审核中，请勿重复提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOwnerSendsHisVehicleLicence() throws Exception {
        Map<String, Object> owner = logIn("13900000303");
        // The owner is under review with certify_id 77, and the cached local user gets the same id
        // because the sent certify_id "77" must come from it.
        owner.put("certify_one", 0);
        owner.put("certify_id", 77);
        UserEntry.DataBean.UserBean user = (UserEntry.DataBean.UserBean) SpUtils.getObject(app(), "user");
        user.setCertify_id(77);
        SpUtils.putObject(app(), "user", user);
        DriverAuthNextAty car = open(DriverAuthNextAty.class, new Intent(app(), DriverAuthNextAty.class).putExtra("from", "driverfragment"));
        photo(car, R.id.driving_xxz_home);
        photo(car, R.id.driving_xxz_back);
        // This opens the plate keyboard dialog, and dialogRoot() returns its root view.
        car.findViewById(R.id.driver_auth_next_updatequ).performClick();
        View keys = dialogRoot();
        GridView grid = keys.findViewById(R.id.gv_mycars_licence_grid);
        for (int key : new int[]{21, 10, 1, 2, 3, 4, 5}) {     // 陕 A 1 2 3 4 5
            // Each key is clicked with the same value as its position and id.
            grid.performItemClick(null, key, key);
        }
        // Committing the keyboard writes the plate shown later as "陕A12345".
        keys.findViewById(R.id.gv_mycars_licence_commit).performClick();
        ((EditText) car.findViewById(R.id.owner_auth_name)).setText("王建国");
        car.findViewById(R.id.nitial_car_brand).performClick();
        // The brand picker is built for real from its intent, and its result Intent is handed back
        // with RESULT_OK, so the chosen brand travels the same way as in the app.
        Intent brands = shadowOf(car).getNextStartedActivityForResult().intent;
        SelectCartypeAty select = open(SelectCartypeAty.class, brands);
        ((ListView) select.findViewById(R.id.lv_cartype)).performItemClick(null, 1, 1);   // 大众
        idle();
        shadowOf(car).receiveResult(brands, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        pickDate(car, R.id.nitial_accreditation_date);
        ((EditText) car.findViewById(R.id.owner_auth_engine)).setText("EA211-9876");
        tap(car, "提交审核");

        Map<String, Object> sent = backend.received("user/drivingpermitcertify").get(0);
        assertEquals("陕A12345", sent.get("licence_plate"));
        // The expected brand string ends with a space, and the assertion depends on that exact
        // text.
        assertEquals("大众 朗逸 ", sent.get("vehicle_brand"));
        assertEquals("77", sent.get("certify_id"));
        assertEquals(0, owner.get("certify_two"));
        // A successful submission closes the vehicle screen.
        assertTrue(car.isFinishing());
    }

    @Test
    public void aRejectedOwnerSendsHisLicenceAgain() throws Exception {
        Map<String, Object> owner = logIn("13900000304");
        owner.put("certify_id", 78);
        // The backend records a rejection, state 2, for this owner, and the next lines mirror it
        // in the cached user for both licences so the home screen offers the reason button.
        rides().review(owner, 2);
        UserEntry.DataBean.UserBean user = (UserEntry.DataBean.UserBean) SpUtils.getObject(app(), "user");
        user.setCertify_one(2);
        user.setCertify_two(2);
        SpUtils.putObject(app(), "user", user);
        FragmentActivity home = ownerHome();
        tap(home, "查看原因");
        ReauthenticationAty again = open(ReauthenticationAty.class, shadowOf(home).getNextStartedActivity());
        tap(again, "驾驶证");
        DriverAuthAty licence = open(DriverAuthAty.class, shadowOf(again).getNextStartedActivity());
        fillLicence(licence);
        // Resubmission uses a different button label on the same licence screen.
        tap(licence, "修改提交");

        Map<String, Object> sent = backend.received("user/drivinglicencecertify").get(0);
        // A resubmission is flagged with is_modify "1" and reuses the existing certify_id rather
        // than getting a new one.
        assertEquals("1", sent.get("is_modify"));
        assertEquals("78", sent.get("certify_id"));
        assertEquals(0, owner.get("certify_one"));
        assertTrue(licence.isFinishing());
        // The reason screen stays usable after the licence screen finishes, and its
        // vehicle-licence entry still routes to DriverAuthNextAty.
        tap(again, "行驶证");
        assertEquals(DriverAuthNextAty.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theReasonThatDoesNotComeLeavesNoLoadingOver() {
        logIn("13900000305");
        UserEntry.DataBean.UserBean user = (UserEntry.DataBean.UserBean) SpUtils.getObject(app(), "user");
        user.setCertify_one(2);
        user.setCertify_two(2);
        SpUtils.putObject(app(), "user", user);
        FragmentActivity home = ownerHome();
        // what a proxy's error page gives the app: no status data it can read
        backend.on("hitchhiking/certificationStatus", p -> Collections.singletonMap("data", "Bad Gateway"));
        tap(home, "查看原因");
        // Even when the answer cannot be parsed, the loading dialog must not be left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
