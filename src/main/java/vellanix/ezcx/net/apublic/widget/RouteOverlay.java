/*
 * A base for route overlays on an AMap. Subclasses set aMap, startPoint and endPoint, then draw
 * through addMarker and addPolyLine, which record each node marker and line so removeFromMap can
 * remove them later. addStartAndEndMarker creates the start and end markers at most once each, and
 * removal clears them. Icon ids and visibility flags are plain fields read when markers are made,
 * and zoomToSpan frames the bounds from getLatLngBounds, which subclasses may override.
 */
package vellanix.ezcx.net.apublic.widget;

import android.content.Context;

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

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.R;

/**
 * 路线图层基类（高德路线规划示例里的 RouteOverlay）：起终点marker、节点marker、路线，加到地图上/从地图上移除，缩放到路线范围
 */
public abstract class RouteOverlay {
    /**
     * Node markers from addMarker, toggled by setNodeIconVisibility and removed in removeFromMap.
     */
    protected List<Marker> stationMarkers = new ArrayList<>();
    /**
     * Every polyline from addPolyLine; the base bounds include all of their points.
     */
    protected List<Polyline> allPolyLines = new ArrayList<>();
    protected Marker startMarker;
    protected Marker endMarker;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected AMap aMap;
    protected Context context;
    protected boolean nodeIconVisible = true;
    /**
     * This class only stores the flag; subclasses read it when they create through-point markers.
     */
    protected boolean throughPointIconVisible = true;
    /** 起点、终点图标；-1 不显示 */
    protected int startIconRes = R.mipmap.starting_address;
    protected int endIconRes = R.mipmap.end_address;
    /** 路线纹理 */
    protected int routeTextureRes = R.mipmap.map_alr;

    public RouteOverlay(Context context) {
        this.context = context;
    }

    /** 去掉路线上的所有marker和线 */
    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
            // Nulling the field lets a later addStartAndEndMarker create the marker again.
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        stationMarkers.clear();
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        allPolyLines.clear();
    }

    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(startIconRes);
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(endIconRes);
    }

    /** 节点（转向点）图标 */
    protected BitmapDescriptor getStepIcon() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.amap_through);
    }

    protected BitmapDescriptor getRouteTexture() {
        return BitmapDescriptorFactory.fromResource(routeTextureRes);
    }

    public void addStartAndEndMarker() {
        // The null check on the marker stops a second call from adding a duplicate; aMap must
        // already be set.
        if (startPoint != null && startIconRes != -1 && startMarker == null) {
            startMarker = aMap.addMarker(new MarkerOptions().position(startPoint).icon(getStartBitmapDescriptor()).title("起点"));
        }
        if (endPoint != null && endIconRes != -1 && endMarker == null) {
            endMarker = aMap.addMarker(new MarkerOptions().position(endPoint).icon(getEndBitmapDescriptor()).title("终点"));
        }
    }

    /** 移动镜头到当前的视角（包含整条路线） */
    public void zoomToSpan() {
        // Returns when there is no start point or no map.
        if (startPoint == null || aMap == null) {
            return;
        }
        LatLngBounds bounds = getLatLngBounds();
        // Adds 50 px of padding on each side of the bounds.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 50, 50, 50, 50));
    }

    protected LatLngBounds getLatLngBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(startPoint);
        b.include(endPoint);
        // Every drawn line's points widen the box, so the whole route is framed, not just its
        // ends.
        for (Polyline line : allPolyLines) {
            for (LatLng point : line.getPoints()) {
                b.include(point);
            }
        }
        return b.build();
    }

    /** 节点marker是否显示 */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
        // Updates markers already drawn; the flag is also read when later node markers are
        // created.
        for (Marker marker : stationMarkers) {
            marker.setVisible(visible);
        }
    }

    /** 途经点marker是否显示 */
    public void setThroughPointIconVisibility(boolean visible) {
        // Only stores the flag; subclasses that override this update their existing markers.
        throughPointIconVisible = visible;
    }

    /**
     * Takes effect at the next addStartAndEndMarker; -1 stops the marker from being created.
     */
    public void setStartIcon(int res) {
        startIconRes = res;
    }

    public void setEndIcon(int res) {
        endIconRes = res;
    }

    /** 路线纹理图片 */
    public void setRouteTexture(int res) {
        routeTextureRes = res;
    }

    /**
     * Returns null when there is no map; each added marker is tracked for removal and visibility.
     */
    protected Marker addMarker(MarkerOptions options) {
        if (options == null || aMap == null) {
            return null;
        }
        Marker marker = aMap.addMarker(options);
        if (marker != null) {
            stationMarkers.add(marker);
        }
        return marker;
    }

    protected void addPolyLine(PolylineOptions options) {
        if (options == null || aMap == null) {
            return;
        }
        Polyline polyline = aMap.addPolyline(options);
        if (polyline != null) {
            allPolyLines.add(polyline);
        }
    }

    /**
     * Default line width passed to PolylineOptions.width; subclasses may override it.
     */
    protected float getRouteWidth() {
        return 18f;
    }

    /**
     * point must be non-null; builds the LatLng from its latitude and longitude.
     */
    public LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
