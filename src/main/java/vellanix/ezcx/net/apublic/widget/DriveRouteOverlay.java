package vellanix.ezcx.net.apublic.widget;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层，可带途经点 marker
 */
public class DriveRouteOverlay extends RouteOverlay {
    private final DrivePath drivePath;
    private final List<LatLonPoint> throughPoints;
    private boolean throughPointIconVisible = true;
    private boolean colorfulLine = true;
    private boolean trafficLightsVisible = true;

    public DriveRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
                             List<LatLonPoint> throughPoints) {
        super(context, aMap, start, end);
        this.drivePath = path;
        this.throughPoints = throughPoints;
    }

    @Override
    protected List<List<LatLonPoint>> segments() {
        List<List<LatLonPoint>> segments = new ArrayList<>();
        if (drivePath != null && drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) {
                segments.add(step.getPolyline());
            }
        }
        return segments;
    }

    @Override
    public void addToMap() {
        super.addToMap();
        if (throughPointIconVisible && throughPoints != null && nodeIcon > 0) {
            for (LatLonPoint p : throughPoints) {
                addMarker(toLatLng(p), nodeIcon);
            }
        }
    }

    /** 是否按路况分段着色；不着色时整条路线用一种颜色 */
    public void setColorfulLine(boolean colorful) {
        colorfulLine = colorful;
    }

    /** 是否显示路口红绿灯（本图层的路线不带红绿灯数据，只记下设置） */
    public void setTrafficLightsVisible(boolean visible) {
        trafficLightsVisible = visible;
    }

    /** 在终点 marker 上显示路线的距离和时间 */
    public void showRouteInfo() {
        if (drivePath == null || markers.isEmpty()) {
            return;
        }
        Marker end = markers.get(markers.size() - 1);
        end.setTitle(String.format(java.util.Locale.CHINA, "全程%.1f公里 约%d分钟",
                drivePath.getDistance() / 1000f, Math.max(1, drivePath.getDuration() / 60)));
        end.showInfoWindow();
    }

    public void setThroughPointIconVisible(boolean visible) {
        throughPointIconVisible = visible;
    }
}
