/*
 * Classifies the current connection as a short label: disconnect, wifi, wap, 3g, 2g or unknown.
 * getNetworkType asks ConnectivityManager for the active network. For mobile connections, it uses
 * the default proxy host and the radio-type check in is3GNetwork to split wap, 3g and 2g.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

public class NetworkUtil {

    /**
     * 通过 ConnectivityManager获取网络的类型
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returned unchanged when there is no connectivity service or no connected active network.
        String netWorkType = "disconnect";

        //   (1) NetworkInfo ：得到活动网络信息。返回 获取当前活动连接的详细说明 NetworkInfo object
        //若未连接网络，或者没有可用的网络，则返回NULLL
        if (connectivity != null) {
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                // Type names are compared exactly, so only WIFI and MOBILE get their own labels;
                // any other name, such as ETHERNET, gives unknown.
                String type = networkInfo.getTypeName();
                Log.e("NetTypeName", type);

                //网络已连接
                if (type.equals("WIFI")) {
                    netWorkType = "wifi";
                } else if (type.equals("MOBILE")) {
                    //获取默认代理主机
                    final String proxyHost = Proxy.getDefaultHost();

                    // A mobile link with a default proxy host is labelled wap; without one, a
                    // listed radio type gives 3g and anything else gives 2g, so an LTE link with
                    // no proxy reports 3g.
                    netWorkType = TextUtils.isEmpty(proxyHost)
                            ? (is3GNetwork(context) ? "3g" : "2g")
                            : "wap";
                } else {
                    netWorkType = "unknown";
                }
            }
        }
        return netWorkType;
    }


    /**
     * 判断是否为3g网络
     */
    private static boolean is3GNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Without a telephony service the link does not count as 3G, so the result is 2g.
        if (telephonyManager == null) {
            return false;
        }

        // The listed HSPA, UMTS, EVDO, eHRPD and LTE types count as 3G; every other radio type,
        // including unknown, does not.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            default:
                return false;
        }
    }
}
