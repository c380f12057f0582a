/*
 * Shows a full-screen camera preview where the user can focus, toggle the torch and capture a JPEG
 * to a path given by the caller. The saved file is handed to a preview screen, and its path is
 * passed back as this screen's result. Control runs from onCreate to the camera permission
 * request, which on grant adds a SurfaceView. That surface's surfaceCreated callback opens and
 * starts the camera, and surfaceDestroyed releases it. The camera, cameraParams and capturing
 * fields are shared by all handlers; capturing blocks a second capture and any focusing until the
 * picture callback clears it.
 */
package cn.seldenor.share.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.seldenor.share.R;

import ezcx.seldenor.thirdlibrary.permissionlib.EasyPermissions;
import ezcx.seldenor.thirdlibrary.permissionlib.PermissionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import vellanix.ezcx.net.apublic.utils.LogUtil2;

/**
 * @Description 拍照界面
 */
public class TakePictureActivity extends PermissionActivity implements SurfaceHolder.Callback, View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Null until surfaceCreated opens it, and null again after surfaceDestroyed or a failed open;
     * handlers that touch it check for null first.
     */
    private Camera camera;
    /**
     * Working copy of the camera settings; each method that changes one setting first re-reads it
     * with getParameters, so earlier changes such as focus mode are kept.
     */
    private Camera.Parameters cameraParams = null;
    /**
     * Set just before takePicture and cleared by PictureSaveCallback on success or failure, and by
     * onRestart; while true, further shutter presses and focus requests are ignored.
     */
    private boolean capturing;  // 是否正在拍照
    /**
     * Full output path, the dir extra plus a separator plus the fileName extra, built in onCreate;
     * the JPEG is written here and the same path is returned to the caller.
     */
    private String filePath;

    // 是否开启手电灯
    private ImageView mFlashButton;
    private ImageView takeButton;
    // 返回按钮
    private ImageView backButton;
    // 聚焦按钮
    private ImageView focusButton;
    private ImageView exampleImage;
    private String fileName;

    /**
     * Holds the SurfaceView that is added once camera permission is granted.
     */
    private FrameLayout previewContainer;

    /**
     * 1.请求拍照权限
     */
    private void requestCameraPermission() {
        // The preview surface is added only on grant, so the camera is opened only after the
        // permission is held.
        requestPermission(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                addPreviewSurface();
            }
        }, R.string.permission_camera, Manifest.permission.CAMERA);
    }

    /**
     * 启动摄像头
     * Camera.open(); 如果希望打开指定后置摄像头，则需要遍历传入
     */
    private void openCamera() {

        // Reuses a camera that is already open, so a repeat call does not open the device twice.
        if (camera == null) {
            camera = Camera.open();
        }

        // Sizes, JPEG format and quality are staged on cameraParams and applied in one
        // setParameters call.
        cameraParams = camera.getParameters();
        setPreviewSize();
        setPictureSize();
        cameraParams.setPictureFormat(ImageFormat.JPEG); // 设置图片
        cameraParams.setJpegQuality(100);// 设置照片质量
        camera.setParameters(cameraParams);
        // Rotation comes from getDisplayRotation, so the preview matches the current screen
        // orientation.
        camera.setDisplayOrientation(getDisplayRotation(this));
        camera.startPreview();
        camera.cancelAutoFocus();
    }

    /**
     * 添加 SurfaceView 视图
     */
    private void addPreviewSurface() {

        // The surface is created in code to fill the container; camera work waits for the
        // surfaceCreated callback registered below.
        SurfaceView mSurfaceView = new SurfaceView(this);
        mSurfaceView.setLayoutParams(new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        previewContainer.addView(mSurfaceView);

        SurfaceHolder mSurfaceHolder = mSurfaceView.getHolder();
        // Push-buffer type is needed by older platforms for a camera preview; newer ones ignore
        // it.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.setKeepScreenOn(true);
        // Registering this activity as the callback is what leads to openCamera, through
        // surfaceCreated.
        mSurfaceHolder.addCallback(this);
    }

    /**
     * 设置图片大小
     */
    private void setPictureSize() {
        List<Camera.Size> sizeList = cameraParams.getSupportedPictureSizes();
        int pictureW, pictureH;
        // Starts from the first supported size and takes any later size that is at least as large
        // in both width and height, so the result is the end of a chain of ever-larger sizes, not
        // always the largest area. For example, 1280x720, 1920x1080, 4000x2000, 3000x3000 ends at
        // 4000x2000, since 3000 is under 4000. The list must hold at least one entry for get(0).
        if (sizeList.size() > 1) {
            // 图片宽高
            pictureW = sizeList.get(0).width;
            pictureH = sizeList.get(0).height;

            // 设置图片宽高
            for (Camera.Size size : sizeList) {
                if (size.width >= pictureW && size.height >= pictureH) {
                    pictureW = size.width;
                    pictureH = size.height;
                }
            }
        } else {
            pictureW = sizeList.get(0).width;
            pictureH = sizeList.get(0).height;
        }
        LogUtil2.log("PictureW = " + pictureW + ",PictureH = " + pictureH);
        cameraParams.setPictureSize(pictureW, pictureH);
    }

    /**
     * 设置预览
     */
    private void setPreviewSize() {
        List<Camera.Size> sizeList = cameraParams.getSupportedPreviewSizes();
        int previewW, previewH;
        // Same rule as setPictureSize, applied to preview sizes; for example, 640x480, 1280x720,
        // 1920x1080 gives 1920x1080.
        if (sizeList.size() > 1) {
            previewW = sizeList.get(0).width;
            previewH = sizeList.get(0).height;

            // 设置预览宽高
            for (Camera.Size size : sizeList) {
                if (size.width >= previewW && size.height >= previewH) {
                    previewW = size.width;
                    previewH = size.height;
                }
            }
        } else {
            previewW = sizeList.get(0).width;
            previewH = sizeList.get(0).height;
        }
        LogUtil2.log("PreviewW = " + previewW + ",PreviewH = " + previewH);
        cameraParams.setPreviewSize(previewW, previewH);
    }

    private void goToPrePicture() {
        // The request code 1 passed here is the one onActivityResult checks for.
        PrePictureActivity.start(this, filePath, 1);
    }

    /**
     * Runs when takePicture delivers the JPEG bytes. Any exception while saving, showing the toast
     * or navigating lands in the catch, which still clears capturing so the shutter works again.
     */
    private final class PictureSaveCallback implements Camera.PictureCallback {
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                saveImage(data);
                Toast.makeText(getApplicationContext(), R.string.photograph_success, Toast.LENGTH_SHORT).show();
                // The camera stops its preview after a capture, so it is restarted before leaving
                // for the preview screen.
                camera.startPreview();
                // 跳转到 PrePictureActivity 显示图片预览
                goToPrePicture();
                // 重置是否正在拍摄
                capturing = false;

            } catch (Exception ex) {
                ex.printStackTrace();
                capturing = false;
            }
        }
    }

    /**
     * 获取相机当前预览方向（确保相机预览和显示方向一致）
     */
    public static int getDisplayRotation(Activity activity) {
        // Maps the display rotation to the degrees given to setDisplayOrientation: ROTATION_0
        // gives 90, ROTATION_90 gives 0, ROTATION_180 gives 270 and ROTATION_270 gives 180; any
        // other value gives 0.
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 90;
            case Surface.ROTATION_90:
                return 0;
            case Surface.ROTATION_180:
                return 270;
            case Surface.ROTATION_270:
                return 180;
        }
        return 0;
    }

    public static void start(Context context, String dir, String fileName, int exampleImageResId, int requestCode) {
        // The context is cast to Activity for startActivityForResult, so it must be one. The three
        // extras are read back in onCreate, and an exampleImageResId of 0 means no example image.
        Intent intent = new Intent(context, TakePictureActivity.class);
        intent.putExtra("dir", dir);
        intent.putExtra("fileName", fileName);
        intent.putExtra("exampleResId", exampleImageResId);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 关闭手电灯
     */
    public void turnOffFlash() {
        if (camera != null) {
            // Re-reads the parameters, so only the flash mode changes.
            cameraParams = camera.getParameters();
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(cameraParams);
        }
    }

    /**
     * 打开手电灯
     */
    public void turnOnTorch() {
        if (this.camera != null) {
            cameraParams = this.camera.getParameters();
            // Torch mode keeps the flash lit continuously, not just during a shot.
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            this.camera.setParameters(cameraParams);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Without camera permission this screen cannot work, so it closes.
        finish();
    }

    public void saveImage(byte[] data) throws IOException {
        // Creates or overwrites the file at filePath with the raw JPEG bytes; an IOException goes
        // up to PictureSaveCallback.
        File imageFile = new File(filePath);
        FileOutputStream fos = null;
        fos = new FileOutputStream(imageFile);
        fos.write(data);
        fos.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches goToPrePicture, and result 100 from the preview screen means the
        // photo was accepted. The path is then passed back under the same code 100 and this screen
        // closes; any other result leaves the camera screen open.
        if (requestCode == 1 && resultCode == 100) {
            Intent intent = new Intent();
            intent.putExtra("filePath", filePath);
            setResult(100, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_take_picture_back) {
            // 返回
            finish();
        } else if (v.getId() == R.id.iv_take_picture_flash) {
            // The button's selected state records whether the torch is on, so each tap flips both.
            if (v.isSelected()) {
                v.setSelected(false);
                turnOffFlash();
            } else {
                v.setSelected(true);
                turnOnTorch();
            }
        } else if (v.getId() == R.id.iv_take_picture_focus) {
            // 聚焦  camera 为 null 时点击后崩溃
            if (camera != null) {
                focusCamera();
            }
        } else if (v.getId() == R.id.iv_take_picture_take) {
            // 拍照
            if (camera != null) {
                // 如果没有拍照才能拍照
                if (!capturing) {
                    // Set before takePicture, so a quick second tap or the hardware key cannot
                    // start another capture before the callback runs.
                    capturing = true;
                    camera.takePicture(null, null, new PictureSaveCallback());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 全屏
        Window window = getWindow();
        // Full-screen flags are set before super.onCreate and setContentView, so the window is
        // laid out without the status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_app_activity_take_picture);

        previewContainer = (FrameLayout) findViewById(R.id.fl_container);
        backButton = (ImageView) findViewById(R.id.iv_take_picture_back);
        focusButton = (ImageView) findViewById(R.id.iv_take_picture_focus);
        mFlashButton = (ImageView) findViewById(R.id.iv_take_picture_flash);
        exampleImage = (ImageView) findViewById(R.id.iv_take_picture_example);
        takeButton = (ImageView) findViewById(R.id.iv_take_picture_take);

        backButton.setOnClickListener(this);
        focusButton.setOnClickListener(this);
        mFlashButton.setOnClickListener(this);
        takeButton.setOnClickListener(this);

        // The permission request runs before filePath is built below; filePath is read only once a
        // picture is saved, which comes after the surface callbacks.
        requestCameraPermission();

        fileName = getIntent().getStringExtra("fileName");
        filePath = getIntent().getStringExtra("dir") + File.separator + fileName;
        // Defaults to 0 when no example was given; in that case the example view keeps whatever
        // the layout sets.
        int exampleImageResId = getIntent().getIntExtra("exampleResId", 0);
        if (exampleImageResId != 0) {
            exampleImage.setImageResource(exampleImageResId);
        }
    }

    /**
     * 支持手机上的 拍照键 拍照
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 27 with an open camera starts a capture. A repeat count of 0 ignores
        // auto-repeat from a held key, and the key is still passed on to super.
        if (keyCode == 27 && null != camera) {
            if (event.getRepeatCount() == 0 && !capturing) {
                capturing = true;
                camera.takePicture(null, null, new PictureSaveCallback());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears capturing when the user comes back, for example from the preview screen, so the
        // shutter is not left locked.
        capturing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            focusCamera();
        }
        // Every touch is consumed, but only a down event asks for focus.
        return true;
    }

    /*
     * 聚焦
     */
    private void focusCamera() {
        // Skipped while no camera is open or a capture is in progress.
        if (camera != null && !capturing) {
            cameraParams = camera.getParameters();
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            camera.setParameters(cameraParams);

            // On a successful focus, the lock is released and focus switches to continuous picture
            // mode, except on one device model matched by Build.MODEL, which stays in auto mode. A
            // failed focus leaves the auto mode set above.
            camera.autoFocus(new Camera.AutoFocusCallback() {
                public void onAutoFocus(boolean flag, Camera camera) {
                    // 聚焦完成
                    if (flag) {
                        camera.cancelAutoFocus();

                        if (!Build.MODEL.equals("KORIDY H30")) {
                            cameraParams = camera.getParameters();
                            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        } else {
                            cameraParams = camera.getParameters();
                            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        }
                        camera.setParameters(cameraParams);
                    }
                }
            });
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
        // Each surface size change, including the first one after creation, triggers a focus.
        if (camera != null) {
            focusCamera();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        // openCamera starts the preview before a display is attached; the display is then set here
        // and the preview started again.
        try {
            openCamera();
            camera.setPreviewDisplay(surfaceholder);
            // 显示的时候旋转角度
            camera.setDisplayOrientation(getDisplayRotation(this));
            camera.startPreview();
        } catch (Exception exception) {
            // Any failure releases a camera that was opened and closes the screen.
            exception.printStackTrace();
            if (camera != null) {
                camera.release();
                camera = null;
            }
            finish();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        if (camera != null) {
            // Stops and releases the camera when the surface goes away, for example when the
            // activity leaves the foreground; the next surfaceCreated opens it again.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

}
