/*
 * Previews the photo at the filePath extra and lets the user confirm it or go back. On first
 * creation loadPicture downsamples the file, rotates it by TakePictureActivity's display rotation
 * and writes it back over the same path as a JPEG. On re-creation it only decodes, because the
 * file is already rotated. Confirm finishes with result code 100; back finishes without setting a
 * result.
 */
package cn.seldenor.share.newenergy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.seldenor.share.newenergy.R;

import vellanix.ezcx.net.apublic.utils.BitmapUtil;

/**
 * 图片预览页
 */
public class PrePictureActivity extends Activity implements View.OnClickListener {
    private ImageView previewImage;
    private ImageView backButton;
    private ImageView confirmButton;
    private Bitmap bitmap;
    /**
     * True when the screen is re-created from saved state; it stops loadPicture from rotating and
     * saving the file a second time.
     */
    private boolean restored;

    public static void start(Context context, String path, int requestCode) {
        Intent intent = new Intent(context, PrePictureActivity.class);
        intent.putExtra("filePath", path);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ne_pre_picture);
        previewImage = findViewById(R.id.iv_preview_picture_image);
        backButton = findViewById(R.id.iv_preview_picture_back);
        confirmButton = findViewById(R.id.iv_preview_picture_confirm);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        restored = savedInstanceState != null;
        loadPicture();
    }

    public void loadPicture() {
        String path = getIntent().getStringExtra("filePath");
        bitmap = BitmapUtil.decodeSampledBitmap(path, 720, 1280);
        if (!restored) {
            Matrix matrix = new Matrix();
            matrix.setRotate(TakePictureActivity.getDisplayRotationDegrees(this));
            // Rotating and then saving at quality 100 over the same path changes the file on disk,
            // so any later reader of that path sees the rotated image.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            BitmapUtil.saveBitmap(bitmap, 100, path, Bitmap.CompressFormat.JPEG);
        }
        previewImage.setImageBitmap(bitmap);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pixel memory; the bitmap must not be used after this.
        bitmap.recycle();
        bitmap = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_preview_picture_back) {
            // No result is set here, so the caller receives RESULT_CANCELED.
            finish();
        } else if (v.getId() == R.id.iv_preview_picture_confirm) {
            setResult(100);
            finish();
        }
    }
}
