// Stand-in for the Alibaba tbrest SDK's com.alibaba.sdk.android.tbrest.utils.MD5Utils (SDK not served).
package com.alibaba.sdk.android.tbrest.utils;

public class MD5Utils {
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
