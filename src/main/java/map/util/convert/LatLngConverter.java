/*
 * Converts a search LatLonPoint into a map LatLng, returning null for a null point.
 */
package map.util.convert;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 搜索结果的坐标（LatLonPoint）转成地图坐标（LatLng）
 */
public class LatLngConverter {

    public static LatLng convertToLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }
}
