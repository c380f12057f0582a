/*
 * Reads device identifiers for login and registration: the Android ID from secure settings, the
 * IMEI and IMSI from the telephony service, and the Wi-Fi MAC from the Wi-Fi service. Each getter
 * turns a null value or a missing service into an empty string, and the phone and Wi-Fi getters
 * also catch the exceptions listed on their calls, so callers can send the result without null
 * checks.
 */
package vellanix.ezcx.net.apublic.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备标识（登录、注册时上报）。取不到（无权限、无 SIM 卡、系统不再提供）时返回空串。
 */
public class DeviceIdProvider {

    /**
     * Android ID
     */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * IMEI（需要 READ_PHONE_STATE 权限，Android 10 起普通应用取不到）
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        TelephonyManager manager = telephony(context);
        if (manager == null) {
            return "";
        }
        try {
            // getImei exists only from API 26 (O), so older releases fall back to getDeviceId.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? manager.getImei() : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    /**
     * IMSI（SIM 卡的用户标识，需要 READ_PHONE_STATE 权限）
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        TelephonyManager manager = telephony(context);
        if (manager == null) {
            return "";
        }
        try {
            String imsi = manager.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    /**
     * WLAN 的 MAC 地址（Android 6 起系统只给 02:00:00:00:00:00）
     */
    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null) {
            return "";
        }
        try {
            WifiInfo info = manager.getConnectionInfo();
            // getConnectionInfo can return null, which is treated the same as a missing address.
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Shared lookup for getImei and getImsi; the cast result can be null, and both callers check
     * for it.
     */
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
