/*
 * Single shared entry point for the face identity check, whose calls report results through
 * OnResultListener. init keeps the application context. initAccessTokenWithAkSk reports error 110
 * when either key is null or empty and error 282000 otherwise. policeVerify always reports error
 * 110, and getAccessToken returns a field this class never assigns.
 */
package com.baidu.aip.fp;

import android.content.Context;

import com.baidu.aip.fp.exception.FaceException;
import com.baidu.aip.fp.model.AccessToken;
import com.baidu.aip.fp.model.LivenessVsIdcardResult;

/**
 * 百度人脸识别服务（公安身份核实）。服务地址不在本应用内：取不到access token时各接口回调错误。
 */
public class APIService {
    private static final APIService INSTANCE = new APIService();
    private Context context;
    private String accessToken;

    public static APIService getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept rather than the caller's, so an activity passed in is
        // not held by this singleton.
        this.context = context.getApplicationContext();
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, String ak, String sk) {
        if (ak == null || ak.isEmpty() || sk == null || sk.isEmpty()) {
            listener.onError(new FaceException(110, "access token invalid"));
            return;
        }
        listener.onError(new FaceException(282000, "face service unreachable"));
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void policeVerify(String name, String idNumber, String imagePath, OnResultListener<LivenessVsIdcardResult> listener) {
        listener.onError(new FaceException(110, "access token invalid"));
    }
}
