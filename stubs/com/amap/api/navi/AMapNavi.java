// Stand-in for AMap's com.amap.api.navi.AMapNavi (AMap navigation SDK needs native libraries and AMap's servers): only the members this app calls.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Navigation without a route engine. Each listener added hears onInitNaviSuccess. A route is planned as
 * straight stretches from the start through the way points to the end (times from an average speed) and
 * reported with onCalculateRouteSuccess, or onCalculateRouteFailure when a point is missing. startNavi follows
 * the device's positions (AMapLocationClient, so Android's LocationManager): each one is reported with
 * onLocationChange and onNaviInfoUpdate (what remains, in a straight line to the end), and onArriveDestination
 * ends the navigation within 30 m of the end. All callbacks run on the main thread.
 */
public class AMapNavi {
    private static final int ERROR_INVALID_PARAMETER = 3;
    private static final float DRIVE_SPEED = 30 / 3.6f;
    private static final float WALK_SPEED = 1.2f;
    private static final double ON_PATH_METRES = 50;
    private static final double ARRIVED_METRES = 30;

    private static AMapNavi instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private AMapNaviPath naviPath;
    private float pathSpeed = DRIVE_SPEED;
    private int lastRouteId;
    private AMapLocationClient gps;

    private AMapNavi(Context context) {
        this.context = context;
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new AMapNavi(app != null ? app : context);
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * Codes of AMap's multi-route strategy table (10 default, 12 avoid congestion, 13 avoid highways,
     * 14 avoid tolls, 15-18 their mixes, 19 prefer highways, 20 prefer highways avoiding congestion).
     */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        // multipleRoute is never read, so the multi-route codes come back even when it is false,
        // whereas AMap gives single-route strategy codes in that case.
        if (prioritiseHighway) {
            return avoidCongestion ? 20 : 19;
        }
        if (avoidCongestion && avoidCost && avoidHighway) {
            return 18;
        }
        if (avoidCongestion && avoidCost) {
            return 17;
        }
        if (avoidCost && avoidHighway) {
            return 16;
        }
        if (avoidCongestion && avoidHighway) {
            return 15;
        }
        if (avoidCost) {
            return 14;
        }
        if (avoidHighway) {
            return 13;
        }
        return avoidCongestion ? 12 : 10;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        // strategy is never read here, so every strategy yields the same straight stretches,
        // whereas AMap plans the route by it.
        if (from == null || from.isEmpty() || to == null || to.isEmpty() || from.get(0) == null || to.get(0) == null) {
            reportFailure();
            return false;
        }
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from.get(0));
        if (wayPoints != null) {
            for (NaviLatLng point : wayPoints) {
                if (point != null) {
                    points.add(point);
                }
            }
        }
        points.add(to.get(0));
        plan(points, DRIVE_SPEED);
        return true;
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        if (from == null || to == null) {
            reportFailure();
            return false;
        }
        plan(Arrays.asList(from, to), WALK_SPEED);
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    public boolean startNavi(final int naviType) {
        if (naviPath == null) {
            return false;
        }
        stopGPS();
        final AMapNaviPath path = naviPath;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : listeners) {
                    listener.onStartNavi(naviType);
                }
                reportProgress(path.getAllLength(), path.getAllTime());
            }
        });
        // The device's positions are followed whatever naviType is. In AMap, emulated navigation
        // moves along the route by itself instead of using the device's location.
        gps = new AMapLocationClient(context);
        gps.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS && naviPath == path) {
                    follow(path, new NaviLatLng(location.getLatitude(), location.getLongitude()));
                }
            }
        });
        gps.startLocation();
        return true;
    }

    public void stopNavi() {
        stopGPS();
    }

    public void stopGPS() {
        if (gps != null) {
            gps.onDestroy();
            gps = null;
        }
    }

    public void destroy() {
        stopGPS();
        listeners.clear();
        naviPath = null;
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void plan(List<NaviLatLng> points, float speed) {
        List<AMapNaviStep> steps = new ArrayList<>();
        for (int i = 1; i < points.size(); i++) {
            NaviLatLng a = points.get(i - 1);
            NaviLatLng b = points.get(i);
            int length = Math.round(distance(a, b));
            steps.add(new AMapNaviStep(Arrays.asList(a, b), length, Math.round(length / speed)));
        }
        naviPath = new AMapNaviPath(steps);
        pathSpeed = speed;
        final int[] routeIds = {++lastRouteId};
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : listeners) {
                    listener.onCalculateRouteSuccess(routeIds);
                }
            }
        });
    }

    private void reportFailure() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : listeners) {
                    listener.onCalculateRouteFailure(ERROR_INVALID_PARAMETER);
                }
            }
        });
    }

    private void follow(AMapNaviPath path, NaviLatLng here) {
        AMapNaviLocation location = new AMapNaviLocation();
        location.setCoord(here);
        location.setMatchStatus(distanceToPath(path, here) <= ON_PATH_METRES ? 1 : 0);
        for (AMapNaviListener listener : listeners) {
            listener.onLocationChange(location);
        }
        float left = distance(here, path.getEndPoint());
        reportProgress(Math.round(left), Math.round(left / pathSpeed));
        if (left <= ARRIVED_METRES) {
            stopGPS();
            for (AMapNaviListener listener : listeners) {
                listener.onArriveDestination();
            }
        }
    }

    private void reportProgress(int metres, int seconds) {
        NaviInfo info = new NaviInfo();
        info.setPathRetainDistance(metres);
        info.setPathRetainTime(seconds);
        for (AMapNaviListener listener : listeners) {
            listener.onNaviInfoUpdate(info);
        }
    }

    private static float distance(NaviLatLng a, NaviLatLng b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }

    /** Shortest distance in metres from a point to the path's stretches (flat-earth approximation per stretch). */
    private static double distanceToPath(AMapNaviPath path, NaviLatLng p) {
        double best = Double.MAX_VALUE;
        double metresPerDegLat = 111320.0;
        double metresPerDegLng = 111320.0 * Math.cos(Math.toRadians(p.getLatitude()));
        for (AMapNaviStep step : path.getSteps()) {
            List<NaviLatLng> coords = step.getCoords();
            for (int i = 1; i < coords.size(); i++) {
                double ax = (coords.get(i - 1).getLongitude() - p.getLongitude()) * metresPerDegLng;
                double ay = (coords.get(i - 1).getLatitude() - p.getLatitude()) * metresPerDegLat;
                double bx = (coords.get(i).getLongitude() - p.getLongitude()) * metresPerDegLng;
                double by = (coords.get(i).getLatitude() - p.getLatitude()) * metresPerDegLat;
                double dx = bx - ax;
                double dy = by - ay;
                double lengthSq = dx * dx + dy * dy;
                double t = lengthSq == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / lengthSq));
                best = Math.min(best, Math.hypot(ax + t * dx, ay + t * dy));
            }
        }
        return best;
    }
}
