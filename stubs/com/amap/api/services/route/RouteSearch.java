// Stand-in for AMap's com.amap.api.services.route.RouteSearch (AMap search SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Route planning without AMap's road network: one path of straight steps from the start through the way points
 * to the end, lengths from AMapUtils.calculateLineDistance, times from an average speed (30 km/h driving,
 * 5 km/h walking), no tolls, and a taxi fare from the length (10 yuan for the first 3 km, then 2 yuan a km).
 * Answers come on the main thread with code 1000, or 1901 and no result when a point is missing.
 */
public class RouteSearch {
    static final float DRIVE_SPEED = 30f / 3.6f;
    static final float WALK_SPEED = 5f / 3.6f;
    private static final float TAXI_BASE_FARE = 10f;
    private static final float TAXI_BASE_METRES = 3000f;
    private static final float TAXI_FARE_PER_KM = 2f;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        final List<LatLonPoint> stops = stops(query == null ? null : query.getFromAndTo(),
                query == null ? null : query.getPassedByPoints());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (stops == null) {
                    listener.onDriveRouteSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                List<DriveStep> steps = new ArrayList<>();
                for (int i = 1; i < stops.size(); i++) {
                    steps.add(new DriveStep(stops.get(i - 1), stops.get(i), i == 1 ? null : stops.get(i - 2), DRIVE_SPEED));
                }
                DrivePath path = new DrivePath(steps);
                listener.onDriveRouteSearched(new DriveRouteResult(query, Collections.singletonList(path),
                        stops.get(0), stops.get(stops.size() - 1), taxiCost(path.getDistance())), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        final List<LatLonPoint> stops = stops(query == null ? null : query.getFromAndTo(), null);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (stops == null) {
                    listener.onWalkRouteSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                List<WalkStep> steps = new ArrayList<>();
                steps.add(new WalkStep(stops.get(0), stops.get(1), null, WALK_SPEED));
                listener.onWalkRouteSearched(new WalkRouteResult(query, Collections.singletonList(new WalkPath(steps)),
                        stops.get(0), stops.get(1)), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /** Start, way points and end; null when the start or the end is missing. */
    private static List<LatLonPoint> stops(FromAndTo fromAndTo, List<LatLonPoint> wayPoints) {
        if (fromAndTo == null || fromAndTo.getFrom() == null || fromAndTo.getTo() == null) {
            return null;
        }
        List<LatLonPoint> stops = new ArrayList<>();
        stops.add(fromAndTo.getFrom());
        if (wayPoints != null) {
            for (LatLonPoint point : wayPoints) {
                if (point != null) {
                    stops.add(point);
                }
            }
        }
        stops.add(fromAndTo.getTo());
        return stops;
    }

    static float distance(LatLonPoint a, LatLonPoint b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }

    private static float taxiCost(float metres) {
        float extraKm = Math.max(0f, metres - TAXI_BASE_METRES) / 1000f;
        return Math.round((TAXI_BASE_FARE + extraKm * TAXI_FARE_PER_KM) * 10f) / 10f;
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    /** The start and the end of a route. */
    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    /** A drive query: start and end, mode (strategy), way points, areas and a road to avoid (kept, not used). */
    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidPolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }

        public List<List<LatLonPoint>> getAvoidpolygons() {
            return avoidPolygons;
        }

        public String getAvoidRoad() {
            return avoidRoad;
        }
    }

    /** A walk query: start and end. */
    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }
}
