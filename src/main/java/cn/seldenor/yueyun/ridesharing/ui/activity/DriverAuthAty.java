/*
 * Collects a driver's licence details for driver certification, either as a new application or as
 * an edit of a cached certification, and hands them to DriverAuthPresenter. The screen holds two
 * parallel sets of views, and StatusCodes.enabled picks which container is visible and which set
 * is read on submit. Pickers, the city selector, the camera and the photo popup fill the fields,
 * with results returning through onActivityResult. Pressing next validates the visible form, may
 * run offline liveness plus an identity check, then submits; onAuthSuccess updates cached data and
 * closes the screen.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.presenter.DriverAuthPresenter;
import cn.seldenor.yueyun.ridesharing.bean.CertificationstatusBean;

import com.baidu.aip.fp.APIService;
import com.baidu.aip.fp.Config;
import com.baidu.aip.fp.OfflineFaceLivenessActivity;
import com.baidu.aip.fp.OnResultListener;
import com.baidu.aip.fp.exception.FaceException;
import com.baidu.aip.fp.model.AccessToken;
import com.baidu.aip.fp.model.LivenessVsIdcardResult;
import com.baidu.entity.DrivingLicenseEntity;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.utils.RecognizeService;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.jalrenix.cityselectlibrary.activity.SelectCityActivity;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.config.StatusCodes;
import vellanix.ezcx.net.apublic.model.entity.AuthBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.BitmapUtil;
import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.utils.JsonUtils;
import vellanix.ezcx.net.apublic.utils.KeyboardUtils;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.AvatarPopup;

public class DriverAuthAty extends BaseActivity<DriverAuthAty, DriverAuthPresenter> implements View.OnClickListener {
    /**
     * Formats picker dates for display only; the value sent on submit is receiveTimestamp, which
     * is kept separately in seconds.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);
    /**
     * Main licence photo sent on submit. It is set by the image results for request codes 1 and 2
     * and by a front-side camera capture, and stays empty until one of those arrives.
     */
    String licensePhotoPath = "";
    /**
     * Gender code used on submit: 1 for 男 and 0 for 女. It defaults to 0 and is recomputed from the
     * gender text each time next is pressed.
     */
    int gender = 0;

    LinearLayout authenticationLayout;

    /**
     * Both lists are built lazily together with their pickers and kept, so the selection callbacks
     * can map a picked index back to its text.
     */
    ArrayList<String> genderOptions = null;
    ArrayList<String> ageOptions = null;

    TextView remarkText;
    TextView cityText;
    private TextView cityAltText;
    TextView genderText;
    private TextView genderAltText;
    TextView ageText;
    private TextView ageAltText;
    EditText nameEdit;
    private EditText nameAltEdit;
    EditText licenseNumberEdit;
    private EditText licenseNumberAltEdit;
    TextView dateText;
    private TextView dateAltText;

    ImageView licenseImage;
    TextView nextButton;

    /**
     * Launch mode taken from the from extra: driverfragment starts a new application and update
     * edits one. Any other value leaves the form without prefill and makes submitAuthentication
     * and onAuthSuccess do nothing.
     */
    String fromSource;
    //编辑时接收实体类
    CertificationstatusBean.DataBean.CertifyOneBean certifyBean;
    /**
     * Cached user read from the SpUtils key user; onAuthSuccess writes the new certify id back
     * into it and stores it again.
     */
    UserEntry.DataBean.UserBean userBean;
    private ImageView licenseHomeImage;
    private ImageView licenseBackImage;
    /**
     * Side of the pending camera capture, 1 for front and 2 for back. It is stored before
     * launching the camera because the result for request 121 does not carry it.
     */
    int pendingPhotoType;
    /**
     * Paths of the copied front and back captures. The alternate form requires both before
     * submitting, while the standard form requires only the front.
     */
    private String homePhotoPath;
    private String backPhotoPath;
    private AvatarPopup avatarPopup;
    private OptionsPickerView genderPicker;
    private OptionsPickerView agePicker;
    private TimePickerView timePicker;
    /**
     * Licence receive date in Unix seconds. A value of 0 means no date has been chosen yet, and it
     * blocks submission.
     */
    long receiveTimestamp;
    /**
     * Every preview bitmap decoded from a camera capture is kept here so onDestroy can recycle
     * them.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Copy of StatusCodes.enabled taken in onCreate; it selects which twin views are read on
     * submit and in onAuthSuccess.
     */
    private boolean useAltLayout;
    /**
     * Starts true and is set to false only when initFaceAccessToken receives a non-empty token.
     * policeVerify runs the identity check only while this is false.
     */
    boolean faceTokenReady = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ride_driver_authentication;
    }

    @Override
    protected DriverAuthPresenter createPresenter() {
        return new DriverAuthPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        authenticationLayout = (LinearLayout) findViewById(R.id.ll_authentication);
        remarkText = (TextView) findViewById(R.id.driver_auth_remark);
        cityText = (TextView) findViewById(R.id.nitial_accreditation_city);
        cityAltText = (TextView) findViewById(R.id.nitial_accreditation_city_1);
        genderText = (TextView) findViewById(R.id.nitial_accreditation_gender);
        genderAltText = (TextView) findViewById(R.id.nitial_accreditation_gender_1);
        ageText = (TextView) findViewById(R.id.nitial_accreditation_age);
        ageAltText = (TextView) findViewById(R.id.nitial_accreditation_age_1);

        String text = "第一步 填写本人驾驶证\n平台将保障你的个人隐私，信息公用于平台审核，不会泄露给任何组织或个人";
        String[] param = new String[]{"平台将保障你的个人隐私，信息公用于平台审核，不会泄露给任何组织或个人"};
        // The privacy sentence is passed separately as the span target, so it gets the gray colour
        // resource within the two-line step text.
        CharSequence styledString = SpannableUtil.applySpans(this, 3, R.color.gray_999, 13, text, param);
        remarkText.setText(styledString);

        nameEdit = (EditText) findViewById(R.id.driver_auth_relaname);
        nameAltEdit = (EditText) findViewById(R.id.driver_auth_relaname_1);

        licenseNumberEdit = (EditText) findViewById(R.id.driver_auth_driving_licence);
        licenseNumberAltEdit = (EditText) findViewById(R.id.driver_auth_driving_licence_1);
        dateText = (TextView) findViewById(R.id.nitial_accreditation_date);
        dateAltText = (TextView) findViewById(R.id.nitial_accreditation_date_1);

        licenseImage = (ImageView) findViewById(R.id.driver_auth_licence);
        nextButton = (TextView) findViewById(R.id.driver_auth_next);

        licenseHomeImage = (ImageView) findViewById(R.id.driving_licence_home);
        licenseBackImage = (ImageView) findViewById(R.id.driving_licence_back);

        //初始化监听器
        dateText.setOnClickListener(this);
        // Each field has a _1 twin in the other container, and both copies share this activity as
        // their listener.
        dateAltText.setOnClickListener(this);
        licenseImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        cityText.setOnClickListener(this);
        cityAltText.setOnClickListener(this);
        genderText.setOnClickListener(this);
        genderAltText.setOnClickListener(this);
        ageText.setOnClickListener(this);
        ageAltText.setOnClickListener(this);

        licenseHomeImage.setOnClickListener(this);
        licenseBackImage.setOnClickListener(this);


        // Exactly one container is shown, chosen by the same flag that later decides which field
        // twins are validated and submitted.
        View driverAuthentication = findViewById(R.id.driver_authentication_1);
        View cardDriver = findViewById(R.id.card_driver);
        // runs before onCreate sets useAltLayout, so the flag is read directly
        boolean altLayout = StatusCodes.enabled;
        driverAuthentication.setVisibility(altLayout ? View.VISIBLE : View.GONE);
        cardDriver.setVisibility(altLayout ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds the age choices 15 through 80 inclusive, which is 66 strings. Picker index 0 maps to
     * "15" and index 65 maps to "80".
     */
    public ArrayList<String> createAgeList() {
        ArrayList<String> ageOptions = new ArrayList<>();
        for (int i = 15; i < 81; i++) {
            ageOptions.add(i + "");
        }
        return ageOptions;
    }

    /**
     * Index 0 is 男 and index 1 is 女, so a picker index does not equal the gender code, where male
     * is 1.
     */
    public ArrayList<String> createGenderList() {
        ArrayList<String> genderOptions = new ArrayList<>();
        genderOptions.add("男");
        genderOptions.add("女");
        return genderOptions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarRes(R.string.ride_owner_auth, "", false, 0, null);

        // The OCR and face access tokens are requested up front. The identity check in
        // policeVerify is skipped until the face token has arrived.
        initAccessToken();

        initFaceAccessToken();

        useAltLayout = StatusCodes.enabled;
        Intent intent = getIntent();
        fromSource = intent.getStringExtra("from");
        userBean = (UserEntry.DataBean.UserBean) SpUtils.getObject(DriverAuthAty.this, "user");

        if ("driverfragment".equals(fromSource)) {//申请司机
            remarkText.setVisibility(View.VISIBLE);
            nextButton.setText("下一步");
        } else if ("update".equals(fromSource)) {//编辑
            remarkText.setVisibility(View.GONE);
            nextButton.setText("修改提交");
            // Edit mode reads the certification cached under beanOne and copies each value into
            // both twin fields, so whichever layout is visible shows it.
            certifyBean = (CertificationstatusBean.DataBean.CertifyOneBean) SpUtils.getObject(DriverAuthAty.this, "beanOne");
            if (certifyBean != null) {
                nameEdit.setText(certifyBean.getReal_name());
                nameAltEdit.setText(certifyBean.getReal_name());
                licenseNumberEdit.setText(certifyBean.getDriving_license_number());
                licenseNumberAltEdit.setText(certifyBean.getDriving_license_number());
                licenseImage.setBackground(null);
                // Keeping the cached receive date lets an edit pass the date check on next without
                // re-picking a date, since 0 would block it.
                receiveTimestamp = certifyBean.getReceive_date();
                dateText.setText(DateUtils2.formatDate(receiveTimestamp));
                dateAltText.setText(DateUtils2.formatDate(receiveTimestamp));
                Glide.with(this).load(certifyBean.getDriving_license_photo()).into(licenseImage);

                cityText.setText(certifyBean.getCity_name());
                cityAltText.setText(certifyBean.getCity_name());

                // Only codes 0 and 1 set the gender text. Any other value leaves it unset, and
                // validation on next then asks for a gender.
                gender = certifyBean.getGender();
                if (gender == 0) {
                    genderText.setText("女");
                    genderAltText.setText("女");
                } else if (gender == 1) {
                    genderText.setText("男");
                    genderAltText.setText("男");
                }

                ageText.setText(certifyBean.getAge());
                ageAltText.setText(certifyBean.getAge());
            }
        }

        // The time picker is created once here and reused; onClick reattaches its select listener
        // before each show.
        timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePicker.setTime(new Date());
        timePicker.setCyclic(false);//不允许循环滚动
        timePicker.setCancelable(true);
    }

    /**
     * Handles a successful submission. Both modes mark the cached user's certify_one as 0 and
     * store the returned certify id. A new application then opens DriverAuthNextAty with that id,
     * while an edit writes the submitted values into the cached beanOne. Any other launch mode
     * returns without finishing.
     */
    public void onAuthSuccess(AuthBean.DataBean data) {
        if ("driverfragment".equals(fromSource)) {//申请自驾
            userBean.setCertify_one(0);
            userBean.setCertify_id(data.getCertify_id());
            SpUtils.putObject(DriverAuthAty.this, "user", userBean);

            Intent intent = new Intent(DriverAuthAty.this, DriverAuthNextAty.class);
            intent.putExtra("certify_id", data.getCertify_id());
            startActivity(intent);
        } else if ("update".equals(fromSource)) { //编辑
            userBean.setCertify_one(0);
            userBean.setCertify_id(data.getCertify_id());
            SpUtils.putObject(DriverAuthAty.this, "user", userBean);

            // State is reset to 0, and fields come from the twin set chosen by useAltLayout. The
            // city is read from cityText, which the shown code always sets together with
            // cityAltText.
            certifyBean.setState(0);
            certifyBean.setReceive_date(receiveTimestamp);
            certifyBean.setReal_name(useAltLayout ? nameAltEdit.getText().toString() : nameEdit.getText().toString());
            certifyBean.setDriving_license_number(useAltLayout ? licenseNumberAltEdit.getText().toString() : licenseNumberEdit.getText().toString());
            certifyBean.setAge(useAltLayout ? ageAltText.getText().toString() : ageText.getText().toString());
            certifyBean.setGender(gender);
            certifyBean.setCity_name(cityText.getText().toString());
            SpUtils.putObject(DriverAuthAty.this, "beanOne", certifyBean);
        } else {
            return;
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.nitial_accreditation_date || view.getId() == R.id.nitial_accreditation_date_1) {
            timePicker.show();
            //设置监听
            timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    dateText.setText(dateFormat.format(date));
                    dateAltText.setText(dateFormat.format(date));
                    receiveTimestamp = date.getTime() / 1000;
                }
            });
        } else if (view.getId() == R.id.driver_auth_licence) {
            showLicensePhotoPopup();
        } else if (view.getId() == R.id.driver_auth_next) {
            // The gender code comes from either twin, with male checked first, so 男 in either text
            // yields 1. If neither text matches, the previous code is kept.
            if ("男".equals(genderText.getText().toString()) || "男".equals(genderAltText.getText().toString())) {
                gender = 1;
            } else if ("女".equals(genderText.getText().toString()) || "女".equals(genderAltText.getText().toString())) {
                gender = 0;
            }
            // Checks run in a fixed order and stop at the first failure with a toast. The
            // alternate form needs both photo sides, and the standard form needs only the front.
            if (useAltLayout) {
                if (TextUtils.isEmpty(homePhotoPath) || TextUtils.isEmpty(backPhotoPath)) {
                    ToastUtil.showShortToast(this, "请上传驾驶证图片");
                    return;
                }
                if (TextUtils.isEmpty(nameAltEdit.getText().toString())) {
                    ToastUtil.showShortToast(this, "姓名不能为空");
                    return;
                }

                if (!genderAltText.getText().toString().equals("男") && !genderAltText.getText().toString().equals("女")) {
                    ToastUtil.showShortToast(this, "请选择性别");
                    return;
                }
                if (TextUtils.isEmpty(ageAltText.getText().toString())) {
                    ToastUtil.showShortToast(this, "请选择年龄");
                    return;
                }

                if (TextUtils.isEmpty(licenseNumberAltEdit.getText().toString())) {
                    ToastUtil.showShortToast(DriverAuthAty.this, "驾驶证号不能为空");
                    return;
                }

                if (TextUtils.isEmpty(cityAltText.getText().toString())) {
                    ToastUtil.showShortToast(DriverAuthAty.this, "请选择城市");
                    return;
                }
            } else {
                if (TextUtils.isEmpty(homePhotoPath)) {
                    ToastUtil.showShortToast(this, "请上传驾驶证图片");
                    return;
                }
                if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                    ToastUtil.showShortToast(this, "姓名不能为空");
                    return;
                }

                if (!"男".equals(genderText.getText().toString()) && !"女".equals(genderText.getText().toString())) {
                    ToastUtil.showShortToast(this, "请选择性别");
                    return;
                }
                if (TextUtils.isEmpty(ageText.getText().toString())) {
                    ToastUtil.showShortToast(this, "请选择年龄");
                    return;
                }

                if (TextUtils.isEmpty(licenseNumberEdit.getText().toString())) {
                    ToastUtil.showShortToast(DriverAuthAty.this, "驾驶证号不能为空");
                    return;
                }

                if (TextUtils.isEmpty(cityText.getText().toString())) {
                    ToastUtil.showShortToast(DriverAuthAty.this, "请选择城市");
                    return;
                }
            }

            // The date check applies to both forms and runs after all field checks pass.
            if (receiveTimestamp == 0) {
                ToastUtil.showToast(this, R.string.selsect_no_time);
                return;
            }
            // With the feature on, submission waits for offline liveness (request 100) and then
            // the identity check in policeVerify. Otherwise it submits straight away.
            if (ServiceConfig.featureEnabled) {
                Intent intent = new Intent(DriverAuthAty.this, OfflineFaceLivenessActivity.class);
                startActivityForResult(intent, 100);
            } else {
                submitAuthentication();
            }
        } else if (view.getId() == R.id.nitial_accreditation_city || view.getId() == R.id.nitial_accreditation_city_1) {
            // Opens the city selector with request code 3, starting from the city cached in
            // preferences or its default.
            SelectCityActivity.start(DriverAuthAty.this, (String) SpUtils.get(this, "city", "深圳市"), 3);
        } else if (view.getId() == R.id.nitial_accreditation_gender || view.getId() == R.id.nitial_accreditation_gender_1) {
            showGenderPicker();
        } else if (view.getId() == R.id.nitial_accreditation_age || view.getId() == R.id.nitial_accreditation_age_1) {
            showAgePicker();
        } else if (view.getId() == R.id.driving_licence_home) {
            // Camera captures use type 1 for the front side and type 2 for the back.
            openCamera(1);
        } else if (view.getId() == R.id.driving_licence_back) {
            openCamera(2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: {
                if (resultCode == 100) {
                    String cropImagePath = data.getStringExtra("filePath");
                    LogUtil2.log(cropImagePath);
                    // The image is decoded with 1200×1200 as the sampling target and rewritten in
                    // place as JPEG at quality 90, so the path stored afterwards points to the
                    // reduced file.
                    Bitmap bitmap = BitmapUtil.decodeSampledBitmap(cropImagePath, 1200, 1200);
                    BitmapUtil.saveBitmap(bitmap, 90, cropImagePath, Bitmap.CompressFormat.JPEG);
                    licensePhotoPath = cropImagePath;
                    licenseImage.setBackground(null);
                    licenseImage.setImageBitmap(bitmap);
                }
                break;
            }
            case 2: {
                if (data != null) {
                    if (data.getData() != null) {
                        Uri Uri = data.getData();
                        try {
                            ContentResolver contentResolver = getContentResolver();
                            InputStream inPutStream = contentResolver.openInputStream(Uri);
                            // The picked stream is copied into the image directory as
                            // driving_license_photo.jpg. That name is reused on every pick, and
                            // onDestroy clears the directory.
                            String photoPath = FileUtil.saveStreamToFile(FileUtil.getImageDir(), "driving_license_photo.jpg", inPutStream);
                            Bitmap bitmap = BitmapUtil.decodeSampledBitmap(photoPath, 1200, 1200);
                            BitmapUtil.saveBitmap(bitmap, 90, photoPath, Bitmap.CompressFormat.JPEG);
                            licensePhotoPath = photoPath;
                            licenseImage.setBackground(null);
                            licenseImage.setImageBitmap(bitmap);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            case 3: {
                if (resultCode == 1001) {
                    // The chosen city is saved to preferences first and then read back into both
                    // city texts, so the next city selector opens on it.
                    SpUtils.put(getApplicationContext(), "city", data.getStringExtra("selected_city"));
                    cityText.setText((String) SpUtils.get(this, "city", "深圳市"));
                    cityAltText.setText((String) SpUtils.get(this, "city", "深圳市"));
                }
                break;
            }
            case 100:
                if (resultCode == 1001) {
                    String imagePath = data.getStringExtra("bestimage_path");
                    // An empty or missing image path stops here with a toast, and nothing is
                    // submitted.
                    if (TextUtils.isEmpty(imagePath)) {
                        Toast.makeText(this, "离线活体图片没找到", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.e("bestimage_path", imagePath);
                    policeVerify(imagePath);
                }
                break;
            case 121:
                if (resultCode == 1000) {
                    // For a front capture, OCR starts asynchronously on the camera's output file
                    // while the same file is copied below.
                    File file = FileUtil.getSaveFile(getApplicationContext());
                    if (pendingPhotoType == 1) {
                        recognizeDrivingLicense();
                    }

                    try {
                        InputStream inputStream = new FileInputStream(file);
                        // Copying under a name built from the current millisecond time gives each
                        // capture its own file. A later capture to the shared camera output
                        // therefore does not replace an earlier side.
                        String photoPath = FileUtil.saveStreamToFile(FileUtil.getImageDir(), Long.toString(System.currentTimeMillis()).concat(".jpg"), inputStream);
                        handleCapturedImage(photoPath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 公安校验
     */
    private void policeVerify(String bestImagePath) {
        // Proceeds only when the path is non-empty, the face token has arrived (faceTokenReady is
        // false) and the file exists. Otherwise it returns silently without any toast.
        if (!TextUtils.isEmpty(bestImagePath)
                && !faceTokenReady) {
            if (!new File(bestImagePath).exists()) {
                return;
            }
            // Compares the liveness image against the name and licence number taken from the
            // active twin set.
            APIService.getInstance().policeVerify(
                    useAltLayout ? nameAltEdit.getText().toString() : nameEdit.getText().toString(),
                    useAltLayout ? licenseNumberAltEdit.getText().toString() : licenseNumberEdit.getText().toString(), bestImagePath, new OnResultListener<LivenessVsIdcardResult>() {
                        @Override
                        public void onResult(LivenessVsIdcardResult livenessVsIdcardResult) {
                            // A score of 80 or more counts as a match and triggers submission. A
                            // lower score, such as 79, or a null result only shows the failure
                            // toast.
                            if (livenessVsIdcardResult != null && livenessVsIdcardResult.getScore() >= 80) {
                                ToastUtil.showShortToast(DriverAuthAty.this, "校验身份成功");
                                submitAuthentication();
                            } else {
                                ToastUtil.showShortToast(DriverAuthAty.this, "校验身份失败");
                            }
                        }

                        @Override
                        public void onError(FaceException e) {
                            ToastUtil.showShortToast(DriverAuthAty.this, "校验身份失败");
                            Log.e("公安身份",
                                    "公安身份核实失败:" + e.getMessage());
                        }
                    });
        }
    }

    /**
     * 识别驾驶证
     */
    private void recognizeDrivingLicense() {
        // Reads the camera output file directly, which is the same file the capture handler
        // copies.
        String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
        RecognizeService.recDrivingLicense(filePath, new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                try {
                    Log.e("---", result);
                    DrivingLicenseEntity data = JsonUtils.parseJsonToObject(result, DrivingLicenseEntity.class);
                    if (data != null) {
                        // All getters run before fillLicenseInfo is called, so a missing nested
                        // field throws NullPointerException. That exception is caught, and a
                        // partial OCR result fills nothing.
                        fillLicenseInfo(data.getWords_result().getLicenseBean().getWords(), data.getWords_result().getNameBean().getWords(), data.getWords_result().getFirstGetLicenseBean().getWords(), data.getWords_result().getSexBean().getWords(), data.getWords_result().getBirthDayBean().getWords());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showAgePicker() {
        // The picker is built on first use and reused afterwards; a selection is written to both
        // age texts.
        if (agePicker == null) {
            agePicker = new OptionsPickerView<>(DriverAuthAty.this);
            ageOptions = createAgeList();
            agePicker.setPicker(ageOptions);
            agePicker.setCyclic(false);//不设置循环滚动
            agePicker.setTitle("请选择年龄");
            agePicker.setSelectOptions(0);
            agePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    ageText.setText(ageOptions.get(options1));
                    ageAltText.setText(ageOptions.get(options1));
                }
            });
        }
        agePicker.show();
    }

    private void showGenderPicker() {
        // Built once on first use; the picked option's text goes into both gender texts, and next
        // later converts that text to a code.
        if (genderPicker == null) {
            genderPicker = new OptionsPickerView<>(DriverAuthAty.this);
            genderOptions = createGenderList();
            genderPicker.setPicker(genderOptions);
            genderPicker.setCyclic(false);//不设置循环滚动
            genderPicker.setTitle("请选择性别");
            genderPicker.setSelectOptions(0);
            genderPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    genderText.setText(genderOptions.get(options1));
                    genderAltText.setText(genderOptions.get(options1));
                }
            });
        }
        genderPicker.show();
    }

    private void showLicensePhotoPopup() {
        // Hides the soft keyboard, builds the popup once, and resets its target file name before
        // every show.
        KeyboardUtils.hideSoftInput(this);
        if (avatarPopup == null) {
            avatarPopup = new AvatarPopup<>(DriverAuthAty.this);
            avatarPopup.setParentView(authenticationLayout);
            avatarPopup.setContentLayout(vellanix.ezcx.net.apublic.R.layout.popup_personal_avatar);
            avatarPopup.build();
        }
        avatarPopup.setFileName("driving_license_photo.jpg");
        avatarPopup.show();
    }

    // 提交认证
    private void submitAuthentication() {
        // New applications send select 0 and cerid 0, while edits send 1 with the cached certify
        // id. The alternate form passes backPhotoPath as the last argument, and the standard form
        // passes an empty string.
        int select = 0;
        int cerid = 0;
        String license = "";

        if (useAltLayout) {
            if ("driverfragment".equals(fromSource)) {//申请
                presenter.submitDriverLicense(
                        nameAltEdit.getText().toString(),
                        licenseNumberAltEdit.getText().toString(),
                        receiveTimestamp, select, cerid, licensePhotoPath, cityAltText.getText().toString(), ageAltText.getText().toString(), gender, backPhotoPath);
            } else if ("update".equals(fromSource)) {//驾照编辑
                presenter.submitDriverLicense(
                        nameAltEdit.getText().toString(),
                        licenseNumberAltEdit.getText().toString(),
                        receiveTimestamp, 1, certifyBean.getCertify_id(), licensePhotoPath, cityAltText.getText().toString(), ageAltText.getText().toString(), gender, backPhotoPath);
            }
        } else {
            if ("driverfragment".equals(fromSource)) {//申请
                presenter.submitDriverLicense(
                        nameEdit.getText().toString(),
                        licenseNumberEdit.getText().toString(),
                        receiveTimestamp, select, cerid, licensePhotoPath, cityText.getText().toString(), ageText.getText().toString(), gender, license);
            } else if ("update".equals(fromSource)) {//驾照编辑
                presenter.submitDriverLicense(
                        nameEdit.getText().toString(),
                        licenseNumberEdit.getText().toString(),
                        receiveTimestamp, 1, certifyBean.getCertify_id(), licensePhotoPath, cityText.getText().toString(), ageText.getText().toString(), gender, license);
            }
        }
    }

    private void fillLicenseInfo(String license, String name, String receiveDate, String sex, String birth) {
        // OCR values go only into the alternate twins, plus receiveTimestamp and gender.
        nameAltEdit.setText(name);
        genderAltText.setText(sex);
        licenseNumberAltEdit.setText(license);
        // An eight-digit YYYYMMDD value is split at characters 4 and 6 into YYYY-MM-DD. Everything
        // from index 6 onward becomes the day, so a value of length 6 gives an empty day.
        if (!TextUtils.isEmpty(receiveDate) && receiveDate.length() >= 6) {
            String dateString = (receiveDate.substring(0, 4)).concat("-").concat(receiveDate.substring(4, 6)).concat("-").concat(receiveDate.substring(6, receiveDate.length()));
            dateAltText.setText(dateString);
            // Midnight of that day, converted to seconds, replaces any date picked earlier.
            receiveTimestamp = DateUtils2.dateToSeconds(dateString + " 00:00", "yyyy-MM-dd HH:mm");
        }
        if (!TextUtils.isEmpty(birth) && birth.length() >= 6) {
            String birthString = (birth.substring(0, 4)).concat("-").concat(birth.substring(4, 6)).concat("-").concat(birth.substring(6, birth.length()));
            // The birth date is reformatted the same way and converted into a whole-number age for
            // the age text.
            int age = DateUtils2.getAge(birthString);
            ageAltText.setText(age + "");
        }
        if ("男".endsWith(sex)) {
            gender = 1;
        } else {
            gender = 0;
        }
    }

    /**
     * 打开相机操作
     */
    private void openCamera(int type) {
        // The side is stored here because the result for request 121 arrives without it.
        pendingPhotoType = type;
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath());
        intent.putExtra("contentType",
                "general");
        startActivityForResult(intent, 121);
    }

    /**
     * 压缩，展示图片
     */
    private void handleCapturedImage(String photoPath) {
        // Decodes with 720×1280 as the sampling target for the preview only. Unlike the popup
        // results, the file itself is not rewritten here.
        Bitmap bitmap = BitmapUtil.decodeSampledBitmap(photoPath, 720, 1280);
        File file = new File(photoPath);
        LogUtil2.log(file.getName() + ", path = " + file.getAbsolutePath() + ", size = " + (file.length() / 1024));
        // A front capture also becomes licensePhotoPath, the main photo sent on submit. A back
        // capture sets only backPhotoPath.
        if (pendingPhotoType == 1) {
            licenseHomeImage.setImageBitmap(bitmap);
            homePhotoPath = photoPath;
            licensePhotoPath = photoPath;
        } else if (pendingPhotoType == 2) {
            licenseBackImage.setImageBitmap(bitmap);
            backPhotoPath = photoPath;
        }
        bitmaps.add(bitmap);
    }

    private void initAccessToken() {
        // The OCR token result is only logged here, and errors are only printed and logged.
        OCR.getInstance().initAccessToken(new com.baidu.ocr.sdk.OnResultListener<com.baidu.ocr.sdk.model.AccessToken>() {
            @Override
            public void onResult(com.baidu.ocr.sdk.model.AccessToken accessToken) {
                String token = accessToken.getAccessToken();
                Log.e("AccessToken", token);
            }

            @Override
            public void onError(OCRError ocrError) {
                ocrError.printStackTrace();
                Log.e("AccessToken", ocrError.getMessage());
            }
        }, getApplicationContext());
    }

    /**
     * 初始化人脸相关设置
     */
    private void initFaceAccessToken() {
        // The face service is initialised before its token is requested with the configured key
        // pair.
        APIService.getInstance().init(getApplicationContext());

        APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // A non-empty token sets faceTokenReady to false, which is the state policeVerify
                // requires. An error leaves it true, so the identity check does nothing.
                if (result != null && !TextUtils.isEmpty(result.getAccessToken())) {
                    faceTokenReady = false;
                    Log.e("getAccessToken", result.getAccessToken());
                }
            }

            @Override
            public void onError(FaceException error) {
                Log.e("getAccessToken", error.getErrorMessage());
            }
        }, Config.apiKey, Config.secretKey);
    }

    @Override
    protected void onDestroy() {
        // Deletes the copied images in the image directory and recycles every tracked preview
        // bitmap before the base class teardown runs.
        FileUtil.clearDir(FileUtil.getImageDir());
        int bitmapSize = bitmaps.size();
        int i = 0;
        while (i < bitmapSize) {
            if (bitmaps.get(i) != null) {
                bitmaps.get(i).recycle();
            }
            i++;
        }
        super.onDestroy();
    }
}
