/*
 * Tests the photo flow with native graphics. Given "dir" and "fileName" extras,
 * TackPictureActivity opens the camera once its preview surface is created, writes the shot to
 * dir/fileName and starts PrePictureActivity for a result with the file path. Confirming the
 * preview rewrites the file turned a quarter and returns code 100. TackPictureActivity then passes
 * that code and the path on as its own result and finishes. Without the camera permission the
 * screen shows a toast and closes.
 */
package vellanix.ezcx.net.apublic.ui;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import vellanix.ezcx.net.apublic.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real pictures (native graphics); no backend: Robolectric runs native-graphics tests in a sandbox of their own. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TackPictureActivityTest {
    /**
     * This class runs under native graphics in its own sandbox, so the application comes from
     * RuntimeEnvironment rather than from AppTest.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPictureTakenIsPreviewedTurnedAndReturned() throws Exception {
        // Granted before the activity is built, so setup does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent start = new Intent(app, TackPictureActivity.class).putExtra("dir", app.getCacheDir().getPath()).putExtra("fileName", "id.jpg");
        TackPictureActivity activity = Robolectric.buildActivity(TackPictureActivity.class, start).setup().get();
        // the preview surface comes up: the camera opens and previews
        SurfaceView surface = (SurfaceView) ((FrameLayout) activity.findViewById(R.id.fl_container)).getChildAt(0);
        SurfaceHolder holder = surface.getHolder();
        // Robolectric's fake holder never reports a surface on its own; calling surfaceCreated on
        // each registered callback is what makes the activity open the camera.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The file is checked right after the click, so the shot is written before performClick
        // returns.
        activity.findViewById(R.id.iv_take_picture_take).performClick();
        File file = new File(app.getCacheDir(), "id.jpg");
        assertTrue(file.exists());
        assertEquals("拍照成功", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivityForResult also gives the request code; only its intent is used
        // here.
        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PrePictureActivity.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals(file.getPath(), preview.intent.getStringExtra("filePath"));

        // Robolectric's camera hands over an empty JPEG: put a landscape photo in its place
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // Overwrites the same path that the preview will read from its filePath extra.
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Built from the captured intent, so the preview reads the filePath extra that the first
        // screen set.
        ActivityController<PrePictureActivity> previewScreen = Robolectric.buildActivity(PrePictureActivity.class, preview.intent).setup();
        previewScreen.get().findViewById(R.id.iv_preview_picture_confirm).performClick();
        assertEquals(100, shadowOf(previewScreen.get()).getResultCode());
        // the preview turned the photo upright and saved it
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), size);
        assertEquals(300, size.outWidth);
        // The 400x300 photo comes back as 300x400: width and height swapped, a quarter turn.
        assertEquals(400, size.outHeight);

        // The two activities were built separately, so the preview's result is handed to the first
        // screen by hand.
        shadowOf(activity).receiveResult(preview.intent, 100, null);
        assertEquals(100, shadowOf(activity).getResultCode());
        assertEquals(file.getPath(), shadowOf(activity).getResultIntent().getStringExtra("filePath"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheCameraPermissionTheScreenCloses() {
        TackPictureActivity activity = Robolectric.buildActivity(TackPictureActivity.class).setup().get();
        // The -1 is PackageManager.PERMISSION_DENIED, paired with the request code the activity
        // used when it asked during setup.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals("拍照需要相机权限", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
