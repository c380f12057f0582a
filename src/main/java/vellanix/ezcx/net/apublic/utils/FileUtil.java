/*
 * Resolves the app's cache, picture and download directories, preferring app-specific external
 * storage and falling back to internal storage when it is unavailable, and creates them on demand.
 * It also copies an InputStream into a file, empties a directory recursively and checks whether a
 * directory has any entries. The directory getters read the static appContext of App2, so it must
 * be set before the first call. Failures are logged under the FileUtil tag rather than thrown.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import vellanix.ezcx.net.apublic.base.App2;

/**
 * 文件与目录：图片目录、缓存目录、下载目录都在应用自己的存储空间内（无需存储权限）
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * 缓存目录（外部缓存不可用时用内部缓存），设置页“清除缓存”清的就是它
     */
    public static String getCacheDir() {
        Context context = App2.appContext;
        // getExternalCacheDir returns null when shared storage is not mounted, hence the internal
        // fallback.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return ensureDir(dir);
    }

    /**
     * 图片目录：拍照、相册选图、头像、证件照等
     */
    public static String getImageDir() {
        Context context = App2.appContext;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        return ensureDir(dir);
    }

    /**
     * 下载目录：新版本安装包 sanqin_custom.apk 保存在这里
     */
    public static String getDownloadDir() {
        Context context = App2.appContext;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        return ensureDir(dir);
    }

    /**
     * 拍照/识别用的临时图片文件（相机输出、OCR 识别都读写它）
     */
    public static File getSaveFile(Context context) {
        // Returns the same path on every call, so every user of it reads and overwrites one shared
        // pic.jpg.
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /**
     * 把输入流保存为 dir/fileName，返回文件路径；失败返回 null
     */
    public static String saveStreamToFile(String dir, String fileName, InputStream in) {
        if (in == null) {
            return null;
        }
        // ensureDir creates missing parent folders first; if that fails the path is still
        // returned, and the FileOutputStream below raises an IOException that ends as null.
        File file = new File(ensureDir(new File(dir)), fileName);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Copies in 8 KB chunks; read returns -1 only at the end of the stream, and a short
            // read writes just len bytes.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "save " + file + " failed", e);
            return null;
        } finally {
            // Both streams are closed here, so the caller hands over in and must not reuse it,
            // even when the copy fails.
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /**
     * 清空目录下的所有文件和子目录（保留目录本身）
     */
    public static void clearDir(String dir) {
        if (dir == null) {
            return;
        }
        File[] files = new File(dir).listFiles();
        // listFiles returns null when the path is missing or is not a directory, and then nothing
        // is cleared.
        if (files == null) {
            return;
        }
        for (File file : files) {
            delete(file);
        }
    }

    /**
     * 目录存在且不为空
     */
    public static boolean hasFiles(String dir) {
        if (dir == null) {
            return false;
        }
        File[] files = new File(dir).listFiles();
        return files != null && files.length > 0;
    }

    /**
     * Children are deleted before their folder because File.delete fails on a non-empty directory;
     * a failed delete is only logged and the walk goes on.
     */
    private static void delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        if (!file.delete()) {
            Log.w(TAG, "cannot delete " + file);
        }
    }

    private static String ensureDir(File dir) {
        // mkdirs returns false when the directory already exists, so exists is checked first to
        // avoid a false warning.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
        }
        return dir.getAbsolutePath();
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // 忽略
            }
        }
    }
}
