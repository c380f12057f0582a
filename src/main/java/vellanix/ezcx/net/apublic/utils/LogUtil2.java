/*
 * Debug logging that finds its caller from a fresh stack trace, prefixes messages with
 * method(file:line) and tags them with the caller's simple outer class name. log(tag, msg) skips
 * the lookup and uses the given tag, or LogUtil2 when it is null. deleteFile logs a file's name,
 * path, size in KB and whether it exists.
 */
package vellanix.ezcx.net.apublic.utils;

import android.util.Log;

import java.io.File;

/**
 * 日志工具：在日志前加上调用位置（类名.方法名(文件:行号)）
 */
public class LogUtil2 {

    private static final String TAG = "LogUtil2";

    /**
     * 打印一条日志，标签为调用者的类名
     */
    public static void log(String msg) {
        StackTraceElement caller = caller();
        Log.d(tagOf(caller), position(caller) + " " + String.valueOf(msg));
    }

    /**
     * 以指定标签打印日志
     */
    public static void log(String tag, String msg) {
        Log.d(tag == null ? TAG : tag, String.valueOf(msg));
    }

    /**
     * 打印调用位置（用于跟踪生命周期/回调是否执行）
     */
    public static void logTrace() {
        StackTraceElement caller = caller();
        Log.d(tagOf(caller), position(caller));
    }

    /**
     * 打印文件信息（文件名、路径、大小KB）。
     * 调用方在压缩保存图片后调用，随后仍会使用/上传该文件，所以这里只记录不删除。
     */
    public static void deleteFile(String path) {
        StackTraceElement caller = caller();
        if (path == null) {
            Log.d(tagOf(caller), position(caller) + " file = null");
            return;
        }
        File file = new File(path);
        // length() is 0 for a missing file, so the line shows 0KB with the not-exists mark; files
        // under 1 KB also show 0KB through integer division.
        Log.d(tagOf(caller), position(caller) + " " + file.getName() + ", path = " + file.getAbsolutePath()
                + ", size = " + (file.length() / 1024) + "KB" + (file.exists() ? "" : " (not exists)"));
    }

    private static StackTraceElement caller() {
        // Index 2 holds only while the public methods call caller() directly; another helper in
        // between would shift the frame by one.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // [0] caller(), [1] LogUtil2 方法, [2] 调用者
        return trace.length > 2 ? trace[2] : null;
    }

    private static String tagOf(StackTraceElement element) {
        if (element == null) {
            return TAG;
        }
        String className = element.getClassName();
        int dot = className.lastIndexOf('.');
        String simple = dot >= 0 ? className.substring(dot + 1) : className;
        // Cuts inner and anonymous class suffixes, so com.a.TripActivity$1 becomes TripActivity; a
        // $ at index 0 is left in place.
        int inner = simple.indexOf('$');
        return inner > 0 ? simple.substring(0, inner) : simple;
    }

    private static String position(StackTraceElement element) {
        if (element == null) {
            return "";
        }
        return element.getMethodName() + "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
    }
}
