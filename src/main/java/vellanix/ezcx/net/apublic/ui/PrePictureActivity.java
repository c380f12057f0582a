/*
 * Shows a captured photo full screen so the user can keep or discard it, with the file path passed
 * in through the launching intent. onCreate finds the views, records whether the activity is being
 * recreated, then calls loadAndRotatePicture. That method decodes a downsampled bitmap and, only
 * on a first launch, rotates it by the display rotation and writes it back over the same file.
 * Confirm returns result code 100, back finishes without setting a result, and onDestroy recycles
 * the bitmap.
 */
package vellanix.ezcx.net.apublic.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.utils.BitmapUtil;

/**
 * @features 图片预览页
 */

public class PrePictureActivity extends Activity implements View.OnClickListener{

    private ImageView mPreviewImage;
    private ImageView mBackButton;
    private ImageView mConfirmButton;

    private Bitmap mBitmap;
    private boolean restored;

    /**
     * The context is cast to Activity, so callers must pass an Activity or a ClassCastException is
     * thrown; resultCode is used as the request code.
     */
    public static void start(Context context, String path, int resultCode) {
        Intent pictureIntent = new Intent(context, PrePictureActivity.class);
        pictureIntent.putExtra("filePath", path);
        ((Activity) context).startActivityForResult(pictureIntent, resultCode);
    }

    public void loadAndRotatePicture() {
        Intent intent = getIntent();
        String filePath = intent.getStringExtra("filePath");
        // 加载缩略图
        mBitmap = BitmapUtil.decodeSampledBitmap(filePath, 720, 1280);

        // The first pass overwrites the source file with the rotated image, so on a recreated
        // activity the file is already turned and rotating again would turn it twice.
        if (!restored) {
            // 获取当前屏幕的旋转角
            int rotateAngle = TackPictureActivity.getDisplayRotation(this);
            Matrix matrix = new Matrix();
            matrix.setRotate(rotateAngle);
            mBitmap = Bitmap.createBitmap(mBitmap,0,0, mBitmap.getWidth(),mBitmap.getHeight(),matrix,true);
            BitmapUtil.saveBitmap(mBitmap, 100, filePath, Bitmap.CompressFormat.JPEG);
        }
        mPreviewImage.setImageBitmap(mBitmap);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_preview_picture_back) {
            // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
            finish();
        } else if (id == R.id.iv_preview_picture_confirm) {
            setResult(100);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.activity_pre_picture);
        mPreviewImage = findViewById(R.id.iv_preview_picture_image);
        mBackButton = findViewById(R.id.iv_preview_picture_back);
        mConfirmButton = findViewById(R.id.iv_preview_picture_confirm);

        mBackButton.setOnClickListener(this);
        mConfirmButton.setOnClickListener(this);
        // Must be set before loadAndRotatePicture runs, because that method reads it to decide
        // whether to rotate.
        restored = bundle != null;
        loadAndRotatePicture();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBitmap.recycle();
        mBitmap = null;
    }

}
