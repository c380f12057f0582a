/*
 * Mutable static fields holding the face service's credentials and license file name.
 */
package com.baidu.aip.fp;

/**
 * 人脸识别服务的应用配置
 */
public class Config {
    public static String apiKey = "";
    public static String secretKey = "";
    public static String licenseID = "";
    public static String licenseFileName = "idl-license.face-android";
}
