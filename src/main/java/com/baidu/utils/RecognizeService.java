/*
 * Licence recognition entry points that hand the listener a result string synchronously.
 */
package com.baidu.utils;

/**
 * 证照识别（百度OCR示例中的 RecognizeService）：识别服务不可用时如示例一样把错误信息交给回调，由用户手动填写
 */
public class RecognizeService {

    private static final String UNAVAILABLE = "OCR service not available";

    public interface ServiceListener {
        void onResult(String result);
    }

    /** 驾驶证识别 */
    public static void recDrivingLicense(String filePath, ServiceListener listener) {
        // The plain message is passed as the result, not a JSON body.
        listener.onResult(UNAVAILABLE);
    }

    /** 行驶证识别 */
    public static void recVehicleLicense(String filePath, ServiceListener listener) {
        // 行驶证页面直接解析结果：给出识别服务的错误应答（JSON），由用户手动填写
        listener.onResult("{\"error_code\":282000,\"error_msg\":\"" + UNAVAILABLE + "\"}");
    }
}
