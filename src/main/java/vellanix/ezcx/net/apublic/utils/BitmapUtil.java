/*
 * Loads image files as scaled-down bitmaps and writes bitmaps to disk. decodeSampledBitmap reads
 * the image bounds first, has calculateInSampleSize choose a sample size from them, and then
 * decodes the pixels at that size. loadBitmap applies this with a 480x800 target.
 */
package vellanix.ezcx.net.apublic.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 描述：Bitmap 工具类
 *
 */

public class BitmapUtil {

    /**
     * 根据所需高度和宽度计算合适的缩放大小
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {


        // 1 means full size; it stays 1 when the image already fits within both limits.
        int sampleSize = 1;
        /**
         * 获取原图大小
         */
        int height = options.outHeight;
        int width = options.outWidth;

        /**
         * 计算放大缩小比例,缩小时需要
         */
        if (height > reqHeight || width > reqWidth) {
            int widthRatio = Math.round((float) width / (float) reqWidth);
            int heightRatio = Math.round((float) height / (float) reqHeight);
            // The smaller of the two rounded ratios is used, so one side stays about as large as
            // requested or larger. For example, a 3000x4000 image with a 480x800 target gives
            // round(6.25) = 6 and 5, so 5.
            sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return sampleSize;
    }

    /**
     * 根据路径压缩图片(使用<code>BitmapFactory</code>).
     *
     * @param imagePath
     * @return Bitmap
     */
    public static Bitmap loadBitmap(String imagePath) {

        return decodeSampledBitmap(imagePath, 480, 800);
    }

    /**
     * 压缩为指定范围以内的Bitmap
     *
     * @param reqWidth  宽度
     * @param reqHeight 高度
     */
    public static Bitmap decodeSampledBitmap(String src, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight in options, with no pixels; the second
        // pass, with inJustDecodeBounds off, decodes the scaled image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        return bitmap;
    }

    public static boolean saveBitmap(Bitmap bitmap, int quality, String fileName, Bitmap.CompressFormat format) {
        try {
            File pictureFile = new File(fileName);
            // Returns false only when the file cannot be opened for writing.
            bitmap.compress(format, quality, new FileOutputStream(pictureFile));
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
