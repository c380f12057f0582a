package vellanix.ezcx.net.apublic.widget;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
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
 * 驾车路线图层（最小版本，顺风车用）：起终点标记与沿途折线，可缩放到路线范围
 */
public class DriveRouteOverlay {
    private final Context context;
    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLng start;
    private final LatLng end;
    private final List<Marker> markers = new ArrayList<>();
    private Polyline polyline;
    private boolean startEndVisible = true;
    private boolean routeVisible = true;
    private boolean nodeIconVisible = true;
    private boolean throughPointVisible = true;
    private boolean colorfulLine = true;
    private int routeIcon;

    public DriveRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end,
                             List<LatLonPoint> throughPoints) {
        this.context = context;
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.start = new LatLng(start.getLatitude(), start.getLongitude());
        this.end = new LatLng(end.getLatitude(), end.getLongitude());
    }

    public void setStartEndVisible(boolean visible) {
        startEndVisible = visible;
    }

    public void setRouteVisible(boolean visible) {
        routeVisible = visible;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setThroughPointVisibility(boolean visible) {
        throughPointVisible = visible;
    }

    public void setColorfulLine(boolean colorful) {
        colorfulLine = colorful;
    }

    /** 路线纹理图片 */
    public void setRouteTexture(int resId) {
        routeIcon = resId;
    }

    public void setRouteIcon(int resId) {
        setRouteTexture(resId);
    }

    public void setIconRes(int resId) {
        setRouteTexture(resId);
    }

    public void setMarkerIcon(int resId) {
        setRouteTexture(resId);
    }

    private List<LatLng> points() {
        List<LatLng> points = new ArrayList<>();
        points.add(start);
        if (drivePath != null && drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) {
                if (step.getPolyline() != null) {
                    for (LatLonPoint p : step.getPolyline()) {
                        points.add(new LatLng(p.getLatitude(), p.getLongitude()));
                    }
                }
            }
        }
        points.add(end);
        return points;
    }

    public void addStartAndEndMarker() {
        markers.add(aMap.addMarker(new MarkerOptions().position(start).title("起点")));
        markers.add(aMap.addMarker(new MarkerOptions().position(end).title("终点")));
    }

    public void addToMap() {
        if (startEndVisible) {
            addStartAndEndMarker();
        }
        if (routeVisible) {
            PolylineOptions options = new PolylineOptions().addAll(points()).width(18)
                    .color(colorfulLine ? Color.GREEN : Color.parseColor("#3f8cff"));
            if (routeIcon != 0) {
                options.setCustomTexture(BitmapDescriptorFactory.fromResource(routeIcon));
            }
            polyline = aMap.addPolyline(options);
        }
    }

    public void refreshMarkers() {
        for (Marker marker : markers) {
            marker.setVisible(startEndVisible);
        }
    }

    public void zoomToSpan() {
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLng p : points()) {
            bounds.include(p);
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds.build(), 50, 50, 50, 50));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public Polyline getPolyline() {
        return polyline;
    }
}
