/*
 * Treats location as on when the GPS or the network provider is enabled, so network-only location
 * also counts; a missing location service counts as off.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位开关
 */
public class GpsUtils {

    /**
     * 定位服务是否打开（GPS 或网络定位任一可用）
     */
    public static boolean isOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
