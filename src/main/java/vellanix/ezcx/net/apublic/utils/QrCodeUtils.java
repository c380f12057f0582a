/*
 * Reads an image from a content Uri and decodes a QR code from it with zxing. readImage first
 * reads only the bounds, then decodes with a power-of-two sample size so the long side is at most
 * 1600 pixels. decode turns the bitmap into RGB luminance and tries three binarizations in turn;
 * decodeFromUri decodes the image at full size, using the static appContext of App2. A null
 * bitmap, a null Uri or context, and an image without a code all give null.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.base.App2;

/**
 * 从相册图片识别二维码（zxing）
 */
public class QrCodeUtils {

    private static final String TAG = "QrCodeUtils";
    /** 读取图片时长边的上限，过大的照片先缩小再识别 */
    private static final int MAX_SIDE = 1600;

    /**
     * 读取图片（按长边不超过 1600 缩小），读不到时返回 null
     */
    public static Bitmap readImage(Uri uri, Context context) throws FileNotFoundException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled and no bitmap is kept.
        decodeStream(context, uri, bounds);
        int sample = 1;
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        // Example: a 4000-pixel long side gives 4000 > 1600, then 2000 > 1600, then 1000, so
        // sample ends at 4 and the decoded long side is about 1000.
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return decodeStream(context, uri, options);
    }

    /**
     * 识别图片中的二维码，识别不出时返回 null
     */
    public static Result decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, so a 1000 by 750 bitmap needs 750,000 ints, about 3 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER spends more time for better accuracy, and the format hint keeps the reader
        // from trying other barcode types.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        // 先用适合照片的 HybridBinarizer，再用 GlobalHistogramBinarizer，最后试反色图
        BinaryBitmap[] candidates = {
                new BinaryBitmap(new HybridBinarizer(source)),
                new BinaryBitmap(new GlobalHistogramBinarizer(source)),
                new BinaryBitmap(new HybridBinarizer(source.invert()))
        };
        for (BinaryBitmap candidate : candidates) {
            try {
                // decodeWithState keeps the hints set above, unlike decode, which would reset
                // them; the first candidate that decodes is returned.
                return reader.decodeWithState(candidate);
            } catch (NotFoundException e) {
                // Reset clears state left by the failed attempt before the next candidate is
                // tried.
                reader.reset();
            }
        }
        return null;
    }

    /**
     * 按原图大小读取并识别（readImage 缩小后识别失败时使用），识别不出时返回 null
     */
    public static Result decodeFromUri(Uri uri) {
        Context context = App2.appContext;
        if (uri == null || context == null) {
            return null;
        }
        try {
            return decode(decodeStream(context, uri, new BitmapFactory.Options()));
        } catch (FileNotFoundException | OutOfMemoryError e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        }
    }

    private static Bitmap decodeStream(Context context, Uri uri, BitmapFactory.Options options)
            throws FileNotFoundException {
        // openInputStream throws FileNotFoundException for a Uri it cannot open; readImage passes
        // that to its caller.
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        // The stream is closed even when decoding throws, and each call opens its own, so
        // readImage opens the Uri twice.
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // 忽略
            }
        }
    }
}
