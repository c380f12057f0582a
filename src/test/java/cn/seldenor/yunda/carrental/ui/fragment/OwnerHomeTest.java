/*
 * Drives the car owner's home fragment inside a bare FragmentActivity and checks it against the
 * backend. It covers the map marker of the owner's car, taking that car off the market, opening a
 * car's audit, sending an uncertified owner to certify, and the whole add-car form. Each test
 * first calls ownerHome to log in, set the saved user's shared_certify flag and fix a GPS
 * position. It then registers any cars on the backend before open attaches the fragment, because
 * the fragment loads its cars while it starts. The helpers below act on the views and dialogs the
 * screens build, and the asserts read back both the views and the requests the backend received.
 */
package cn.seldenor.yunda.carrental.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import cn.seldenor.yunda.carrental.ui.activity.AddCarActivity;
import vellanix.ezcx.net.apublic.model.entity.ClassifyBean;
import vellanix.ezcx.net.apublic.widget.PlateNumberPicker;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.ui.activity.CarAuditingActivity;
import cn.seldenor.yunda.carrental.ui.activity.CarDescriptionActivity;
import cn.seldenor.yunda.carrental.ui.activity.ModifyIdentityAuthenticationActivity;
import server.CarRentalEndpoints;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the owner's map of cars, a car taken off the market from the map, a car's audit, adding a car; an owner not yet certified. */
public class OwnerHomeTest extends AppTest {
    /**
     * The logged-in owner as the backend keeps it; addCar takes this map as the car's owner.
     */
    private Map<String, Object> owner;
    private FragmentActivity host;

    /**
     * Sets up the owner's session: certify goes into the saved user's shared_certify, 1 in the
     * certified tests and 0 in the one that expects the owner to be sent to certify. The last
     * known GPS fix of 34.26, 108.94 is what the fragment sends as lat to rent/index, as the first
     * test checks.
     */
    private void ownerHome(int certify) {
        owner = logIn("13800000071");
        // The saved user is read back from SpUtils, changed and put again, so anything that reads
        // the saved user later sees the new flag.
        UserEntry.DataBean.UserBean bean = (UserEntry.DataBean.UserBean) SpUtils.getObject(app(), "user");
        bean.setShared_certify(certify);
        SpUtils.putObject(app(), "user", bean);
        // The permission and the enabled GPS provider are set before the fragment starts, so the
        // fix set below is there when the fragment asks for a location.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.26);
        here.setLongitude(108.94);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * Attaches a fresh owner fragment to a new host activity and returns it once the queued work
     * has run; host is kept so the tests can read the intents it starts.
     */
    private CarrentalCarOwnerFragment open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CarrentalCarOwnerFragment home = new CarrentalCarOwnerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commit();
        // Two idle rounds, so work queued while the first round runs also finishes before the test
        // looks at the views.
        idle();
        idle();
        return home;
    }

    /**
     * Clicks the owner's car marker on the map and returns the state button of the car's panel,
     * whose text depends on the car's state.
     */
    private TextView clickTheOnlyCar(CarrentalCarOwnerFragment home) {
        List<Marker> markers = ((MapView) home.getView().findViewById(R.id.mMapView)).getMap().getMapScreenMarkers();
        markers.get(markers.size() - 1).performClick(); // the owner's one car (each location fix draws it again)
        return home.getView().findViewById(R.id.tvCarState);
    }

    @Test
    public void myCarIsOnTheMapAndTakenOffTheMarket() {
        ownerHome(1);
        // The car is registered before open, so the fetch made while the fragment opens already
        // returns it.
        Map<String, Object> car = backend.carRental.addCar(owner, "大众朗逸", "陕A12345", "150", 34.26, 108.94);
        CarrentalCarOwnerFragment home = open();
        assertEquals("34.26", String.valueOf(backend.received("rent/index").get(0).get("lat")));
        TextView state = clickTheOnlyCar(home);
        assertEquals("大众朗逸 | 5座 | 陕A12345", ((TextView) home.getView().findViewById(R.id.tvCarInfo)).getText().toString());
        assertEquals("下架", state.getText().toString());

        // Taking the car off needs a confirm in a dialog; afterwards the backend's car map must
        // hold state 0 and the same button must offer putting the car back.
        state.performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        idle();
        assertEquals(0, car.get("state"));
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        assertEquals("上架", state.getText().toString());
    }

