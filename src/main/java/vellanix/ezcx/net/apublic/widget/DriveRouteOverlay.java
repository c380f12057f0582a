package vellanix.ezcx.net.apublic.widget;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：在地图上画出一条驾车路线（起终点marker、途经点、路线），并可把镜头缩放到整条路线。
 */
public class DriveRouteOverlay {

    private final Context context;
    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLng start;
    private final LatLng end;
    private final List<LatLonPoint> throughPoints;

    private boolean nodeIconVisible = true;
    private boolean colorfulLine = true;
    /** 起终点marker的图标（资源id），0 为默认图标 */
    private int markerIcon;

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> lines = new ArrayList<>();

    public DriveRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
                             List<LatLonPoint> throughPoints) {
        this.context = context;
        this.aMap = aMap;
        this.drivePath = path;
        this.start = new LatLng(start.getLatitude(), start.getLongitude());
        this.end = new LatLng(end.getLatitude(), end.getLongitude());
        this.throughPoints = throughPoints;
    }

    /**
     * 路段节点（转弯处）图标是否显示
     */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    /**
     * 是否按路况分段着色
     */
    public void setColorfulLine(boolean colorful) {
        this.colorfulLine = colorful;
    }

    /**
     * 起终点marker的图标
     */
    public void setMarkerIcon(int resId) {
        this.markerIcon = resId;
    }

    public void addToMap() {
        BitmapDescriptor icon = markerIcon != 0 ? BitmapDescriptorFactory.fromResource(markerIcon) : null;
        MarkerOptions startOptions = new MarkerOptions().position(start).title("起点");
        MarkerOptions endOptions = new MarkerOptions().position(end).title("终点");
        if (icon != null) {
            startOptions.icon(icon);
            endOptions.icon(icon);
        }
        markers.add(aMap.addMarker(startOptions));
        markers.add(aMap.addMarker(endOptions));
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                markers.add(aMap.addMarker(new MarkerOptions().position(new LatLng(point.getLatitude(), point.getLongitude()))));
            }
        }
        PolylineOptions line = new PolylineOptions().width(18f).color(colorfulLine ? Color.GREEN : Color.parseColor("#537edc"));
        line.add(start);
        if (drivePath != null && drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) {
                List<LatLonPoint> points = step.getPolyline();
                if (points == null) {
                    continue;
                }
                for (LatLonPoint p : points) {
                    line.add(new LatLng(p.getLatitude(), p.getLongitude()));
                }
                if (nodeIconVisible && !points.isEmpty()) {
                    LatLonPoint node = points.get(0);
                    markers.add(aMap.addMarker(new MarkerOptions().position(new LatLng(node.getLatitude(), node.getLongitude()))
                            .title(step.getInstruction())));
                }
            }
        }
        line.add(end);
        lines.add(aMap.addPolyline(line));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (Polyline line : lines) {
            line.remove();
        }
        lines.clear();
    }

    /**
     * 镜头移到能看到整条路线
     */
    public void zoomToSpan() {
        LatLngBounds.Builder bounds = LatLngBounds.builder().include(start).include(end);
        for (Polyline line : lines) {
            for (LatLng p : line.getPoints()) {
                bounds.include(p);
            }
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds.build(), 50, 50, 50, 50));
    }
}
