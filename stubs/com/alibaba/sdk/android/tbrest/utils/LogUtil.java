// Stand-in for the Alibaba tbrest SDK's com.alibaba.sdk.android.tbrest.utils.LogUtil (SDK not served).
package com.alibaba.sdk.android.tbrest.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String msg) {
        Log.e("tbrest", msg);
    }
}
