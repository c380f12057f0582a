// Stand-in for Baidu OCR (its SDK and recognition service can't be had): the answer of a call.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
