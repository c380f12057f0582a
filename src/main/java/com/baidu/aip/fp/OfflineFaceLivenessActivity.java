/*
 * Closes itself at once with RESULT_CANCELED, so any caller waiting for a liveness result always
 * sees a cancel.
 */
package com.baidu.aip.fp;

import android.app.Activity;
import android.os.Bundle;

/**
 * 离线活体检测页面：需要人脸识别SDK与摄像头，此处不可用，直接取消返回
 */
public class OfflineFaceLivenessActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
