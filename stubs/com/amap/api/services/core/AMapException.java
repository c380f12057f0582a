// Stand-in for AMap's com.amap.api.services.core.AMapException (AMap search SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.services.core;

/** AMap's search error, with the result codes the stand-in services answer. */
public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;

    private final int errorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
