/*
 * Collects the driving-licence step of identity verification: a front and a back licence photo
 * taken with the OCR camera screen, first-issue and expiry dates from a date picker, and the
 * permitted vehicle class from a text field. Clicks go through onClick to startCamera or
 * showDatePicker. The camera result returns in onActivityResult, which copies the shot into the
 * image directory and displays it; for the front side it also runs driving-licence recognition to
 * prefill the three fields. On commit, checkInput validates the inputs and copies them into the
 * host activity's authInfo, and submitAuthentication sends them with the earlier identity-card
 * data to the presenter. onDestroy clears the image directory and recycles the decoded bitmaps.
 */
package cn.seldenor.yunda.carrental.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.presenter.IdentityAuthPresenter2;
import cn.seldenor.yunda.carrental.ui.activity.CarrentalModifyIdentityAuthenticationAty;
import cn.seldenor.yunda.carrental.ui.activity.WaitingVerifyActivity;

import com.baidu.entity.DrivingLicenseEntity;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.utils.RecognizeService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseFragment;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.BitmapUtil;
import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;


public class UserIdentityAuthenticationTwoFragment extends BaseFragment<UserIdentityAuthenticationTwoFragment, IdentityAuthPresenter2, CarrentalModifyIdentityAuthenticationAty> implements View.OnClickListener {
    ImageView licenceFrontView;
    ImageView licenceBackView;
    TextView commitView;
    TextView firstDateView;
    TextView endDateView;
    EditText carTypeView;
    /**
     * The two paths are set by showLicenceImage after a capture; the three strings are read from
     * the views only inside checkInput.
     */
    private String licenceFrontPath, licenceBackPath, firstGetDate,endDate,carType;
    // pickType: licence side being captured (3 front, 4 back); dateTarget: date field being picked (1 first, 2 end)
    private int pickType , dateTarget;
    /**
     * Built on first use and then reused, so its single listener must read dateTarget at selection
     * time rather than capture it.
     */
    private TimePickerView datePicker;
    /**
     * Every bitmap decoded for display, kept so onDestroy can recycle them; a retaken photo
     * replaces the one on screen, but the old bitmap stays here until then.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();

    private void showLicenceImage(String path) {
        // Decoded against 720x1280 bounds rather than full size, since camera files can be far
        // larger than the view needs.
        Bitmap b = BitmapUtil.decodeSampledBitmap(path, 720, 1280);
        File f = new File(path);
        // Size is logged in whole kilobytes through integer division, so 1536000 bytes logs as
        // 1500.
        LogUtil2.log(f.getName() + ", path = " +f.getAbsolutePath()+ ", size = " + f.length()/1024);
        // pickType was stored by startCamera before the camera opened, which is how this code
        // knows which side the photo belongs to; any other value stores no path.
        if (pickType == 3) {
            licenceFrontView.setImageBitmap(b);
            licenceFrontPath = path;
        } else if (pickType == 4){
            licenceBackView.setImageBitmap(b);
            licenceBackPath = path;
        }
        // Added whichever branch ran, so it is recycled on destroy.
        bitmaps.add(b);
    }

    private void startCamera(int pickType) {
        // Kept in a field because onActivityResult only gets the request code, not which side was
        // asked for.
        this.pickType = pickType;
        Intent intent = new Intent(activity, CameraActivity.class);
        // The camera writes to the shared save file, and onActivityResult reads from that same
        // file afterwards.
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(activity.getApplicationContext()).getAbsolutePath());
        intent.putExtra("contentType",
                "general");
        // Request code 121 must match the check in onActivityResult, or the result is ignored.
        startActivityForResult(intent, 121);
    }

    private void showDatePicker(int pickType) {
        // Must be set on every call, because the listener is created only once and checks this
        // field when a date is chosen.
        this.dateTarget = pickType;
        if (datePicker == null) {
            datePicker = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH_DAY);
            datePicker.setRange(1950, 2050);
            datePicker.setTime(new Date());
            datePicker.setCyclic(false);
            datePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // Formats as eight digits, with a four-digit year followed by a two-digit
                    // month and a two-digit day, each padded with zeros.
                    String format = DateUtils2.format("yyyyMMdd", date);
                    if (dateTarget == 1) {
                        firstDateView.setText(format);
                    } else if (dateTarget == 2) {
                        endDateView.setText(format);
                    }
                }
            });
        }
        datePicker.show();
    }

    /**
     * Checks run in order: front photo, back photo, first date, end date, vehicle class. The first
     * one that fails shows a toast and returns false, and authInfo is written only when all of
     * them pass.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(licenceFrontPath)) {
            ToastUtil.showShortToast(activity.getApplicationContext(), getString(R.string.carrental_upload_license_main));
            return false;
        } else if (TextUtils.isEmpty(licenceBackPath)) {
            ToastUtil.showShortToast(activity.getApplicationContext(), getString(R.string.carrental_upload_license_side));
            return false;
        }
        // Read from the view, so it holds whatever the picker or the OCR prefill last put there.
        firstGetDate = firstDateView.getText().toString();
        if (TextUtils.isEmpty(firstGetDate)) {
            ToastUtil.showShortToast(activity.getApplicationContext(), getString(R.string.carrental_input_driving_license_prompt));
            return false;
        }
        endDate = endDateView.getText().toString();
        if (TextUtils.isEmpty(endDate)) {
            ToastUtil.showShortToast(activity.getApplicationContext(), getString(R.string.carrental_input_driving_license_prompt));
            return false;
        }
        carType = carTypeView.getText().toString();
        if (TextUtils.isEmpty(carType)) {
            ToastUtil.showShortToast(activity.getApplicationContext(), getString(R.string.carrental_input_driving_license_prompt));
            return false;
        }
        // Storing the values on the host activity lets the submit call draw everything from one
        // place, together with the identity-card fields set in the earlier step.
        activity.authInfo.setLicenceFrontPath(licenceFrontPath);
        activity.authInfo.setLicenceBackPath(licenceBackPath);
        activity.authInfo.setFirstGetDate(firstGetDate);
        activity.authInfo.setEndDate(endDate);
        activity.authInfo.setCarType(carType);
        return true;
    }

    private void submitAuthentication() {
        if (checkInput()) {
            // Does nothing when validation fails; the presenter gets the stored name, identity
            // number and card photo paths along with the licence data.
            presenter.submitAuth(activity.authInfo.getIdName(),
                    activity.authInfo.getIdNumber(),
                    activity.authInfo.getIdNumber(),
                    activity.authInfo.getIdCardFrontPath(),
                    activity.authInfo.getIdCardBackPath(),
                    activity.authInfo.getLicenceFrontPath(),
                    activity.authInfo.getLicenceBackPath(),
                    activity.authInfo.getFirstGetDate(),
                    activity.authInfo.getEndDate(),
                    activity.authInfo.getCarType()
            );
        }
    }

    /**
     * Requests the OCR SDK access token with the application context. Success is ignored, and a
     * failure is only printed, so later recognition runs without any check that a token was
     * obtained.
     */
    private void initOcr() {
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // 调用成功，返回AccessToken对象
            }

