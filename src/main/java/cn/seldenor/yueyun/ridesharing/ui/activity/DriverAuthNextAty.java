/*
 * Collects a vehicle's registration details and hands them to the presenter for submission. Fields
 * are filled by hand, through a custom plate keyboard dialog, a date picker or a car type screen,
 * or by OCR of a photo taken with the camera activity. onCreate reads the cached user and, when
 * opened with "update", pre-fills the form from the cached certify bean. onActivityResult routes
 * each returned request code to its handler, which stores photo paths and the registration date in
 * fields that onClick later sends to submitVehicleAuth. onDestroy clears the cache directory and
 * recycles the decoded bitmaps.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.adapter.LicenceChooseAdapter;
import cn.seldenor.yueyun.ridesharing.presenter.DriverAuthNextPresenter;
import cn.seldenor.yueyun.ridesharing.bean.CertificationstatusBean;

import com.baidu.entity.VehicleLicenseEntity;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.utils.RecognizeService;

import ezcx.seldenor.thirdlibrary.router.Router;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.config.StatusCodes;
import vellanix.ezcx.net.apublic.model.entity.ClassifyBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.BitmapUtil;
import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.utils.JsonUtils;
import vellanix.ezcx.net.apublic.utils.KeyboardUtils;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.widget.AvatarPopup;
import vellanix.ezcx.net.apublic.widget.BaseDialog;
import vellanix.ezcx.net.apublic.widget.NoScrollGridView;

public class DriverAuthNextAty extends BaseActivity<DriverAuthNextAty, DriverAuthNextPresenter> implements View.OnClickListener {

    LinearLayout authLayout;
    private String backPhotoPath;
    TextView agreementText;
    String fromSource;
    private TimePickerView timePicker;
    private BaseDialog plateDialog;
    /**
     * Formats dates chosen in the picker as year-month-day for the registration date field.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);
    UserEntry.DataBean.UserBean vehicleUser;
    TextView registrationDateText;
    TextView remarkText;
    TextView plateText;
    private ImageView drivingHomeView;
    private ImageView drivingBackView;
    private ImageView plateCancelButton;
    private ImageView plateConfirmButton;
    private NoScrollGridView plateGrid;
    private TextView plateCommitButton;
    private EditText plateInput;
    ImageView licensePhotoView;

    TextView carBrandText;

    private AvatarPopup avatarPopup = null;


    /**
     * Key labels the plate keyboard grid currently shows; replaced whenever the keyboard switches
     * key sets.
     */
    private List<String> plateCharList = null;
    /**
     * Builder the keyboard appends to; after the first tap, plateBuilder refers to this same
     * object.
     */
    private StringBuilder plateBuilderTemp = null;


    StringBuilder plateBuilder = new StringBuilder();

    EditText ownerNameInput;
    EditText engineNumberInput;
    TextView commitButton;
    /**
     * Registration date as a count of seconds. From the picker it is the chosen date's
     * milliseconds divided by 1000; OCR results and the cached bean also set it.
     */
    long registrationDate;
    /**
     * Starts empty and stays empty until a front photo or a picked or gallery image sets it; it is
     * sent as is on submit.
     */
    String licensePhotoPath = "";

    ClassifyBean carBrandBean;
    CertificationstatusBean.DataBean.CertifyTwoBean certifyBean;
    /**
     * Read from the cached user in onCreate and passed unchanged to submitVehicleAuth.
     */
    int certifyId;
    /**
     * Bitmaps decoded by handlePhoto, kept only so onDestroy can recycle them.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    /**
     * 1 for the front photo and 2 for the back; openCamera sets it before launching so the result
     * handler knows which image came back.
     */
    int photoType;



    /**
     * Sends the file the camera activity wrote (the same path openCamera passed it) to vehicle
     * license recognition, then copies the recognized words into the form. It runs only from the
     * camera result branch, and only for the front photo.
     */
    private void recognizeLicense() {
        RecognizeService.recVehicleLicense(FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(),
                new RecognizeService.ServiceListener() {
                    @Override
                    public void onResult(String result) {
                        Log.e("---", result);
                        VehicleLicenseEntity entity = JsonUtils.parseJsonToObject(result, VehicleLicenseEntity.class);
                        if (entity != null) {
                            String licensePlate = "";
                            String ownerName = "";
                            String brandModel = "";
                            String issueDate = "";
                            String engineNumber = "";
                            // Each field is read only when the recognizer returned it; a missing
                            // field stays an empty string.
                            if (entity.words_result != null && entity.words_result.号牌号码 != null) {
                                licensePlate = entity.words_result.号牌号码.words;
                            }

                            if(null != entity && null != entity.words_result &&
                                    null != entity.words_result.所有人){
                                ownerName = entity.words_result.所有人.words;
                            }

                            if(null != entity && null != entity.words_result &&
                                    null != entity.words_result.品牌型号){
                                brandModel = entity.words_result.品牌型号.words;
                            }

                            if(null != entity && null != entity.words_result &&
                                    null != entity.words_result.注册日期){
                                issueDate = entity.words_result.注册日期.words;
                            }

                            if(null != entity && null != entity.words_result &&
                                    null != entity.words_result.发动机号码){
                                engineNumber = entity.words_result.发动机号码.words;
                            }
                            // All five values are passed even when empty, so a field the
                            // recognizer missed clears the matching form field.
                            fillVehicleInfo(licensePlate, ownerName, brandModel, issueDate, engineNumber);
                        }
                    }
                });
    }



    /**
     * Hides the soft keyboard first so the popup is not covered. The popup is built once and
     * reused, but its image name is set again on every show.
     */
    private void showPhotoPopup() {
        KeyboardUtils.hideSoftInput(this);
        if (avatarPopup == null) {
            avatarPopup = new AvatarPopup(this);
            avatarPopup.setParentView(authLayout);
            avatarPopup.setPopupWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            avatarPopup.setContentLayout(vellanix.ezcx.net.apublic.R.layout.popup_personal_avatar);
            avatarPopup.build();

        }
        avatarPopup.setImageName("license.jpg");
        avatarPopup.show();
    }


    /**
     * Builds the plate keyboard dialog only when none exists. Every close path sets plateDialog to
     * null, so the next open rebuilds it, clears the plate text and starts again from the first
     * key set.
     */
    private void showPlateDialog() {
        if (plateDialog == null) {
            plateDialog = new BaseDialog(this)
                    .setContentLayout(R.layout.pop_ride_mycar_licence).setPopupWidth(ViewGroup.LayoutParams.MATCH_PARENT).build();
            View contentView = plateDialog.getContentView();

            plateInput = contentView.findViewById(R.id.license);
            plateCancelButton = contentView.findViewById(R.id.gv_mycars_licence_cancel);//取消自定义键盘
            plateConfirmButton = contentView.findViewById(R.id.gv_mycars_licence_confirm);//删除自定义键盘按钮
            plateGrid = contentView.findViewById(R.id.gv_mycars_licence_grid);//自定义键盘gridview
            plateCommitButton = contentView.findViewById(R.id.gv_mycars_licence_commit);//提交

            plateCharList = new ArrayList<>();
            plateInput.setText("");
            if (plateBuilder.length() > 0) {
                plateBuilder.delete(0, plateBuilder.length());
            }
            plateBuilderTemp = new StringBuilder();
            // The first key set comes from encoding_type; later keys come from letter_type.
            plateCharList = Arrays.asList(getResources().getStringArray(R.array.encoding_type));

            final LicenceChooseAdapter adapter = new LicenceChooseAdapter();
            adapter.setData(this, plateCharList);
            plateGrid.setAdapter(adapter);

            plateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Appends the tapped key label to the shared builder and checks the new length
                    // to decide the next step.
                    plateBuilder = plateBuilderTemp.append(plateCharList.get(i));
                    // After the first character the grid switches to the letter_type key set for
                    // every following tap.
                    if (plateBuilder.length() == 1) {
                        plateCharList = Arrays.asList(getResources().getStringArray(R.array.letter_type));
                        adapter.setData(getBaseContext(), plateCharList);
                    } else if (plateBuilder.length() == 2) {
                        String ss = plateCharList.get(i);
                        if (!isUpperCaseLetters(ss)) {
                            plateBuilder.deleteCharAt(1);
                        }
                    } else if (plateBuilder.length() == 8) {
                        plateDialog.dismiss();
                        plateDialog = null;
                        plateText.setText(plateBuilder);
                        Log.i("DriverAuthNextAty", "========license===: " + plateBuilder);
                    }
                    plateInput.setText(plateBuilder);
                    // initData hid this cursor; it is shown once plate entry has started.
                    ownerNameInput.setCursorVisible(true);
                }
            });
            plateConfirmButton.setOnClickListener(new View.OnClickListener() {//删除
                @Override
                public void onClick(View v) {
                    // Deletes the last character. With more than one left, the letter keys stay;
                    // deleting the only character, for example going from "X" to "", restores the
                    // encoding_type keys. On empty input nothing happens.
                    if (plateBuilder.length() > 1) {
                        plateCharList = Arrays.asList(getResources().getStringArray(R.array.letter_type));
                        adapter.setData(getBaseContext(), plateCharList);
                        plateBuilder.delete(plateBuilder.length() - 1, plateBuilder.length());
                        plateInput.setText(plateBuilder);
                    } else if (plateBuilder.length() == 1) {
                        plateCharList = Arrays.asList(getResources().getStringArray(R.array.encoding_type));
                        adapter.setData(getBaseContext(), plateCharList);
                        plateBuilder.delete(plateBuilder.length() - 1, plateBuilder.length());
                        plateInput.setText(plateBuilder);
                    } else {
                        return;
                    }
                }
            });

            // Cancel throws away the typed plate and clears both the dialog input and plateText.
            plateCancelButton.setOnClickListener(new View.OnClickListener() {//取消
                @Override
                public void onClick(View v) {
                    plateDialog.dismiss();
                    plateDialog = null;
                    if (plateBuilder.length() > 0) {
                        plateBuilder.delete(0, plateBuilder.length());
                    }

                    plateInput.setText("");
                    plateText.setText("");
                }
            });

            // Commit copies whatever has been typed so far into plateText, with no length check,
            // and closes the dialog.
            plateCommitButton.setOnClickListener(new View.OnClickListener() {//提交
                @Override
                public void onClick(View v) {// 键盘提交
                    plateInput.setText(plateBuilder);
                    plateText.setText(plateBuilder);
                    plateDialog.dismiss();
                    plateDialog = null;

                }
            });
        }
        plateDialog.show();

    }


    /**
     * Starts the OCR access token request that recognition uses. A successful result is ignored
     * and an error is only printed; initData calls this before any photo can be taken.
     */
    private void initAccessToken() {
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, getApplicationContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ride_driver_authentition_next;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
    }

    @Override
    protected DriverAuthNextPresenter createPresenter() {
        return new DriverAuthNextPresenter();
    }

    /**
     * Finds the views, wires click handling to this activity's onClick and sets up the styled
     * texts.
     */
    @Override
    protected void initData() {
        super.initData();
        initAccessToken();
        authLayout = (LinearLayout) findViewById(R.id.ll_driver_auth);
        remarkText = (TextView) findViewById(R.id.driver_auth_next_ramark);
        plateText = (TextView) findViewById(R.id.driver_auth_next_updatequ);//点击后显示自定义键盘
        View xxzView = findViewById(R.id.ll_xxz);//行驶证信息
        ownerNameInput = (EditText) findViewById(R.id.owner_auth_name);
        carBrandText = (TextView) findViewById(R.id.nitial_car_brand);
        registrationDateText = (TextView) findViewById(R.id.nitial_accreditation_date);
        engineNumberInput = (EditText) findViewById(R.id.owner_auth_engine);

        licensePhotoView = (ImageView) findViewById(R.id.driver_auth_license);//提交行驶证背景图
        commitButton = (TextView) findViewById(R.id.driver_auth_commit);//提交按钮
        drivingHomeView = (ImageView) findViewById(R.id.driving_xxz_home);
        drivingBackView = (ImageView) findViewById(R.id.driving_xxz_back);
        agreementText = (TextView) findViewById(R.id.hecheng);

        // StatusCodes.enabled chooses the layout: the xxz front and back photo pair when set,
        // otherwise the single license image.
        licensePhotoView.setVisibility(StatusCodes.enabled ? View.GONE : View.VISIBLE);
        xxzView.setVisibility(StatusCodes.enabled ? View.VISIBLE : View.GONE);

        // Both cursors stay hidden until plate entry or a date choice turns them back on.
        ownerNameInput.setCursorVisible(false);
        engineNumberInput.setCursorVisible(false);
        // Styles the agreement title inside the sentence; tapping it opens the agreement page
        // through onClick.
        agreementText.setText(SpannableUtil.applySpans(this, 1, R.color.gray_999,
                "提交资料代表同意《合乘协议》", new String[]{"《合乘协议》"}));
        plateText.setOnClickListener(this);//点击车牌显示车牌键盘
        carBrandText.setOnClickListener(this);
        registrationDateText.setOnClickListener(this);
        licensePhotoView.setOnClickListener(this);
        commitButton.setOnClickListener(this);//提交资料按钮
        agreementText.setOnClickListener(this);
        drivingHomeView.setOnClickListener(this);
        drivingBackView.setOnClickListener(this);
        remarkText.setText(SpannableUtil.applySpans(this, 3, R.color.btn_blue_pressed, 13,
                "第二步 填写行驶证信息\n本人或他人行驶证均可", new String[]{"本人或他人行驶证均可"}));

    }

    /**
     * Writes certify_two as 0 on the cached user and saves it back under "user". In update mode it
     * also copies the form values into the cached certify bean, setting its state to 0 and saving
     * it under "beanTwo", so the next update screen pre-fills from them.
     */
    public void saveAndFinish() {
        vehicleUser.setCertify_two(0);
        SpUtils.putObject(this, "user", vehicleUser);//重新保存user
        if ("update".equals(fromSource)) {
            certifyBean.setEngine_number(engineNumberInput.getText().toString());
            certifyBean.setOwner_name(ownerNameInput.getText().toString());
            certifyBean.setState(0);
            certifyBean.setVehicle_brand(carBrandText.getText().toString());
            certifyBean.setVehicle_registration_date(registrationDate);
            SpUtils.putObject(this, "beanTwo", certifyBean);
        }
        finish();

    }


    /**
     * Returns true only for a non-empty string made entirely of A to Z: "AB" passes, while "",
     * "Ab" and "5" fail.
     */
    public boolean isUpperCaseLetters(String chars) {
        String reg = "^[A-Z]+$";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(chars);
        return matcher.matches();
    }

    /**
     * Puts recognized values into the form. issueDate is expected as compact digits, so "20180315"
     * becomes "2018-03-15"; that is converted at midnight into registrationDate and shown. A date
     * shorter than six characters leaves both date fields unchanged.
     */
    private void fillVehicleInfo(String licensePlate, String ownerName, String brandModel, String issueDate, String engineNumber) {
        plateText.setText(licensePlate);//车牌号
        ownerNameInput.setText(ownerName);//所有人
        if (!TextUtils.isEmpty(issueDate) && issueDate.length() >= 6) {
            // With exactly six digits the day part is empty: "201803" becomes "2018-03-".
            issueDate = issueDate.substring(0, 4) + "-" + issueDate.substring(4, 6) + "-" + issueDate.substring(6, issueDate.length());
            registrationDate = DateUtils2.dateToSeconds(issueDate + " 00:00", "yyyy-MM-dd HH:mm");//注册日期
            registrationDateText.setText(issueDate);
        }
        engineNumberInput.setText(engineNumber);//发动机号码
    }

    /**
     * Records which side is being shot, then asks the camera activity to write to the shared save
     * file. The request code 130 is the one onActivityResult checks.
     */
    private void openCamera(int type) {
        photoType = type;
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath());
        intent.putExtra("contentType",
                "general");
        startActivityForResult(intent, 130);
    }

    /**
     * Decodes the copied photo at a requested size of 720 by 1280, logs its size in whole
     * kilobytes, shows it in the matching image view and stores its path. A photoType other than 1
     * or 2 still adds the bitmap to the list but sets no path.
     */
    private void handlePhoto(String file) {
        Bitmap bitmap = BitmapUtil.decodeSampledBitmap(file, 720, 1280);
        File file1 = new File(file);
        LogUtil2.log(file1.getName() + ", path = " + file1.getAbsolutePath() +
                ", size = " + file1.length() / 1024);
        if (photoType == 1) {
            drivingHomeView.setImageBitmap(bitmap);
            licensePhotoPath = file;
        } else if (photoType == 2) {
            drivingBackView.setImageBitmap(bitmap);
            backPhotoPath = file;
        }
        bitmapList.add(bitmap);
    }

    /**
     * Dispatches on the request code: 1 is a picked file, 2 the local album, 130 the camera and
     * 2002 the car type screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://选图返回
                // The picked image is decoded at a requested size of 1200 by 1200 and saved over
                // the same path as JPEG at quality 90, so the path stored for upload points to the
                // reduced copy.
                if (resultCode == 100) {
                    String filePath = data.getStringExtra("filePath");
                    LogUtil2.log(filePath);
                    Bitmap bitmap = BitmapUtil.decodeSampledBitmap(filePath, 1200, 1200);
                    BitmapUtil.saveBitmap(bitmap, 90, filePath, Bitmap.CompressFormat.JPEG);
                    licensePhotoPath = filePath;
                    licensePhotoView.setBackground(null);
                    licensePhotoView.setImageBitmap(bitmap);
                }
                break;
            case 2:// 本地相册
                // Returns early when the album gives back no data or no URI.
                if (data == null || data.getData() == null) {
                    return;
                }
                Uri imageUri = data.getData();//选择照片返回的uri
                try {
                    // Copies the chosen image into the cache directory as license.jpg, then
                    // reduces and resaves it in the same way as the picked-file branch.
                    String filePath = FileUtil.saveStreamToFile(FileUtil.getCacheDir(),
                            "license.jpg",
                            getContentResolver().openInputStream(imageUri));      //将图片保存并返回路径
                    Bitmap bitmap = BitmapUtil.decodeSampledBitmap(filePath, 1200, 1200);                           //获得图片的bitmap
                    BitmapUtil.saveBitmap(bitmap, 90, filePath, Bitmap.CompressFormat.JPEG);
                    licensePhotoPath = filePath;
                    licensePhotoView.setBackground(null);
                    licensePhotoView.setImageBitmap(bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 130:
                // Any result code other than 1000 is ignored, with no photo stored.
                if (resultCode != 1000) {
                    return;
                }
                File cacheDir = FileUtil.getSaveFile(getApplicationContext());
                // Only the front photo is recognized. Recognition reads the save file directly,
                // while the copy below gets a name made from the current time, so the front and
                // back copies do not overwrite each other.
                if (photoType == 1) {
                    recognizeLicense();
                }
                try {
                    String path = FileUtil.saveStreamToFile(FileUtil.getCacheDir(),          //保存路径
                            Long.toString(System.currentTimeMillis()).concat(".jpg"),          //保存文件的名字
                            new FileInputStream(cacheDir));                                          //待保存的流
                    handlePhoto(path);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            // The car type screen returns a ClassifyBean under "bean"; its brand, model and color
            // names are joined with single spaces.
            case 2002:

                if (resultCode == RESULT_OK) {
                    carBrandBean = (ClassifyBean) data.getSerializableExtra("bean");
                    carBrandText.setText(carBrandBean.getBrandName() + " " + carBrandBean.getModelName() +" "+ carBrandBean.getColorName());
                }
                break;

            default:
                break;
        }

    }


    /**
     * Routes each click by view id; the plate, date and photo handlers open dialogs or screens
     * that later fill the form.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.driver_auth_next_updatequ) { // 车牌
            showPlateDialog();
        } else if (view.getId() == R.id.nitial_car_brand) { // 品牌型号

            startActivityForResult(new Intent(this, SelectCartypeAty.class), 2002);
        } else if (view.getId() == R.id.hecheng) { // 合乘协议
            // The router returns an Intent for the about screen; the type extra 26 is passed to
            // it.
            Intent intent = (Intent) Router.navigate(this, "activity://app.AboutAty");
            intent.putExtra("type", 26);
            startActivity(intent);
        } else if (view.getId() == R.id.nitial_accreditation_date) { // 注册日期
            // Shows the picker and sets its listener again on each click, so only the latest
            // listener handles the choice.
            timePicker.show();
            timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    registrationDateText.setText(dateFormat.format(date));//日期-年-月-日
                    // Integer division drops the milliseconds, so a date at 10:00:00.500 is stored
                    // as whole seconds.
                    registrationDate = date.getTime() / 1000;
                    engineNumberInput.setCursorVisible(true);
                }
            });
        } else if (view.getId() == R.id.driver_auth_license) { // 行驶证照片
            showPhotoPopup();
        } else if (view.getId() == R.id.driver_auth_commit) { // 提交数据
            // Sends the current form text and the stored fields. licensePhotoPath is "" when no
            // front or picked image was set, and backPhotoPath is null when no back photo was
            // taken.
            presenter.submitVehicleAuth(plateText.getText().toString(),
                    ownerNameInput.getText().toString(),
                    carBrandText.getText().toString(),
                    registrationDate,
                    engineNumberInput.getText().toString(),
                    certifyId,
                    licensePhotoPath,
                    backPhotoPath);

        }else if (view.getId() == R.id.driving_xxz_home) {
            openCamera(1);
        } else if (view.getId() == R.id.driving_xxz_back) {
            openCamera(2);
        }
    }

    /**
     * The view fields used below are assigned in initData, so they must already be set when
     * super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarRes(R.string.ride_owner_auth,"",false,0,null);
        // The "from" extra picks the mode: "driverfragment" for a first submission, "update" to
        // edit a cached certification, and any other value leaves the defaults.
        fromSource = getIntent().getStringExtra("from");
        // The cached user must exist, because its certify id is read at once.
        vehicleUser = (UserEntry.DataBean.UserBean) SpUtils.getObject(this, "user");
        certifyId = vehicleUser.getCertify_id();
        Log.i("DriverFragment", "========certify_id:2 ==" + certifyId);
        if ("driverfragment".equals(fromSource)) {
            remarkText.setVisibility(View.VISIBLE);
            commitButton.setText("提交审核");
        } else if ("update".equals(fromSource)) {
            remarkText.setVisibility(View.GONE);
            commitButton.setText("修改提交");
            // Update mode fills every field from the cached bean and loads the stored license
            // photo with Glide; if no bean is cached, the form stays empty.
            certifyBean = (CertificationstatusBean.DataBean.CertifyTwoBean) SpUtils.getObject(this, "beanTwo");
            if (certifyBean != null) {
                plateText.setText(certifyBean.getLicence_plate());
                ownerNameInput.setText(certifyBean.getOwner_name());
                this.carBrandText.setText(certifyBean.getVehicle_brand());
                registrationDateText.setText(DateUtils2.formatDate(certifyBean.getVehicle_registration_date()));
                engineNumberInput.setText(certifyBean.getEngine_number());
                // Keeping the bean's date here means resubmitting without picking a new date sends
                // the stored value.
                registrationDate = certifyBean.getVehicle_registration_date();
                licensePhotoView.setBackground(null);
                Glide.with(this)
                        .load(certifyBean.getDriving_permit_photo()).into(licensePhotoView);
            }
        }
        // The picker is built here, starting at today, and the date click handler in onClick uses
        // it.
        timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePicker.setTime(new Date());
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);
    }

    /**
     * Clears the cache directory that holds the photo copies and license.jpg, then recycles every
     * non-null bitmap that handlePhoto decoded.
     */
    @Override
    protected void onDestroy() {
        FileUtil.clearDir(FileUtil.getCacheDir());
        for (int i = 0, len = bitmapList.size(); i < len; i++) {
            if (bitmapList.get(i) != null) {
                bitmapList.get(i).recycle();
            }
        }
        super.onDestroy();
    }
}
