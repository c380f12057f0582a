/*
 * Collects two photos and returns their file paths to the caller. Tapping either image stores the
 * target slot in pickTarget and opens an ImageSelectPopup with its gallery option hidden.
 * onActivityResult gets a path for request 1, or a content URI for request 2 that is first copied
 * to the image directory; loadPhoto then shrinks, re-saves and shows it in that slot. Commit
 * finishes with RESULT_OK and extras "face" and "around" only when both slots are filled.
 */
package cn.seldenor.share.newenergy.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.share.newenergy.R;
import cn.seldenor.share.newenergy.widget.ImageSelectPopup;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.BitmapUtil;
import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 上传环境
 */

public class UploadPictureActivity extends BaseActivity implements View.OnClickListener {

    private ImageView faceImageView;
    private ImageView aroundImageView;
    private TextView commitView;
    /**
     * Every decoded bitmap, including those later replaced in a slot, so onDestroy can recycle
     * them all.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    private ImageSelectPopup photoDialog;
    private String facePhotoPath;
    private String aroundPhotoPath;
    /**
     * 1 for the first slot, 2 for the second; set when the popup opens and read when the result
     * comes back.
     */
    private int pickTarget;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen does no network work.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ne_upload_pictures;
    }

    @Override
    protected void initData() {
        super.initData();
        faceImageView = (ImageView) findViewById(R.id.iv_environment_face);
        aroundImageView = (ImageView) findViewById(R.id.iv_environment_beyond);
        commitView = (TextView) findViewById(R.id.tv_commit);
        faceImageView.setOnClickListener(this);
        aroundImageView.setOnClickListener(this);
        commitView.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath;
        // A result with no data Intent is ignored for both request codes.
        if (data != null) {
            if (requestCode == 2) {
                if (resultCode == RESULT_OK && data.getData() != null) {
                    //获得图片的uri
                    Uri uri = data.getData();
                    //得到图片的路径
                    try {
                        // The content stream is copied to a new jpg named by the current
                        // millisecond time. If the URI cannot be opened, the trace is printed and
                        // no photo is loaded.
                        filePath = FileUtil.saveStreamToFile(
                                FileUtil.getImageDir(),
                                Long.toString(System.currentTimeMillis()).concat(".jpg"),
                                getContentResolver().openInputStream(uri));
                        loadPhoto(filePath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 1) {
                // Request 1 takes the path from the "filePath" extra without checking resultCode.
                filePath = data.getStringExtra("filePath");
                loadPhoto(filePath);
            }
        }
    }

    private void loadPhoto(String filePath) {
        // Decodes within 720x1280, then overwrites the same file as JPEG at quality 90, so the
        // returned path points to the reduced image.
        Bitmap bitmap = BitmapUtil.decodeSampledBitmap(filePath, 720, 1280);
        BitmapUtil.saveBitmap(bitmap, 90, filePath, Bitmap.CompressFormat.JPEG);
        LogUtil2.log(filePath);
        // Any pickTarget other than 1 or 2 leaves both slots unchanged, though the bitmap is still
        // kept for recycling.
        switch (pickTarget) {
            default:
                break;
            case 1:
                faceImageView.setImageBitmap(bitmap);
                facePhotoPath = filePath;
                break;
            case 2:
                aroundImageView.setImageBitmap(bitmap);
                aroundPhotoPath = filePath;
                break;
        }
        bitmaps.add(bitmap);
    }

    @Override
    public void onClick(View v) {
        int target;
        int id = v.getId();
        if (id == R.id.tv_commit) {
            // The first slot is checked before the second, so only one missing-photo toast shows
            // per tap.
            if (TextUtils.isEmpty(facePhotoPath)) {
                ToastUtil.showShortToast(getApplicationContext(), getString(R.string.upload_face_photo));
                return;
            }
            if (TextUtils.isEmpty(aroundPhotoPath)) {
                ToastUtil.showShortToast(getApplicationContext(), getString(R.string.upload_around_photo));
                return;
            }
            submitResult();
            return;
        } else if (id == R.id.iv_environment_face) {
            target = 1;
        } else if (id == R.id.iv_environment_beyond) {
            target = 2;
        } else {
            return;
        }
        openPhotoDialog(target);
    }

    private void submitResult() {
        Intent intent = new Intent();
        intent.putExtra("face", facePhotoPath);
        intent.putExtra("around", aroundPhotoPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void openPhotoDialog(int target) {
        pickTarget = target;
        if (photoDialog == null) {
            photoDialog = new ImageSelectPopup(this, 1, 2);
            photoDialog.hideGalleryOption();
        }
        // A new timestamp name per open keeps each capture in its own file.
        photoDialog.setFileName(Long.toString(System.currentTimeMillis()).concat(".jpg"));
        photoDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Recycles every kept bitmap before super.onDestroy, skipping null entries from failed
        // decodes.
        int size = bitmaps.size();
        for (int i = 0; i < size; i++) {
            if (bitmaps.get(i) != null) {
                bitmaps.get(i).recycle();
            }
        }
        super.onDestroy();
    }
}
