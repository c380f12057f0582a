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

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层基类：起点、终点、节点 marker 和路线，加到地图 / 从地图移除。图标 id 为 -1 或 0 时不画该 marker
 */
public abstract class RouteOverlay {
    protected final Context context;
    protected final AMap aMap;
    protected final LatLng startPoint;
    protected final LatLng endPoint;
    protected final List<Marker> markers = new ArrayList<>();
    protected final List<Polyline> lines = new ArrayList<>();
    protected boolean nodeIconVisible = true;
    protected int startIcon;
    protected int endIcon;
    protected int nodeIcon;

    protected RouteOverlay(Context context, AMap aMap, LatLonPoint start, LatLonPoint end) {
        this.context = context;
        this.aMap = aMap;
        this.startPoint = start == null ? null : toLatLng(start);
        this.endPoint = end == null ? null : toLatLng(end);
    }

    /** 路线上的各段点串 */
    protected abstract List<List<LatLonPoint>> segments();

    protected int lineColor() {
        return Color.parseColor("#3f8cff");
    }

    public void addToMap() {
        removeFromMap();
        List<LatLng> points = new ArrayList<>();
        if (startPoint != null) {
            points.add(startPoint);
        }
        for (List<LatLonPoint> segment : segments()) {
            if (segment == null || segment.isEmpty()) {
                continue;
            }
            if (nodeIconVisible && nodeIcon > 0) {
                addMarker(toLatLng(segment.get(0)), nodeIcon);
            }
            for (LatLonPoint p : segment) {
                points.add(toLatLng(p));
            }
        }
        if (endPoint != null) {
            points.add(endPoint);
        }
        lines.add(aMap.addPolyline(new PolylineOptions().addAll(points).width(18f).color(lineColor())));
        if (startPoint != null && startIcon > 0) {
            addMarker(startPoint, startIcon);
        }
        if (endPoint != null && endIcon > 0) {
            addMarker(endPoint, endIcon);
        }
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

    public void setNodeIconVisible(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setNodeIcon(int resId) {
        nodeIcon = resId;
    }

    public void setStartIcon(int resId) {
        startIcon = resId;
    }

    public void setEndIcon(int resId) {
        endIcon = resId;
    }

    /** 移动镜头，使起点、终点和路线都在屏幕内 */
    public void zoomToSpan() {
        if (startPoint == null || endPoint == null) {
            return;
        }
        LatLngBounds.Builder bounds = LatLngBounds.builder().include(startPoint).include(endPoint);
        for (List<LatLonPoint> segment : segments()) {
            if (segment != null) {
                for (LatLonPoint p : segment) {
                    bounds.include(toLatLng(p));
                }
            }
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds.build(), 50, 50, 50, 50));
    }

    protected void addMarker(LatLng position, int icon) {
        markers.add(aMap.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromResource(icon))));
    }

    protected static LatLng toLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
