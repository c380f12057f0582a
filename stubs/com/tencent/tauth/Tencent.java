// Stand-in for the QQ open SDK: only the privacy-consent switch the app sets before using QQ share.
package com.tencent.tauth;

public class Tencent {
    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
