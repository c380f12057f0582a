/*
 * Draws one AMap driving route from a DrivePath. The polyline runs from the start point through
 * every step's polyline points in order to the end point, with a node marker at the first point of
 * each non-empty step, plus start, end and through-point markers. The line style and route
 * visibility flags are read only when addToMap runs, so they must be set before it. The base class
 * tracks node markers and lines, while through-point markers live in this class's own list, which
 * removeFromMap and the through-point visibility setter walk.
 */
package vellanix.ezcx.net.apublic.widget;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.R;

/**
 * 驾车路线图层：按驾车路径画线（纹理或彩色线），节点、途经点和起终点marker
 */
public class DriveRouteOverlay extends RouteOverlay {
    private final DrivePath drivePath;
    private final List<LatLonPoint> throughPointList;
    /**
     * Through-point markers created by addThroughPointMarker, kept for removal and visibility
     * changes.
     */
    private final List<com.amap.api.maps.model.Marker> throughPointMarkers = new ArrayList<>();
    /**
     * Read in addToMap: true draws a solid colour, false uses the base class route texture.
     */
    private boolean colorfulLine = true;
    private boolean routeVisible = true;

    /**
     * start and end must be non-null, since toLatLng reads their coordinates at once.
     */
    public DriveRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                             List<LatLonPoint> throughPointList) {
        super(context);
        this.aMap = amap;
        this.drivePath = path;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        this.throughPointList = throughPointList;
    }

    /** 添加驾车路线到地图上 */
    public void addToMap() {
        // With no map or path nothing is drawn, not even the start and end markers.
        if (aMap == null || drivePath == null) {
            return;
        }
        PolylineOptions options = new PolylineOptions().width(getRouteWidth());
        if (colorfulLine) {
            options.color(Color.parseColor("#537edc"));
        } else {
            options.setCustomTexture(getRouteTexture());
        }
        options.add(startPoint);
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLonPoint> points = step.getPolyline();
            // A step with no points gets no node marker and adds nothing to the line.
            if (!points.isEmpty()) {
                // The node marker sits on the step's first point, centred on its icon by
                // anchor(0.5, 0.5), and starts hidden if node icons were switched off before
                // drawing.
                addMarker(new MarkerOptions().position(toLatLng(points.get(0)))
                        .title("方向:" + step.getAction() + "\n道路:" + step.getRoad())
                        .snippet(step.getInstruction()).visible(nodeIconVisible).anchor(0.5f, 0.5f).icon(getStepIcon()));
            }
            for (LatLonPoint point : points) {
                options.add(toLatLng(point));
            }
        }
        options.add(endPoint);
        // When false, the options are still built but no polyline is added or tracked.
        if (routeVisible) {
            addPolyLine(options);
        }
        // addStartAndEndMarker skips any marker whose icon id is -1 or that already exists.
        addStartAndEndMarker();
        addThroughPointMarker();
    }

    private void addThroughPointMarker() {
        if (throughPointList == null) {
            return;
        }
        for (LatLonPoint point : throughPointList) {
            // Added straight to aMap rather than through addMarker, so these markers stay out of
            // stationMarkers and are not touched by node visibility.
            com.amap.api.maps.model.Marker marker = aMap.addMarker(new MarkerOptions().position(toLatLng(point))
                    .visible(throughPointIconVisible).icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.amap_through))
                    .title("途经点"));
            throughPointMarkers.add(marker);
        }
    }

    @Override
    public void removeFromMap() {
        super.removeFromMap();
        for (com.amap.api.maps.model.Marker marker : throughPointMarkers) {
            marker.remove();
        }
        throughPointMarkers.clear();
    }

    @Override
    protected LatLngBounds getLatLngBounds() {
        // Unlike the base version, these bounds use only start, end and through points, not the
        // drawn line's points.
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(startPoint);
        b.include(endPoint);
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                b.include(toLatLng(point));
            }
        }
        return b.build();
    }

    @Override
    public void setThroughPointIconVisibility(boolean visible) {
        // Updates markers already drawn; markers made later read the base class flag.
        super.setThroughPointIconVisibility(visible);
        for (com.amap.api.maps.model.Marker marker : throughPointMarkers) {
            marker.setVisible(visible);
        }
    }

    /** true：彩色线；false：纹理线（setRouteTexture） */
    /** 在终点 marker 上显示路线的距离和时间 */
    public void showRouteInfo() {
        // Needs addToMap to have created the end marker. For example, 12300 m and 1500 s give 12.3
        // km and 25 minutes; a route under 60 s shows 1 minute through Math.max, because of
        // integer division.
        if (drivePath == null || endMarker == null) {
            return;
        }
        endMarker.setTitle(String.format(java.util.Locale.CHINA, "全程%.1f公里 约%d分钟",
                drivePath.getDistance() / 1000f, Math.max(1, drivePath.getDuration() / 60)));
        endMarker.showInfoWindow();
    }

    /**
     * Only affects the next addToMap; a line already drawn keeps its style.
     */
    public void setColorfulLine(boolean colorful) {
        colorfulLine = colorful;
    }

    /** false：只放起终点（缩放镜头用），不画线 */
    public void setRouteVisible(boolean visible) {
        // Read at addToMap time, like the colour flag.
        routeVisible = visible;
    }

    /** 起终点marker是否显示 */
    public void setStartEndVisible(boolean visible) {
        if (startMarker != null) {
            startMarker.setVisible(visible);
        }
        if (endMarker != null) {
            endMarker.setVisible(visible);
        }
        // Hiding also sets both icon ids to -1, so once removeFromMap clears the markers,
        // addStartAndEndMarker will not recreate them; showing again does not restore the ids.
        if (!visible) {
            startIconRes = -1;
            endIconRes = -1;
        }
    }

    /** 路线的点（不含起终点） */
    public List<LatLng> getRoutePoints() {
        // Rebuilt from the path's steps on every call; drivePath must be non-null here, since this
        // method has no check.
        List<LatLng> points = new ArrayList<>();
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(toLatLng(point));
            }
        }
        return points;
    }
}
