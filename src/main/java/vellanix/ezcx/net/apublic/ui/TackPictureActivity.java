/*
 * Full-screen camera screen that captures one JPEG to a path given by the caller and hands that
 * path back. onCreate wires the buttons and requests the camera permission. Once the permission is
 * granted, a SurfaceView is added, and its holder callbacks drive the camera: surfaceCreated opens
 * it and starts the preview, surfaceChanged refocuses, and surfaceDestroyed releases it. A capture
 * from the shutter button or the camera key sets capturing, and PictureTakenCallback then writes
 * the bytes to filePath, restarts the preview and opens PrePictureActivity with request code 1.
 * When that activity returns result 100, this screen returns filePath under result 100 to its own
 * caller.
 */
package vellanix.ezcx.net.apublic.ui;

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
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import ezcx.seldenor.thirdlibrary.permissionlib.EasyPermissions;
import ezcx.seldenor.thirdlibrary.permissionlib.PermissionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.utils.LogUtil2;

public class TackPictureActivity extends PermissionActivity implements SurfaceHolder.Callback, View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Null until openCamera succeeds and again after surfaceDestroyed releases it, so the callers
     * check it before use.
     */
    private Camera camera;
    /**
     * True from the call to takePicture until PictureTakenCallback finishes; it blocks a second
     * capture and any focusing during a capture, and onRestart also clears it.
     */
    private boolean capturing;
    /**
     * Built in onCreate from the dir extra, a path separator and the fileName extra; the JPEG is
     * written here, and the same string is returned to the caller.
     */
    private String filePath;
    /**
     * Working copy of the camera settings; each method reads it from the camera, edits it and
     * writes it back with setParameters.
     */
    private Camera.Parameters parameters = null;
    private String fileName;
    private FrameLayout container;
    private ImageView backButton;
    private ImageView focusButton;
    private ImageView flashButton;
    private ImageView exampleImage;
    private ImageView takeButton;


    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        // The preview surface is created only after the camera permission is granted.
        requestPermission(new PermissionActivity.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                addPreviewSurface();//实例化surfaceView
            }
        }, R.string.permission_camera, Manifest.permission.CAMERA);
    }

    private void focusCamera() {
        // Skipped during a capture so that settings are not changed while takePicture is in
        // progress.
        if (camera != null && !capturing) {
            parameters = camera.getParameters();
            // Auto mode is set first because a single autoFocus sweep is run next.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            camera.setParameters(parameters);
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    // On success the sweep is cancelled and the camera switches to
                    // continuous-picture focus, except on one device model matched by Build.MODEL,
                    // which stays in auto mode; on failure the auto mode set above remains.
                    if (success) {
                        camera.cancelAutoFocus();
                        if (!Build.MODEL.equals("KORIDY H30")) {
                            parameters = camera.getParameters();
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        } else {
                            parameters = camera.getParameters();
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        }
                        camera.setParameters(parameters);
                    }
                }
            });
        }
    }

    private void openCamera() {
        // An already open camera is reused; only the first call after creation or after a release
        // opens one.
        if (camera == null) {
            try {
                // Camera.open() opens the first back-facing camera; if it throws, the error is
                // logged and the method returns with camera still null and no settings applied.
                camera = Camera.open();
            } catch (RuntimeException e) {
                e.printStackTrace();
                return;
            }
        }
        // Preview size, picture size, JPEG format and full quality are all set on one Parameters
        // object and applied in a single setParameters call.
        parameters = camera.getParameters();
        setPreviewSize();
        setPictureSize();
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setJpegQuality(100);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(TackPictureActivity.getDisplayRotation(this));
        camera.startPreview();//通知摄像头开始将获取的图像输出到surfaceView
        // Clears any focus run left from before; focusing starts again from surfaceChanged, a
        // touch or the focus button.
        camera.cancelAutoFocus();
    }

    /**
     * 实例化surfaceview
     */
    private void addPreviewSurface() {
        // Because the view is only created here, after the permission, surfaceCreated and
        // therefore openCamera only run once the permission is granted.
        SurfaceView surfaceView = new SurfaceView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(layoutParams);
        container.addView(surfaceView);
        // Push-buffer type is what older Android versions need for a camera preview surface; newer
        // versions set it themselves and ignore this call.
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().setKeepScreenOn(true);
        // Registering this activity as the callback ties the surface lifecycle to opening and
        // releasing the camera.
        surfaceView.getHolder().addCallback(this);
    }

    /** 设置保存图片的大小 */
    private void setPictureSize() {
        int w = 0;
        int h = 0;
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();//获取相机支持的图片大小
        // With several sizes, the loop keeps a size only when it is at least as wide and as tall
        // as the current pick. For example, 1280x720, 1920x1080, 1600x1200 gives 1920x1080,
        // because 1600 is narrower; the result can depend on the order of the list.
        if (supportedPictureSizes.size() > 1) {
            w = supportedPictureSizes.get(0).width;//给高宽赋个初始值
            h = supportedPictureSizes.get(0).height;
            for (Camera.Size size : supportedPictureSizes) {//遍历找出最大的size
                if (size.width >= w && size.height >= h) {
                    w = size.width;
                    h = size.height;
                }
            }
        } else {
            // With one supported size, that size is used as it is.
            w = supportedPictureSizes.get(0).width;//给高宽赋个初始值
            h = supportedPictureSizes.get(0).height;
        }
        LogUtil2.log("PictureW = " + w + ",PictureH = " + h);
        parameters.setPictureSize(w, h);
    }

    /** 设置Surface 视图的大小*/
    private void setPreviewSize() {
        int w = 0;
        int h = 0;
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();//获取相机支持的显示大小
        // Same selection rule as setPictureSize, applied to preview sizes.
        if (supportedPreviewSizes.size() > 1) {
            w = supportedPreviewSizes.get(0).width;//给高宽赋个初始值
            h = supportedPreviewSizes.get(0).height;
            for (Camera.Size size : supportedPreviewSizes) {//遍历找出最大的size
                if (size.width >= w && size.height >= h) {
                    w = size.width;
                    h = size.height;
                }
            }
        } else {
            w = supportedPreviewSizes.get(0).width;//给高宽赋个初始值
            h = supportedPreviewSizes.get(0).height;
        }
        LogUtil2.log("PreviewW = " + w + ",PreviewH = " + h);
        parameters.setPreviewSize(w, h);
    }

    private void startPrePicture() {
        // Request code 1 is the one onActivityResult checks for.
        PrePictureActivity.start(this, filePath, 1);
    }

    /**
     * Converts the screen rotation into degrees for Camera.setDisplayOrientation: ROTATION_0 gives
     * 90, ROTATION_90 gives 0, ROTATION_180 gives 270 and ROTATION_270 gives 180; any other value
     * gives 0.
     */
    public static int getDisplayRotation(Activity activity) {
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

    /**
     * Launches without an example image; exampleResId 0 is what onCreate treats as none.
     */
    public static void startTackPicture(Context context, String dir, String fileName, int requestCode) {
        startTackPictureForResult(context, dir, fileName, 0, requestCode);
    }

    /**
     * context must be an Activity, since it is cast to one to start for a result; on success the
     * caller receives result code 100 with a filePath extra.
     */
    public static void startTackPictureForResult(Context context, String dir, String fileName, int exampleResId, int requestCode) {
        Intent intent = new Intent(context, TackPictureActivity.class);
        intent.putExtra("dir", dir);
        intent.putExtra("fileName", fileName);
        intent.putExtra("exampleResId", exampleResId);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Without the camera permission there is no preview, so the screen closes.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        finish();
    }
    public void turnFlashOff() {
        parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /**
     * Torch mode keeps the light on all the time, not only during the shot; the method does
     * nothing when no camera is open.
     */
    public void turnFlashOn() {
        if (camera != null) {
            parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        }
    }

    /**
     * Writes the JPEG bytes unchanged to filePath and replaces any file already there; an
     * IOException goes to PictureTakenCallback, which logs it.
     */
    public void saveFile(byte[] data) throws IOException {
        File file = new File(filePath);
        FileOutputStream outputStream = new FileOutputStream(file);
        outputStream.write(data);
        outputStream.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 100 from the preview screen ends this one; any other result keeps this
        // screen open for another shot.
        if (requestCode == 1 && resultCode == 100) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("filePath", filePath);
            setResult(100, resultIntent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_take_picture_back) {
            finish();
        } else if (v.getId() == R.id.iv_take_picture_flash) {
            // The selected state of the button records whether the flash is on, so each press
            // flips both the icon state and the camera setting.
            if (v.isSelected()) {
                v.setSelected(false);
                turnFlashOff();
            } else {
                v.setSelected(true);
                turnFlashOn();
            }
        } else if (v.getId() == R.id.iv_take_picture_focus) {
            if (camera != null) {
                focusCamera();
            }
        } else if (v.getId() == R.id.iv_take_picture_take) {
            // capturing is set before takePicture so that a quick second press or the camera key
            // cannot start a second capture.
            if (camera != null && !capturing) {
                capturing = true;
                camera.takePicture(null, null, new PictureTakenCallback());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView so that the first
        // layout is already full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //全屏显示
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tack_picture);
        container = (FrameLayout) findViewById(R.id.fl_container);
        backButton = (ImageView) findViewById(R.id.iv_take_picture_back);
        focusButton = (ImageView) findViewById(R.id.iv_take_picture_focus);
        flashButton = (ImageView) findViewById(R.id.iv_take_picture_flash);
        exampleImage = (ImageView) findViewById(R.id.iv_take_picture_example);
        takeButton = (ImageView) findViewById(R.id.iv_take_picture_take);
        backButton.setOnClickListener(this);
        focusButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        takeButton.setOnClickListener(this);
        // The permission is requested before filePath is assigned; the path is read only later,
        // when a picture is saved.
        requestCameraPermission();
        fileName = getIntent().getStringExtra("fileName");
        // For example, dir photos and fileName id.jpg give photos/id.jpg.
        filePath = getIntent().getStringExtra("dir") + File.separator + fileName;
        int exampleResId = getIntent().getIntExtra("exampleResId", 0);
        // 0 means no example image, which leaves the image from the layout.
        if (exampleResId != 0) {
            exampleImage.setImageResource(exampleResId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_CAMERA && camera != null) {
            // Repeat count 0 limits a held camera key to one capture; the event still goes on to
            // super.
            if (event.getRepeatCount() == 0 && !capturing) {
                capturing = true;
                camera.takePicture(null, null, new PictureTakenCallback());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-enables capture when the user comes back from the preview screen, in case the flag
        // was left set.
        capturing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any finger-down anywhere on the activity asks for a refocus, and returning true consumes
        // every touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            focusCamera();
        }
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        // Each surface change triggers a refocus, and this is also the first focus after the
        // surface appears.
        if (camera != null) {
            focusCamera();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The camera is opened here, once the surface exists, and the preview is then bound to the
        // holder and restarted; any failure is only logged.
        openCamera();
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.setDisplayOrientation(TackPictureActivity.getDisplayRotation(this));
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        if (camera != null) {
            // The preview is stopped and the camera released while the surface is gone; clearing
            // the field makes the next surfaceCreated open it again.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Runs after takePicture with the JPEG bytes, and is where capturing is cleared again.
     */
    private final class PictureTakenCallback implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                saveFile(data);
                Toast.makeText(getApplicationContext(), "拍照成功", Toast.LENGTH_SHORT).show();
                // The preview is restarted because it stops after a picture is taken, so the
                // camera is live when the user returns.
                camera.startPreview();
                startPrePicture();
                capturing = false;
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the flag is still cleared, so the user can try again.
                capturing = false;
            }
        }
    }

}
