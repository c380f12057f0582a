/*
 * Lets the user return a rented car by choosing a parking floor, optionally typing a remark, and
 * attaching two photos (one for the front and one for the surroundings), then hands these to the
 * presenter. The photo flow shares state across calls: openPhotoPicker records which slot is being
 * filled in photoTarget, and the result arrives later in onActivityResult, which passes the file
 * to processPhoto. processPhoto then writes the path into the slot that photoTarget names.
 * submitReturn checks that the floor and both photo paths are present before it submits. Every
 * decoded bitmap is kept in photoBitmaps and recycled in onDestroy.
 */
package cn.seldenor.share.newenergy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;

import cn.seldenor.share.newenergy.R;
import cn.seldenor.share.newenergy.presenter.ReturnCarPresenter;
import cn.seldenor.share.newenergy.widget.ImageSelectPopup;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.BitmapUtil;
import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

/**
 * Both photo paths start null, so submitReturn refuses to submit until processPhoto has filled
 * each of them.
 */
public class ReturnCarActivity extends BaseActivity<ReturnCarActivity, ReturnCarPresenter> implements View.OnClickListener {
    private HeadLayout headLayout;
    private TextView locationText;
    private EditText remarkEdit;
    private TextView floorText;
    private ImageView faceImage;
    private ImageView beyondImage;
    private TextView commitText;
    private OptionsPickerView floorPicker;
    private List<String> floorNames;
    private int orderId;
    private String floor;
    private String remark;
    private String facePhotoPath;
    private String aroundPhotoPath;
    /**
     * Holds 1 or 2. It is set before the picker opens and read when the result comes back, so it
     * must not change in between.
     */
    private int photoTarget;
    private ImageSelectPopup photoPicker;
    /**
     * Collects every bitmap shown. A replaced photo stays here until onDestroy recycles it.
     */
    private List<Bitmap> photoBitmaps = new ArrayList<>();

