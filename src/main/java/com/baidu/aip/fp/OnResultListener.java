/*
 * Callback for face calls: onResult with the value, or onError with a FaceException.
 */
package com.baidu.aip.fp;

import com.baidu.aip.fp.exception.FaceException;

/**
 * 人脸识别接口回调
 */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(FaceException error);
}
