// Stand-in for Baidu OCR's com.baidu.ocr.sdk.utils.LogUtil (the OCR SDK can't be had): its error log line.
package com.baidu.ocr.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