    /**
     * The context must be an Activity because the screen is started for a result; the request code
     * is handed back to the caller unchanged.
     */
    public static void start(Context context, int orderId, String parkingAddress, int request) {
        Intent intent = new Intent(context, ReturnCarActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("parkingAddress", parkingAddress);
        ((Activity) context).startActivityForResult(intent, request);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ne_return_car;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // Defaults to 0 when the extra is missing. This relies on initData having already assigned
        // locationText.
        orderId = getIntent().getIntExtra("orderId", 0);
        String parkingAddress = getIntent().getStringExtra("parkingAddress");
        locationText.setText(parkingAddress);
    }

    @Override
    protected ReturnCarPresenter createPresenter() {
        return new ReturnCarPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = findViewById(R.id.hl_head);
        floorText = findViewById(R.id.tv_floor);
        locationText = findViewById(R.id.tv_location);
        remarkEdit = findViewById(R.id.et_parking_remark);
        faceImage = findViewById(R.id.iv_environment_face);
        beyondImage = findViewById(R.id.iv_environment_beyond);
        commitText = findViewById(R.id.tv_commit);
        headLayout.setOnRightTextClickListener(new HeadLayout.OnRightTextClickListener() {
            @Override
            public void onRightTextClick() {
                WebActivity.start(ReturnCarActivity.this, getString(R.string.return_car_question), "https://api.rides.example/api/content/app/page?id=33");
            }
        });
        floorText.setOnClickListener(this);
        faceImage.setOnClickListener(this);
        beyondImage.setOnClickListener(this);
        commitText.setOnClickListener(this);
        // Takes focus away from the remark field so the screen does not open with that field
        // focused.
        remarkEdit.clearFocus();
    }

    /**
     * Marks the cached user's shared order state as 2 and stores it back under the same key. It
     * then reports RESULT_OK (-1) and closes both this screen and ToUseCarActivity.
     */
    public void finishReturn() {
        UserEntry.DataBean.UserBean userBean = (UserEntry.DataBean.UserBean) SpUtils.getObject(getApplicationContext(), "user");
        userBean.setShared_order_state(2);
        SpUtils.putObject(getApplicationContext(), "user", userBean);
        ToastUtil.showShortToast(getApplicationContext(), getString(R.string.return_car_success));
        setResult(-1);
        ActivityUtils.finishActivities(ToUseCarActivity.class.getName(), ReturnCarActivity.class.getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent (for example, when the picker is cancelled) is ignored, so the slot
        // keeps its previous photo.
        if (data != null) {
            Uri uri;
            switch (requestCode) {
                // For request 2, the picture arrives as a content Uri. It is copied into the cache
                // directory under a millisecond timestamp name so that processPhoto can work on a
                // real file path.
                case 2:
                    if (Activity.RESULT_OK == resultCode && (uri = data.getData()) != null) {
                        try {
                            InputStream photoStream = getContentResolver().openInputStream(uri);
                            String photoName = Long.toString(System.currentTimeMillis()).concat(".jpg");
                            String photoFilePath = FileUtil.saveStreamToFile(FileUtil.getCacheDir(), photoName, photoStream);
                            processPhoto(photoFilePath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // For request 1, the picture is already a file, and its path comes in the
                // "filePath" extra.
                case 1:
                    String photoPath = data.getStringExtra("filePath");
                    processPhoto(photoPath);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_floor) {
            showFloorPicker();
        } else if (vId == R.id.tv_commit) {
            submitReturn();
        } else if (vId == R.id.iv_environment_face) {
            openPhotoPicker(1);
        } else if (vId == R.id.iv_environment_beyond) {
            openPhotoPicker(2);
        }
    }

    /**
     * Each missing field shows its own toast and stops the method, in this order: floor, front
     * photo, surroundings photo. The remark may be empty.
     */
    private void submitReturn() {
        floor = floorText.getText().toString();
        if (TextUtils.isEmpty(floor)) {
            ToastUtil.showShortToast(getApplicationContext(), getString(R.string.please_select_the_parking_floor));
            return;
        }
        if (TextUtils.isEmpty(facePhotoPath)) {
            ToastUtil.showShortToast(getApplicationContext(), getString(R.string.upload_face_photo));
            return;
        }
        if (TextUtils.isEmpty(aroundPhotoPath)) {
            ToastUtil.showShortToast(getApplicationContext(), getString(R.string.upload_around_photo));
            return;
        }
        remark = remarkEdit.getText().toString();
        presenter.submitReturnCar(orderId, floor, remark, facePhotoPath, aroundPhotoPath);
    }

    /**
     * Builds the picker only on the first tap and reuses it afterwards. The floor list comes from
     * the floor string-array resource.
     */
    private void showFloorPicker() {
        if (floorPicker == null) {
            floorPicker = new OptionsPickerView<>(this);
            floorNames = new ArrayList<>();
            floorNames.addAll(Arrays.asList(getResources().getStringArray(R.array.floor)));
            floorPicker.setPicker((ArrayList) floorNames);
            floorPicker.setCyclic(false);
            floorPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int option3) {
                    // option1 is the index of the chosen row in floorNames.
                    setFloor(floorNames.get(option1));
                }
            });
        }
        floorPicker.show();
    }

    /**
     * The popup is created once with request codes 1 and 2, which are the codes onActivityResult
     * handles. It gets a fresh timestamp file name on every open so that earlier photos are not
     * overwritten.
     */
    private void openPhotoPicker(int target) {
        photoTarget = target;
        if (photoPicker == null) {
            photoPicker = new ImageSelectPopup(this, 1, 2);
            photoPicker.hideGalleryOption();
        }
        photoPicker.setFileName(Long.toString(System.currentTimeMillis()).concat(".jpg"));
        photoPicker.show();
    }

    private void setFloor(String position) {
        floorText.setText(position);
    }

    private void processPhoto(String photoPath) {
        // The photo is decoded with the 720 by 1280 size arguments and written back to the same
        // path as a JPEG at quality 90, so the stored file matches what is displayed.
        Bitmap photoBitmap = BitmapUtil.decodeSampledBitmap(photoPath, 720, 1280);
        BitmapUtil.saveBitmap(photoBitmap, 90, photoPath, Bitmap.CompressFormat.JPEG);
        LogUtil2.deleteFile(photoPath);
        // 1: front photo, 2: surroundings photo
        switch (photoTarget) {
            case 1:
                faceImage.setImageBitmap(photoBitmap);
                facePhotoPath = photoPath;
                break;
            case 2:
                beyondImage.setImageBitmap(photoBitmap);
                aroundPhotoPath = photoPath;
                break;
        }
        photoBitmaps.add(photoBitmap);
    }

    @Override
    public void onDestroy() {
        int checksize = photoBitmaps.size();
        for (int i = 0; i < checksize; i++) {
            if (photoBitmaps.get(i) != null) {
                photoBitmaps.get(i).recycle();
            }
        }
        super.onDestroy();
    }
}
