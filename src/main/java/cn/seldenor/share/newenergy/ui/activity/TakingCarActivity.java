/*
 * Runs the car-photo step of an order: the user photographs the front, rear, left and right of the
 * car, picks inspection tags and types a remark, then submits everything through the presenter.
 * Tapping a photo slot records which side is being shot and opens the image popup. The result
 * comes back through onActivityResult, and onPhotoObtained downsamples the image, shows it and
 * stores its path for that side. Submitting needs all four paths, while the skip link sends only
 * the order id and coordinates. On destroy the cache directory is cleared and every decoded bitmap
 * is recycled.
 */
package cn.seldenor.share.newenergy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.share.newenergy.R;
import cn.seldenor.share.newenergy.presenter.TakingCarPresenter;
import cn.seldenor.share.newenergy.ui.adapter.TagsAdapter;
import cn.seldenor.share.newenergy.widget.ImageSelectPopup;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerMultiAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.BitmapUtil;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.utils.LogUtil2;

/**
 * @Title: TakingCarActivity.java
 * @Description: 拍照
 */

public class TakingCarActivity extends BaseActivity<TakingCarActivity, TakingCarPresenter>
        implements View.OnClickListener {

    private ImageView imageOne;
    private ImageView imageTwo;
    private ImageView imageThree;
    private ImageView imageFour;
    private EditText remarkEdit;
    private RecyclerView recyclerView;
    private TextView skipText, commitText;
    /**
     * One entry per string in the check_car_tags array, in the same order; each entry's selected
     * flag is flipped by taps and read by getTagsJson.
     */
    private List<TagsAdapter.TagItem> tags;
    private TagsAdapter tagsAdapter;
    private ImageSelectPopup photoHelper;
    /**
     * A path stays null until a photo for that side arrives; checkPhotosUploaded treats null or
     * empty as not taken.
     */
    private String frontImagePath;
    private String behindImagePath;
    private String leftImagePath;
    private String rightImagePath;
    /**
     * The side being shot: 1 front, 2 rear, 3 left, 4 right. It is set before the popup opens and
     * read when the result returns, so only one capture can be in flight at a time.
     */
    private int currentPhotoType;
    private int orderId;
    private double lat;
    private double lng;
    /**
     * Holds every bitmap ever decoded, including ones later replaced by a retake, so onDestroy can
     * recycle them all.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();

    /**
     * 检查照片是否已拍完
     */
    private boolean checkPhotosUploaded() {
        // Checks run in the order front, rear, left, right, so only the first missing side is
        // reported and the method then returns false.
        if (TextUtils.isEmpty(frontImagePath)) {
            ToastUtil.showShortToast(getApplicationContext(), getString(R.string.upload_front_img));
            return false;
        }
        if (TextUtils.isEmpty(behindImagePath)) {
            ToastUtil.showShortToast(getApplicationContext(), getString(R.string.upload_behind_img));
            return false;
        }
        if (TextUtils.isEmpty(leftImagePath)) {
            ToastUtil.showShortToast(getApplicationContext(), getString(R.string.upload_left_img));
            return false;
        }
        if (TextUtils.isEmpty(rightImagePath)) {
            ToastUtil.showShortToast(getApplicationContext(), getString(R.string.upload_right_img));
            return false;
        }
        return true;
    }

    private void submitOrder() {
        if (checkPhotosUploaded()) {
            String remark = remarkEdit.getText().toString();
            // The remark goes through as typed, including an empty string.
            presenter.submitTakingCar(orderId, frontImagePath, behindImagePath, leftImagePath, rightImagePath, getTagsJson(), remark, lat, lng);
        }
    }

    /**
     * 获取标签字符串
     */
    private String getTagsJson() {
        // Builds a JSON array of the texts of the selected tags, in list order. For example, tags
        // A, B, C with only B selected give ["B"], and no selection gives [].
        int count = tags.size();
        JSONArray tagArray = new JSONArray();
        for (int position = 0; position < count; position++) {
            if (tags.get(position).isSelected()) {
                tagArray.put(tags.get(position).getText());
            }
        }
        LogUtil2.log("tags = " + tagArray.toString());
        return tagArray.toString();
    }

    private void submitBasicOrder() {
        // Skip path: the photos, tags and remark are sent as null, so only the order id and the
        // location reach the presenter.
        presenter.submitTakingCar(orderId, null, null, null, null, null, null, lat, lng);
    }

    public static void start(Context context, int orderId, double lat, double lng) {
        // These extra keys must match the ones read in clearFirstResume; a missing extra is read
        // back as 0.
        Intent intent = new Intent(context, TakingCarActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        context.startActivity(intent);
    }

    /**
     * @param type 照片类型 1 车头 2 车尾 3 车左 4 车右
     */
    private void takePhoto(int type) {
        currentPhotoType = type;
        if (photoHelper == null) {
            // The popup is built once and reused for later shots, with the gallery option hidden
            // so only the camera is offered.
            photoHelper = new ImageSelectPopup(TakingCarActivity.this, 1, 2);
            photoHelper.hideGalleryOption();
        }
        photoHelper.setFileName(Long.toString(System.currentTimeMillis()).concat(".jpg"));
        photoHelper.setFileName(Long.toString(System.currentTimeMillis()).concat(".jpg"));
        // Passes the reference image resource for the chosen side; any type outside 1 to 4 leaves
        // the previous setting in place.
        if (type == 1) {
            photoHelper.setImageSize(R.mipmap.photograph_car_headstock);
        } else if (type == 2) {
            photoHelper.setImageSize(R.mipmap.photograph_car_tailstock);
        } else if (type == 3) {
            photoHelper.setImageSize(R.mipmap.photograph_left_car);
        } else if (type == 4) {
            photoHelper.setImageSize(R.mipmap.photograph_right_car);
        }
        photoHelper.show();
    }

    private void onPhotoObtained(String path) {
        // Decodes the photo within 720 by 1280, then overwrites the file at the same path as JPEG
        // at quality 90. The submitted file is therefore the reduced copy.
        Bitmap bitmap = BitmapUtil.decodeSampledBitmap(path, 720, 1280);
        BitmapUtil.saveBitmap(bitmap, 90, path, Bitmap.CompressFormat.JPEG);
        LogUtil2.log(path);
        // A retake for the same side replaces both the preview and the stored path. Any other
        // value, such as the initial 0, stores no path, though the bitmap is still tracked.
        if (currentPhotoType == 1) {
            imageOne.setImageBitmap(bitmap);
            frontImagePath = path;
        } else if (currentPhotoType == 2) {
            imageTwo.setImageBitmap(bitmap);
            behindImagePath = path;
        } else if (currentPhotoType == 3) {
            imageThree.setImageBitmap(bitmap);
            leftImagePath = path;
        } else if (currentPhotoType == 4) {
            imageFour.setImageBitmap(bitmap);
            rightImagePath = path;
        }
        bitmaps.add(bitmap);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ne_taking_cars;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // Reads the extras written by start. Missing values fall back to 0 for the order id and
        // both coordinates.
        orderId = getIntent().getIntExtra("orderId", 0);
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        tags = new ArrayList<>();
        List<String> tagArray = Arrays.asList(getResources().getStringArray(R.array.check_car_tags));
        for (int index = 0, count = tagArray.size(); index < count; index++) {
            TagsAdapter.TagItem tagItem = new TagsAdapter.TagItem();
            tagItem.setText(tagArray.get(index));
            tags.add(tagItem);
        }
        // This uses recyclerView, which initData assigns, so initData must run before this method.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        tagsAdapter = new TagsAdapter(this, R.layout.item_ne_tags, tags);
        recyclerView.setAdapter(tagsAdapter);
        tagsAdapter.setOnItemClickListener(new RecyclerMultiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder viewHolder, int position) {
                // Toggles selection in the backing list and redraws only that cell; getTagsJson
                // reads the same flags at submit time.
                tags.get(position).setSelected(!tags.get(position).isSelected());
                tagsAdapter.notifyItemChanged(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    @Override
    protected TakingCarPresenter createPresenter() {
        return new TakingCarPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        // The skip label has no click listener of its own; its clickable span handles skipping.
        recyclerView = findViewById(R.id.rv_tags);
        imageOne = findViewById(R.id.iv_takingcars_one);
        imageTwo = findViewById(R.id.iv_takingcars_two);
        imageThree = findViewById(R.id.iv_takingcars_three);
        imageFour = findViewById(R.id.iv_takingcars_four);
        remarkEdit = findViewById(R.id.et_takingcars_remark);
        skipText = findViewById(R.id.tv_skip);
        commitText = findViewById(R.id.tv_takingcars_commit);
        imageOne.setOnClickListener(this);
        imageTwo.setOnClickListener(this);
        imageThree.setOnClickListener(this);
        imageFour.setOnClickListener(this);
        commitText.setOnClickListener(this);

        //设置 基础 跳过 文案

        skipText.setText(SpannableUtil.applySpans(getApplicationContext(), R.color.colorAccent, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                submitBasicOrder();
            }
        }, getString(R.string.taking_cars_prompt), new String[]{getString(R.string.taking_cars_prompt2)}));
        // Without LinkMovementMethod, taps on a ClickableSpan in a TextView are not delivered, so
        // the skip link would do nothing.
        skipText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void markSharedAndNavigate() {
        // Loads the cached user object, sets shared_order_state to 1 and writes it back under the
        // same key, so later reads of the cached user see the new state.
        UserEntry.DataBean.UserBean userBean = (UserEntry.DataBean.UserBean) SpUtils.getObject(getApplicationContext(), "user");
        userBean.setShared_order_state(1);
        SpUtils.putObject(getApplicationContext(), "user", userBean);
        ToUseCarActivity.start(this, orderId);
        //关闭去取车页面
        ActivityUtils.finishActivities(ToGetCarActivity.class.getName(), TakingCarActivity.class.getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent ends handling for both request codes, so a result with no data records no
        // photo.
        if (data == null) return;
        if (requestCode == 1) {
            // Request code 1 expects the file path in the filePath extra.
            String path = data.getStringExtra("filePath");
            onPhotoObtained(path);
        } else if (requestCode == 2) {
            // Request code 2 carries a content Uri. The stream is copied to a timestamped .jpg in
            // the cache directory so that the rest of the flow can work with a file path.
            if (resultCode == RESULT_OK && data.getData() != null) {
                Uri uri = data.getData();
                try {
                    String filePath = FileUtil.saveStreamToFile(FileUtil.getCacheDir(), Long.toString(System.currentTimeMillis()).concat(".jpg"), getContentResolver().openInputStream(uri));
                    onPhotoObtained(filePath);
                } catch (FileNotFoundException e) {
                    // If the Uri cannot be opened, the stack trace is printed and no photo is
                    // recorded for the current side.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; the four image slots map to the side codes 1 to 4 used by
        // takePhoto.
        int id = view.getId();
        if (id == R.id.tv_takingcars_commit) {
            submitOrder();
        } else if (id == R.id.iv_takingcars_one) {
            takePhoto(1);
        } else if (id == R.id.iv_takingcars_two) {
            takePhoto(2);
        } else if (id == R.id.iv_takingcars_three) {
            takePhoto(3);
        } else if (id == R.id.iv_takingcars_four) {
            takePhoto(4);
        }
    }

    @Override
    public void onDestroy() {
        // 删除临时文件夹
        FileUtil.clearDir(FileUtil.getCacheDir());

        // 回收位图
        for (int i = 0; i < bitmaps.size(); i++) {
            // Null entries are skipped; each stored bitmap is recycled, including those no longer
            // on screen.
            if (bitmaps.get(i) != null) {
                bitmaps.get(i).recycle();
            }
        }
        super.onDestroy();
    }
}
