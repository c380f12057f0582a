/*
 * Thin pass-through to android.util.Base64; decode throws IllegalArgumentException on malformed
 * input.
 */
package vellanix.ezcx.net.apublic.utils;

import android.util.Base64;

/**
 * Base64 编解码，flags 同 android.util.Base64（0 即 DEFAULT）
 */
public class Base64Util {

    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }
}