    @Test
    public void aCarUnderAuditOpensItsAudit() {
        ownerHome(1);
        Map<String, Object> car = backend.carRental.addCar(owner, "丰田卡罗拉", "陕A54321", "180", 34.26, 108.94);
        // Marking the backend car as AUDITING makes the state button read "审核中" and lead to the
        // audit screen instead of the off-market dialog.
        car.put("certify_state", CarRentalEndpoints.AUDITING);
        TextView state = clickTheOnlyCar(open());
        assertEquals("审核中", state.getText().toString());
        state.performClick();
        Intent toAudit = shadowOf(host).getNextStartedActivity();
        assertEquals(CarAuditingActivity.class.getName(), toAudit.getComponent().getClassName());

        // The audit screen is built from the intent the fragment started; the plate and the day
        // price "180" given to addCar must reach it, with the price shown as "180元".
        CarAuditingActivity audit = Robolectric.buildActivity(CarAuditingActivity.class, toAudit).setup().get();
        idle();
        assertEquals("陕A54321", ((TextView) audit.findViewById(R.id.tvPlateNumber)).getText().toString());
        assertEquals("180元", ((TextView) audit.findViewById(R.id.tvDayPrice)).getText().toString());
    }

    @Test
    public void anOwnerNotCertifiedIsSentToCertify() {
        // With shared_certify 0 the driver container shows, and adding a car leads through a
        // confirm dialog to the identity form rather than to AddCarActivity.
        ownerHome(0);
        CarrentalCarOwnerFragment home = open();
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.llDriverContainer).getVisibility());
        tap(host, "立即上传车辆");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(ModifyIdentityAuthenticationActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Picks the first item of each RecyclerView named by id, in the order given; a list with no
     * items would fail, because getChildAt(0) returns null.
     */
    private static void choose(Activity screen, int... lists) {
        for (int id : lists) {
            ((RecyclerView) screen.findViewById(id)).getChildAt(0).performClick();
        }
    }

    private static void type(Activity screen, int view, String text) {
        ((EditText) screen.findViewById(view)).setText(text);
    }

    /** a button of the latest dialog built in code, by its place (-1 the last) */
    private static void dialogButton(int index) {
        // A dialog built in code holds its buttons as children of the first view under
        // android.R.id.content; with three buttons, index -1 clicks child 2.
        ViewGroup content = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        content.getChildAt(index < 0 ? content.getChildCount() - 1 : index).performClick();
    }

    /** the answer of the screen the form has just opened for a result (brand, photo, address) */
    private static void answer(Activity screen, int resultCode, Intent data) {
        // Takes the request the form last started for a result, so the answer goes back to that
        // request.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A filePath extra, whatever its value, marks a photo answer. The value is replaced by the
        // dir and fileName the form asked for, and an 8 by 8 PNG is written there so the form
        // finds a real image file.
        if (data.hasExtra("filePath")) {
            data.putExtra("filePath", new File(asked.getStringExtra("dir"), asked.getStringExtra("fileName")).getAbsolutePath());
            try (FileOutputStream out = new FileOutputStream(data.getStringExtra("filePath"))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                // A failed write stops the test at once instead of letting the form receive a path
                // with no file behind it.
                throw new AssertionError(e);
            }
        }
        shadowOf(screen).receiveResult(asked, resultCode, data);
    }

    @Test
    public void aCarIsAddedForAudit() {
        ownerHome(1);
        open();
        tap(host, "添加车辆");
        Intent toAdd = shadowOf(host).getNextStartedActivity();
        AddCarActivity form = Robolectric.buildActivity(
                AddCarActivity.class, toAdd).setup().get();
        tap(form, "车牌号");
        // The plate field opens a PlateNumberPicker dialog; the second child of the plate view's
        // parent is clicked to confirm the typed plate.
        PlateNumberPicker plate = (PlateNumberPicker) ShadowDialog.getLatestDialog();
        plate.getPlateView().setText("陕A66666");
        ((ViewGroup) plate.getPlateView().getParent()).getChildAt(1).performClick();
        // The brand screen answers with a ClassifyBean under "bean"; model id 11 must come out in
        // the request as car_model_id "11".
        ClassifyBean model = new ClassifyBean();
        model.setBrandName("大众");
        model.setModelName("朗逸");
        model.setModelId(11);
        tap(form, "品牌车型");
        answer(form, Activity.RESULT_OK, new Intent().putExtra("bean", model));
        type(form, R.id.etDisplacement, "1.6");
        choose(form, R.id.rvGearbox, R.id.rvSeatNumber, R.id.rvCoriumSeat, R.id.rvDormerSetting, R.id.rvReverseAssistance,
                R.id.rvDrivingMethod, R.id.rvDeviceType);
        type(form, R.id.etDeviceSn, "SN001");
        type(form, R.id.etSimNumber, "1440000000");
        tap(form, "年检到期时间");
        dialogButton(-1); // 确定
        // The date picker's last button fills the inspection date, so the test only checks that
        // the text is not empty, not which date it holds.
        assertEquals(false, ((TextView) form.findViewById(R.id.tvAnnualInspection)).getText().toString().isEmpty());
        type(form, R.id.etFrameNumber, "LSV000001");
        type(form, R.id.etEngineNumber, "E0001");
        // The first 下一步 with no photos is refused with a toast naming the first missing photo, the
        // main page of the driving licence.
        tap(form, "下一步");
        assertEquals("请上传行驶证主页", ShadowToast.getTextOfLatestToast());
        // Each of the four photo views opens a dialog whose first button starts the camera; answer
        // then returns resultCode 100 with a written PNG for that photo.
        for (int photo : new int[]{R.id.ivDrivingLicenseHomePage, R.id.ivDrivingLicenseSecondPage, R.id.ivTrafficInsurance, R.id.ivBusinessInsurance}) {
            form.findViewById(photo).performClick();
            dialogButton(0); // 拍照
            answer(form, 100, new Intent().putExtra("filePath", ""));
        }
        tap(form, "下一步");
        idle();

        // The second page's option lists also take their first items.
        choose(form, R.id.rvCarColor, R.id.rvPetrolType, R.id.rvMileage, R.id.rvNavigator, R.id.rvTachograph,
                R.id.rvOutsideSoundSourceInterface, R.id.rvChildSafetySeat, R.id.rvSpareKey);
        type(form, R.id.etDayPrice, "200");
        type(form, R.id.etMonthPrice, "5000");
        PoiItem place = new PoiItem("p1",
                new LatLonPoint(34.23, 108.95), "高新路1号", "");
        place.setCityCode("029");
        tap(form, "交车地点");
        answer(form, Activity.RESULT_OK, new Intent().putExtra("poiItem", place));
        tap(form, "车辆描述"); // optional: the user leaves it
        // Only the start of the description screen is checked; no answer is sent back, and adding
        // goes on without one.
        assertEquals(CarDescriptionActivity.class.getName(), shadowOf(form).getNextStartedActivityForResult().intent.getComponent().getClassName());
        tap(form, "确认添加");
        idle();

        // The addCar request is read from what the backend received; its values arrive as strings,
        // so the model id is compared with "11".
        Map<String, Object> sent = backend.received("rent/addCar").get(0);
        assertEquals("陕A66666", sent.get("plate_number"));
        assertEquals("11", sent.get("car_model_id"));
        assertEquals("高新路1号", sent.get("jiao_che_address"));
        // each document photo goes in its own part
        assertEquals(4, new HashSet<>(Arrays.asList(sent.get("driver_license_positive"),
                sent.get("driver_license_sideline"), sent.get("jiaoqiang_insurance_policy"), sent.get("business_insurance_policy"))).size());
        // The first car the backend holds is the one just added; it keeps the model from the bean
        // and waits in AUDITING.
        Map<String, Object> car = backend.carRental.cars.get(0);
        assertEquals("朗逸", car.get("car_model"));
        assertEquals(CarRentalEndpoints.AUDITING, car.get("certify_state"));
        // A successful add closes the form.
        assertTrue(form.isFinishing());
    }

    /** before any location fix (no "lat"/"lon" kept yet): the way to my car leads nowhere */
    @Test
    public void theWayToMyCarWaitsForALocationFix() {
        ownerHome(1);
        backend.carRental.addCar(owner, "大众朗逸", "陕A12345", "150", 34.26, 108.94);
        clickTheOnlyCar(open());
        tap(host, "导航");
        // A null here means 导航 started no activity at all.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
