// Stand-in for AMap's com.amap.api.navi.view.RouteOverLay (AMap navigation SDK needs native libraries and OpenGL): only the members this app calls.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/** Draws a planned navigation path on a map: one line through its steps' points, and start and end markers. */
public class RouteOverLay {
    private static final float LINE_WIDTH = 20f;

    private final AMap map;
    private AMapNaviPath path;
    private Bitmap startBitmap;
    private Bitmap endBitmap;
    private Polyline line;
    private Marker startMarker;
    private Marker endMarker;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.map = map;
        this.path = path;
    }

    public void setStartPointBitmap(Bitmap bitmap) {
        this.startBitmap = bitmap;
    }

    public void setEndPointBitmap(Bitmap bitmap) {
        this.endBitmap = bitmap;
    }

    public void setAMapNaviPath(AMapNaviPath path) {
        this.path = path;
    }

    public void addToMap() {
        removeFromMap();
        if (map == null || path == null || path.getSteps() == null || path.getSteps().isEmpty()) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        for (AMapNaviStep step : path.getSteps()) {
            for (NaviLatLng coord : step.getCoords()) {
                points.add(new LatLng(coord.getLatitude(), coord.getLongitude()));
            }
        }
        // This stub draws the whole path as one line of fixed width and colour, with no turn
        // arrows, unlike AMap's RouteOverLay, which also draws arrows at the turns of the route.
        line = map.addPolyline(new PolylineOptions().addAll(points).width(LINE_WIDTH).color(Color.rgb(0, 145, 255)));
        startMarker = map.addMarker(new MarkerOptions().position(points.get(0))
                .icon(BitmapDescriptorFactory.fromBitmap(startBitmap)));
        endMarker = map.addMarker(new MarkerOptions().position(points.get(points.size() - 1))
                .icon(BitmapDescriptorFactory.fromBitmap(endBitmap)));
    }

    public void removeFromMap() {
        if (line != null) {
            line.remove();
            line = null;
        }
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
    }
}
