/*
 * Mutable holder for one token string, with a plain getter and setter and no checks.
 */
package com.baidu.aip.fp.model;

/**
 * 人脸识别服务的access token
 */
public class AccessToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
