// Stand-in for the UT analytics SDK's com.ut.mini.util.StringUtils (SDK not served).
package com.ut.mini.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
