/*
 * Error from a face call that carries a numeric code together with its message. getErrorMessage
 * returns the same text that getMessage does.
 */
package com.baidu.aip.fp.exception;

/**
 * 人脸识别接口错误
 */
public class FaceException extends Exception {
    private final int errorCode;
    private final String errorMessage;

    public FaceException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
