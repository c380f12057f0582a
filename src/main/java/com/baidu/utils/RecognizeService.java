package com.baidu.utils;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;

/**
 * 证件识别：驾驶证、行驶证，结果为识别服务返回的json（出错时为错误信息）
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    private static void recognize(String type, String filePath, final ServiceListener listener) {
        OCR.getInstance().recognize(type, filePath, new OnResultListener<String>() {
            @Override
            public void onResult(String result) {
                listener.onResult(result);
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult(error.getMessage());
            }
        });
    }

    public static void recDrivingLicense(String filePath, ServiceListener listener) {
        recognize("driving_license", filePath, listener);
    }

    public static void recVehicleLicense(String filePath, ServiceListener listener) {
        recognize("vehicle_license", filePath, listener);
    }
}
