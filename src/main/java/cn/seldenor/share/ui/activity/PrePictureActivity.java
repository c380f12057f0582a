/*
 * Full-screen preview of a photo stored at a file path. start puts the path under "filePath" and
 * launches for a result. On first creation, onCreate decodes the image, rotates it by
 * TakePictureActivity's display rotation and writes it back over the same file. Confirm sets
 * result code 100 and finishes, back finishes with no result set, and onDestroy recycles the
 * bitmap.
 */
package cn.seldenor.share.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.seldenor.share.R;

import vellanix.ezcx.net.apublic.utils.BitmapUtil;

/**
 * 拍照获取到的图片预览
 */
public class PrePictureActivity extends Activity implements View.OnClickListener {
    private ImageView previewImage;
    private ImageView backButton;
    private ImageView confirmButton;
    private Bitmap bitmap;
    /**
     * True when recreated from saved state; in that case the file has already been rotated and
     * rewritten, so rotating again would turn it twice.
     */
    private boolean restored;

    /**
     * 开启图片预览
     *
     * @param context 当前界面
     * @param path    图片绝对路径
     * @param code    回调标识
     */
    public static void start(Context context, String path, int code) {
        Intent intent = new Intent(context, PrePictureActivity.class);
        intent.putExtra("filePath", path);
        ((Activity) context).startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flags are set before super.onCreate and setContentView so the first
        // layout already hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_app_activity_pre_picture);
        previewImage = (ImageView) findViewById(R.id.iv_preview_picture_image);
        backButton = (ImageView) findViewById(R.id.iv_preview_picture_back);
        confirmButton = (ImageView) findViewById(R.id.iv_preview_picture_confirm);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        restored = savedInstanceState != null;
        loadPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bitmap.recycle();
        bitmap = null;
    }

    /**
     * 加载预览图片
     */
    public void loadPreview() {
        String filePath = getIntent().getStringExtra("filePath");
        //恢复图片旋转
        bitmap = BitmapUtil.decodeSampledBitmap(filePath, 720, 1280);
        if (!restored) {
            Matrix matrix = new Matrix();
            matrix.setRotate(TakePictureActivity.getDisplayRotation(this));
            // The rotated copy, with filtering on, replaces the decoded bitmap and is saved at
            // quality 100 over the source path.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            BitmapUtil.saveBitmap(bitmap, 100, filePath, Bitmap.CompressFormat.JPEG);
        }
        previewImage.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        // Back finishes without a result, confirm sets 100 and then finishes, and any other view
        // returns without action.
        if (v.getId() != R.id.iv_preview_picture_back) {
            if (v.getId() != R.id.iv_preview_picture_confirm) {
                return;
            }
            setResult(100);
        }
        finish();
    }
}
