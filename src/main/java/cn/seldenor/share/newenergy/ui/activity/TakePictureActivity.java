/*
 * Runs a full-screen camera screen that captures one photo into a file path given by the caller
 * and returns that path. After camera permission is granted a SurfaceView is added, and its
 * surface callbacks open the camera, start the preview and release the camera when the surface
 * goes away. A shutter tap or the hardware camera key takes the picture; PhotoCallback writes the
 * JPEG to filePath and opens a preview screen with request 1, and only result 100 from it is
 * passed back with the path. The shared capturing flag blocks new captures and focus requests
 * while one runs.
 */
package cn.seldenor.share.newenergy.ui.activity;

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
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.seldenor.share.newenergy.R;

import ezcx.seldenor.thirdlibrary.permissionlib.EasyPermissions;
import ezcx.seldenor.thirdlibrary.permissionlib.PermissionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import vellanix.ezcx.net.apublic.utils.LogUtil2;

public class TakePictureActivity extends PermissionActivity implements SurfaceHolder.Callback, View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Null until surfaceCreated opens it and null again after surfaceDestroyed; each user action
     * checks it first.
     */
    private Camera camera;
    private FrameLayout previewContainer;
    private ImageView backButton, focusButton, flashButton, exampleImage, takeButton;
    /**
     * filePath is the "dir" extra, a separator and fileName, built in onCreate.
     */
    private String fileName, filePath;

    /**
     * Re-read from the camera before each change so earlier settings are kept.
     */
    private Camera.Parameters cameraParams = null;
    /**
     * Set just before takePicture and cleared when PhotoCallback ends or the activity restarts.
     */
    private boolean capturing;

    private void requestCameraPermission() {

        // Granting adds the preview surface; a denial reaches onPermissionsDenied, which closes
        // the screen.
        requestPermission(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {

                addSurfaceView();

            }
        }, R.string.permission_camera, Manifest.permission.CAMERA);

    }

    private void autoFocus() {

        // Skipped without a camera or while a capture runs. A failed focus leaves the mode on
        // auto; a successful one switches to continuous-picture, except on one device model, which
        // keeps auto.
        if (camera != null && !capturing) {

            cameraParams = camera.getParameters();

            cameraParams.setFocusMode("auto");
            camera.setParameters(cameraParams);

            camera.autoFocus(new Camera.AutoFocusCallback() {

                @Override
                public void onAutoFocus(boolean success, Camera cam) {

                    if (success) {

                        cam.cancelAutoFocus();

                        if (!Build.MODEL.equals("KORIDY H30")) {

                            cameraParams = cam.getParameters();
                            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                            cam.setParameters(cameraParams);

                        } else {

                            cameraParams = cam.getParameters();
                            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                            cam.setParameters(cameraParams);

                        }

                    }

                }

            });

        }

    }

    private void openCamera() {

        if (camera == null) {

            // If opening fails the camera stays null and this returns; surfaceCreated's next call
            // then throws inside its try and is caught.
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                e.printStackTrace();
                return;
            }

        }

        // Sizes are chosen from the current parameters before the JPEG format and full quality are
        // set and applied together.
        cameraParams = camera.getParameters();
        setPreviewSize();
        setPictureSize();
        cameraParams.setPictureFormat(ImageFormat.JPEG);
        cameraParams.setJpegQuality(100);

        camera.setParameters(cameraParams);
        camera.setDisplayOrientation(getDisplayRotationDegrees(this));
        camera.startPreview();
        camera.cancelAutoFocus();

    }

    private void addSurfaceView() {

        // The surface fills the container, keeps the screen on while shown, and reports its
        // lifecycle to this activity's callbacks.
        SurfaceView surfaceView = new SurfaceView(this);
        surfaceView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        previewContainer.addView(surfaceView);

        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().setKeepScreenOn(true);
        surfaceView.getHolder().addCallback(this);

    }

    private void setPictureSize() {

        List<Camera.Size> size = cameraParams.getSupportedPictureSizes();

        int PictureW = 0, PictureH = 0;

        // Starts from the first size and takes each later one whose width and height are both at
        // least the current pick: 640x480, 1920x1080, 1280x720 gives 1920x1080, and a later
        // 2000x900 would not replace it since its height is smaller. The list must hold at least
        // one size.
        if (size.size() > 1) {

            PictureW = size.get(0).width;
            PictureH = size.get(0).height;

            for (Camera.Size psize : size) {

                if (psize.width >= PictureW && psize.height >= PictureH) {

                    PictureW = psize.width;
                    PictureH = psize.height;

                }

            }

        } else {

            PictureW = size.get(0).width;
            PictureH = size.get(0).height;

        }

        LogUtil2.log("PictureW = " + PictureW + ",PictureH = " + PictureH);

        cameraParams.setPictureSize(PictureW, PictureH);

    }

    private void setPreviewSize() {

        List<Camera.Size> size = cameraParams.getSupportedPreviewSizes();

        int PreviewW = 0, PreviewH = 0;

        // Same choice rule as setPictureSize, applied to preview sizes.
        if (size.size() > 1) {

            PreviewW = size.get(0).width;
            PreviewH = size.get(0).height;

            for (Camera.Size psize : size) {

                if (psize.width >= PreviewW && psize.height >= PreviewH) {

                    PreviewW = psize.width;
                    PreviewH = psize.height;

                }

            }

        } else {

            PreviewW = size.get(0).width;
            PreviewH = size.get(0).height;

        }

        LogUtil2.log("PreviewW = " + PreviewW + ",PreviewH = " + PreviewH);

        cameraParams.setPreviewSize(PreviewW, PreviewH);

    }

    private void openPrePicture() {

        // Request code 1 is matched in onActivityResult.
        PrePictureActivity.start(this, filePath, 1);

    }


    // Maps the display rotation to the camera preview orientation
    public static int getDisplayRotationDegrees(Activity activity) {

        // For example ROTATION_0 gives 90 and ROTATION_90 gives 0; any other value keeps 0.
        int result = 0;

        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {

            case Surface.ROTATION_0:
                result = 90;
                break;

            case Surface.ROTATION_90:
                result = 0;
                break;

            case Surface.ROTATION_180:
                result = 270;
                break;

            case Surface.ROTATION_270:
                result = 180;
                break;

        }

        return result;

    }

    public static void start(Context context, String fileDir, String fileName, int exampleResId, int requestCode) {

        Intent intent = new Intent(context, TakePictureActivity.class);

        intent.putExtra("dir", fileDir);
        intent.putExtra("fileName", fileName);
        intent.putExtra("exampleResId", exampleResId);

        ((Activity) context).startActivityForResult(intent, requestCode);

    }

    public void turnFlashOff() {

        if (camera != null) {

            cameraParams = camera.getParameters();

            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

            camera.setParameters(cameraParams);

        }

    }

    public void turnFlashOn() {

        if (camera != null) {

            cameraParams = camera.getParameters();

            // Torch mode keeps the lamp lit continuously instead of firing with the shutter.
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

            camera.setParameters(cameraParams);

        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        super.onPermissionsDenied(requestCode, perms);

        // Without camera permission the screen has nothing to show, so it closes.
        finish();

    }

    private final class PhotoCallback implements Camera.PictureCallback {

        @Override
        public void onPictureTaken(byte[] data, Camera cam) {

            try {

                // Save first, then restart the preview that takePicture stopped and open the
                // preview screen; any exception skips the rest but still clears capturing.
                saveImage(data);

                Toast.makeText(getApplicationContext(), R.string.photograph_success, Toast.LENGTH_SHORT).show();

                cam.startPreview();

                openPrePicture();

                capturing = false;

            } catch (Exception e) {

                e.printStackTrace();

                capturing = false;

            }

        }

    }

    public void saveImage(byte[] data) throws IOException {

        File file = new File(filePath);

        // Creates the file or overwrites an existing one; I/O errors go up to PhotoCallback's
        // catch.
        FileOutputStream outputStream = new FileOutputStream(file);

        outputStream.write(data);

        outputStream.close();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result from the preview screen keeps this screen open for another shot.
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

            finish();

        } else if (v.getId() == R.id.iv_take_picture_flash) {

            // The flash button's selected state records whether the torch is on.
            if (v.isSelected()) {

                v.setSelected(false);

                turnFlashOff();

            } else {

                v.setSelected(true);

                turnFlashOn();

            }

        } else if (v.getId() == R.id.iv_take_picture_focus) {

            if (camera != null) {

                autoFocus();

            }

        } else if (v.getId() == R.id.iv_take_picture_take) {

            if (camera != null && !capturing) {

                capturing = true;
                camera.takePicture(null, null, new PhotoCallback());

            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before the content view is attached so the window is full-screen from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ne_take_picture);

        previewContainer = (FrameLayout) findViewById(R.id.fl_container);
        backButton = (ImageView) findViewById(R.id.iv_take_picture_back);
        focusButton = (ImageView) findViewById(R.id.iv_take_picture_focus);
        flashButton = (ImageView) findViewById(R.id.iv_take_picture_flash);
        exampleImage = (ImageView) findViewById(R.id.iv_take_picture_example);
        takeButton = (ImageView) findViewById(R.id.iv_take_picture_take);

        backButton.setOnClickListener(this);
        focusButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        takeButton.setOnClickListener(this);

        requestCameraPermission();

        fileName = getIntent().getStringExtra("fileName");

        filePath = getIntent().getStringExtra("dir") + File.separator + fileName;

        int resId = getIntent().getIntExtra("exampleResId", 0);

        // 0, the default, means no example image was passed.
        if (resId != 0) {

            exampleImage.setImageResource(resId);

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_CAMERA && camera != null) {

            // A repeat count of 0 means holding the key captures once; the event still goes to
            // super.
            if (event.getRepeatCount() == 0 && !capturing) {

                capturing = true;
                camera.takePicture(null, null, new PhotoCallback());

            }

        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onRestart() {

        super.onRestart();

        // Returning from the preview screen clears the flag so a new photo can be taken.
        capturing = false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent touchEvent) {

        int action = touchEvent.getAction();

        if (action == MotionEvent.ACTION_DOWN) {

            // Any touch down on the screen requests focus; returning true consumes every touch.
            autoFocus();

        }

        return true;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int paramInt1, int paramInt2, int paramInt3) {

        if (camera != null) {

            autoFocus();

        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        openCamera();

        try {

            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(getDisplayRotationDegrees(this));
            camera.startPreview();

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        if (camera != null) {

            // The preview stops and the camera is released, and the null lets later checks skip it
            // and lets surfaceCreated open it again.
            camera.stopPreview();
            camera.release();
            camera = null;

        }

    }

}
