/*
 * Process-wide singleton holding one map, one car icon resource and at most one SmoothMoveMarker.
 * init switches to a new map and forgets the old marker; smoothMove builds the marker on first use
 * and animates it along the given points.
 */
package vellanix.ezcx.net.apublic.utils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;

import java.util.ArrayList;

/**
 * 等待页地图上的司机车辆：init 给出地图和车辆图标，smoothMove 让车辆沿 Redis 读到的轨迹点平滑移动。
 */
public class MapUtils {
    private static volatile MapUtils instance;

    private AMap aMap;
    private int carIcon;
    private SmoothMoveMarker carMarker;

    public static MapUtils getInstance() {
        if (instance == null) {
            synchronized (MapUtils.class) {
                if (instance == null) {
                    instance = new MapUtils();
                }
            }
        }
        return instance;
    }

    /** 新的地图（每个等待页一张）：之前地图上的车辆不再用 */
    public void init(AMap aMap, int carIcon) {
        this.aMap = aMap;
        this.carIcon = carIcon;
        // Clearing the marker makes smoothMove build a new one on the new map; the old marker is
        // not removed from its map.
        this.carMarker = null;
    }

    public void smoothMove(ArrayList<LatLng> points) {
        if (aMap == null || points == null || points.isEmpty()) {
            return;
        }
        if (carMarker == null) {
            carMarker = new SmoothMoveMarker(aMap);
            carMarker.setDescriptor(BitmapDescriptorFactory.fromResource(carIcon));
        }
        carMarker.setPoints(points);
        // Each batch of points is played over 3 seconds, however many points it holds.
        carMarker.setTotalDuration(3);
        carMarker.startSmoothMove();
    }
}
