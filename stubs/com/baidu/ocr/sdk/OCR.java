// Stand-in for Baidu OCR (its SDK and recognition service can't be had): no token can be had from the service,
// so every call answers onError, as the SDK does when the service is out of reach.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

public class OCR {
    private static final OCR INSTANCE = new OCR();

    public static OCR getInstance() {
        return INSTANCE;
    }

    public static OCR getInstance(Context context) {
        return INSTANCE;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        listener.onError(new OCRError("OCR service unreachable"));
    }

    /** a licence photo to recognize: answers the service's JSON, here always an error */
    public void recognize(String type, String filePath, OnResultListener<String> listener) {
        listener.onError(new OCRError("OCR service unreachable"));
    }
}
