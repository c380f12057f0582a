/*
 * Draws an AMap driving route. The constructor stores the map, the DrivePath and the start, end
 * and waypoint coordinates. drawRoute turns the polylines of all DriveSteps into one textured
 * gradient polyline from start to end, adding a marker at the first point of each step plus the
 * start and end markers. getLatLngBounds gives the inherited overlay a box around start, end and
 * waypoints. Exceptions while drawing, hiding or removing are caught and printed, not thrown.
 */
package cn.seldenor.yueyun.expressbus.ui;

import android.content.Context;

import cn.seldenor.yueyun.expressbus.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

import map.util.convert.LatLngConverter;
import vellanix.ezcx.net.apublic.widget.RouteOverlay;

public class RouteDrawer extends RouteOverlay {

    private DrivePath drivePath;
    private List<LatLonPoint> waypoints;
    private List<Marker> markers = new ArrayList<>();
    private float routeWidth = 25f;
    private PolylineOptions polylineOptions;
    private List<LatLng> routePoints;
    private List<TMC> tmcList;
    /**
     * aMap, startPoint and endPoint are inherited fields. The start and end points are converted
     * once here and read later by drawRoute and getLatLngBounds.
     */
    public RouteDrawer(Context context, AMap amap, DrivePath path, LatLonPoint startPt, LatLonPoint endPt, List<LatLonPoint> waypoints) {
        super(context);
        aMap = amap;
        drivePath = path;
        startPoint = LatLngConverter.convertToLatLng(startPt);
        endPoint = LatLngConverter.convertToLatLng(endPt);
        this.waypoints = waypoints;
    }


    /**
     * The title puts the step action and the road on two lines, and the snippet holds the step
     * instruction. Visibility follows the inherited nodeIconVisible flag, and the anchor 0.5, 0.5
     * centres the icon on the point.
     */
    private void addStepMarker(DriveStep step, LatLng position) {
        addMarker(new MarkerOptions().position(position).title("方向" +":"   +step.getAction() + "\n" +"道路:" +  step.getRoad())
                .snippet(step.getInstruction()).visible(nodeIconVisible).anchor(0.5f, 0.5f).icon(getStepIcon()));
    }

    /**
     * Replaces any earlier options, so each drawRoute call starts from an empty polyline with the
     * map_alr texture.
     */
    private void resetPolyline() {
        polylineOptions = null;
        polylineOptions = new PolylineOptions();
        polylineOptions.setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.map_alr)); // 设置纹理
        polylineOptions.width(35f);
    }
    public LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public void onVisibilityChanged(boolean newValue) {

    }
    /**
     * Affects only the markers held in this class's list. Because the Throwable catch is outside
     * the loop, a failure on one marker skips the markers after it.
     */
    public void setMarkersVisible(boolean newValue) {
        try {
            if (markers != null && markers.size() > 0) {
                for (int i = 0; i < markers.size(); i++) {
                    markers.get(i).setVisible(newValue);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the endpoints and waypoints are included, not the route geometry between them. For
     * example, start (30, 120), end (31, 121) and waypoint (29.5, 120.5) give bounds from (29.5,
     * 120) to (31, 121).
     */
    @Override
    protected LatLngBounds getLatLngBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));
        if(waypoints != null && waypoints.size() > 0) {
            for(int i = 0 ; i  < waypoints.size(); i++) {
                b.include(new LatLng(waypoints.get(i).getLatitude(), waypoints.get(i).getLongitude()));
            }
        }

        return b.build();
    }

    /**
     * Inherited overlay items are removed first. The local markers are then removed and the list
     * cleared, so a repeated call does not touch them again.
     */
    @Override
    public void removeFromMap() {
        try {
            super.removeFromMap();
            if (markers != null && markers.size() > 0) {
                for (int i = 0; i < markers.size(); i++) {
                    markers.get(i).remove();
                }
                markers.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Points are added in this order: start, every polyline point of every step, then end, so the
     * line always begins and ends at those two points. A step with an empty polyline throws at
     * get(0); the catch then stops the drawing before any polyline is added.
     */
    public void drawRoute() {
        resetPolyline();
        try {
            if (aMap == null) {
                return;
            }
            if (routeWidth == 0 || drivePath == null) {
                return;
            }
            routePoints = new ArrayList<>();
            tmcList = new ArrayList<>();
            List<DriveStep> steps = drivePath.getSteps();
            List<BitmapDescriptor> texture = new ArrayList<>();
            List<Integer> index = new ArrayList<>();
            polylineOptions.add(startPoint);
            texture.add(BitmapDescriptorFactory.fromResource(R.mipmap.map_alr));
            // stepIndex is an instance field, so it keeps counting across repeated drawRoute calls
            // instead of restarting at zero.
            index.add(stepIndex);
            stepIndex++;
            for (DriveStep step : steps) {
                texture.add(BitmapDescriptorFactory.fromResource(R.mipmap.map_alr));
                index.add(stepIndex);
                stepIndex++;
                List<LatLonPoint> latLonPoints = step.getPolyline();
                List<TMC> tmCs = step.getTMCs();
                // Traffic segments are collected in step order. routePoints gets the same step
                // coordinates as the polyline, without the start and end points.
                tmcList.addAll(tmCs);
                addStepMarker(step, toLatLng(latLonPoints.get(0)));
                for (LatLonPoint latLonPoint : latLonPoints) {
                    polylineOptions.add(toLatLng(latLonPoint));
                    routePoints.add(toLatLng(latLonPoint));
                }

            }
            polylineOptions.add(endPoint);
            // Earlier start and end markers are removed first so that a redraw does not stack
            // duplicates.
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }
            addStartAndEndMarker();
            aMap.addPolyline(polylineOptions.useGradient(true)
                    .width(35f)

                    );



        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    int stepIndex = 0;

}