            @Override
            public void onError(OCRError error) {
                // 调用失败
                error.printStackTrace();
            }
        }, activity.getApplicationContext());
    }

    @Override
    protected void initViews(View mContentView) {

        carTypeView = (EditText) mContentView.findViewById(R.id.authentication_driving_type);
        endDateView = (TextView) mContentView.findViewById(R.id.authentication_end_date);
        firstDateView = (TextView) mContentView.findViewById(R.id.authentication_first_date);
        commitView = (TextView) mContentView.findViewById(R.id.authentication_commit);
        licenceBackView = (ImageView) mContentView.findViewById(R.id.authentication_licence_fm);
        licenceFrontView = (ImageView) mContentView.findViewById(R.id.authentication_licence_zm);

        // All five views share this fragment's onClick, which sorts them by view id.
        licenceFrontView.setOnClickListener(this);
        licenceBackView.setOnClickListener(this);
        firstDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        commitView.setOnClickListener(this);

    }

    /**
     * Public so the OCR callback can prefill the form; null or empty values become an empty string
     * and clear the field rather than leaving old text.
     */
    public void fillLicenseFields(String firstGetDate, String endDate, String typeOfCarAllowedToDrive) {
        firstDateView.setText(TextUtils.isEmpty(firstGetDate) ? "" : firstGetDate);
        endDateView.setText(TextUtils.isEmpty(endDate) ? "" : endDate);
        carTypeView.setText(TextUtils.isEmpty(typeOfCarAllowedToDrive) ? "" : typeOfCarAllowedToDrive);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.carrental_fragment_identity_authentication_two;
    }

    @Override
    protected void initData() {
        super.initData();
        // The token is requested once, when the fragment's data is initialised, ahead of any
        // recognition call.
        initOcr();
    }

    @Override
    protected IdentityAuthPresenter2 createPresenter() {
        return new IdentityAuthPresenter2();
    }

    public void onAuthSuccess() {
        // Reads the cached user stored under "user", sets shared_certify to 3 and writes it back,
        // so later reads of the cache see the new state before the waiting screen opens and the
        // host activity closes.
        UserEntry.DataBean.UserBean userInfo = (UserEntry.DataBean.UserBean) SpUtils.getObject(getActivity().getApplicationContext(),"user");
        userInfo.setShared_certify(3);
        SpUtils.putObject(getActivity().getApplicationContext(),"user", userInfo);
        openActivity(WaitingVerifyActivity.class);
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final String[] path = new String[1];
        // Only request 121 with result code 1000 is handled; a cancelled or different result
        // leaves everything as it was.
        if (requestCode == 121 && resultCode == 1000) {
            final File file = FileUtil.getSaveFile(activity.getApplicationContext());
            // Recognition runs only for the front side; the back photo is just copied and shown.
            if (pickType == 3) {
                RecognizeService.recDrivingLicense(FileUtil.getSaveFile(activity.getApplicationContext()).getAbsolutePath(), new RecognizeService.ServiceListener() {
                    @Override
                    public void onResult(String result) {
                        LogUtil2.log(result);
                        // Malformed JSON or any missing nested field is caught and printed,
                        // leaving the form fields unchanged.
                        try {
                            DrivingLicenseEntity entity = new Gson().fromJson(result, DrivingLicenseEntity.class);
                            if (entity != null) {
                                fillLicenseFields(
                                        entity.getWords_result().getFirstGetLicenseBean().getWords(),
                                        entity.getWords_result().getEndDateBean().getWords(),
                                        entity.getWords_result().getCanDriveTypeBean().getWords()
                                );
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            try {
                // The save file is overwritten by every capture, so the photo is copied to a file
                // named after the current millisecond count plus ".jpg"; this keeps the front and
                // back images apart.
                path[0] = FileUtil.saveStreamToFile(FileUtil.getImageDir(), Long.toString(System.currentTimeMillis()).concat(".jpg"), new FileInputStream(file));
                // Uses pickType to decide which view and path field receive the copy.
                showLicenceImage(path[0]);
            } catch (FileNotFoundException e) {
                // If the save file cannot be opened, nothing is shown and the side's path stays as
                // before.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.authentication_licence_zm) {
            startCamera(3);
        } else if (i == R.id.authentication_licence_fm) {
            startCamera(4);
        } else if (i == R.id.authentication_first_date) {
            showDatePicker(1);
        } else if (i == R.id.authentication_end_date) {
            showDatePicker(2);
        } else if (i == R.id.authentication_commit) {
            submitAuthentication();
        }
    }

    @Override
    public void onDestroy() {
        // Deletes the copied photos, then recycles each non-null bitmap the fragment decoded.
        FileUtil.clearDir(FileUtil.getImageDir());
        int size = bitmaps.size();
        for (int i = 0; i < size; i++) {
            if (bitmaps.get(i) != null) {
                bitmaps.get(i).recycle();
            }
        }
        super.onDestroy();
    }
}
