/*
 * Tests ScanActivity's gallery path with real pixels. picture renders a 300x300 ZXing QR code, or
 * a blank white image when text is null, to a PNG in the cache directory and returns its file Uri.
 * pickFromGallery returns that Uri to the activity as the result of request 1. Decoded text is
 * logged under the tag "----"; a picture with no code gives a toast and no log.
 */
package vellanix.ezcx.net.apublic.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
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
public class ScanActivityTest {
    /**
     * This class runs under native graphics in its own sandbox, so the application comes from
     * RuntimeEnvironment rather than from AppTest.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** a picture in the gallery: the QR code of text (or a blank picture when text is null) */
    private Uri picture(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // The blank-picture case relies on this all-white fill.
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            // The matrix is the same 300x300 as the bitmap, so each matrix cell maps to exactly
            // one pixel; a true cell becomes black.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        // The same file name is used on every call, so each picture overwrites the previous one.
        File file = new File(app.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoder sees exactly the black and white pixels that were
            // drawn.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** opens the scanner (the phone on silent: no beep) and comes back from the gallery (request 1) with the picture */
    private ScanActivity pickFromGallery(Uri picture) {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The Uri is set as the intent's data, where a gallery result carries the picked image.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picture));
        // Runs work the result handling posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aPictureWithAQrCodeIsRead() throws Exception {
        ScanActivity activity = pickFromGallery(picture("driver:1001"));
        // The logged message equals the encoded text, so the QR code survives the round trip
        // through encoding, PNG and decoding.
        assertEquals("driver:1001", ShadowLog.getLogsForTag("----").get(0).msg);
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPictureWithoutAQrCodeSaysSo() throws Exception {
        pickFromGallery(picture(null));
        assertEquals("未识别出二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("----").isEmpty());
    }
}
