// Stand-in for AMap's com.amap.api.services.nearby.NearbySearch (AMap search SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.services.nearby;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * AMap's nearby service without its server: the positions users upload (uploadNearbyInfoAsyn, what the drivers'
 * app does) are kept in this process, one per user, and a search answers the users within the query's radius of
 * its centre whose last upload is within its time range, nearest first, distances in a straight line. Answers
 * go to every listener added, on the main thread, with code 1000 (1901 for a query without a centre).
 */
public class NearbySearch {
    private static final Map<String, Upload> UPLOADS = new LinkedHashMap<>();
    private static NearbySearch instance;
    private static Context instanceApp;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<NearbyListener> listeners = new CopyOnWriteArrayList<>();

    private NearbySearch() {
    }

    public static synchronized NearbySearch getInstance(Context context) {
        // one per process, as AMap's: the process is known by its application
        if (instance == null || instanceApp != context.getApplicationContext()) {
            instance = new NearbySearch();
            instanceApp = context.getApplicationContext();
            // Unlike AMap, which keeps uploads on its server, this stub drops every kept position
            // whenever a new instance is made, so a context from another application starts with
            // no users.
            UPLOADS.clear();
        }
        return instance;
    }

    /** Drops the instance and its listeners; answers still on their way are not delivered. */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.listeners.clear();
            instance.main.removeCallbacksAndMessages(null);
            instance = null;
        }
    }

    public void addNearbyListener(NearbyListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeNearbyListener(NearbyListener listener) {
        listeners.remove(listener);
    }

    public void searchNearbyInfoAsyn(NearbyQuery query) {
        if (query == null || query.getCenterPoint() == null) {
            answer(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
            return;
        }
        // The query's coordinate type and function type are ignored here: points are compared as
        // given, and a driving-distance search still gets straight-line distances, unlike AMap.
        LatLng center = new LatLng(query.getCenterPoint().getLatitude(), query.getCenterPoint().getLongitude());
        long since = System.currentTimeMillis() - query.getTimeRange() * 1000L;
        List<NearbyInfo> found = new ArrayList<>();
        synchronized (UPLOADS) {
            for (Upload upload : UPLOADS.values()) {
                int distance = Math.round(AMapUtils.calculateLineDistance(center,
                        new LatLng(upload.point.getLatitude(), upload.point.getLongitude())));
                if (distance <= query.getRadius() && upload.timeStamp >= since) {
                    found.add(new NearbyInfo(upload.userId, upload.point, distance, upload.timeStamp));
                }
            }
        }
        Collections.sort(found, new Comparator<NearbyInfo>() {
            @Override
            public int compare(NearbyInfo a, NearbyInfo b) {
                return a.getDistance() - b.getDistance();
            }
        });
        answer(new NearbySearchResult(found), AMapException.CODE_AMAP_SUCCESS);
    }

    /** Keeps the user's position (the latest one per user), as the drivers' app uploads it. */
    public void uploadNearbyInfoAsyn(UploadInfo info) {
        final int code;
        if (info == null || info.getUserID() == null || info.getPoint() == null) {
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            synchronized (UPLOADS) {
                UPLOADS.remove(info.getUserID());
                UPLOADS.put(info.getUserID(), new Upload(info.getUserID(), info.getPoint(), System.currentTimeMillis()));
            }
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                for (NearbyListener listener : listeners) {
                    listener.onNearbyInfoUploaded(code);
                }
            }
        });
    }

    private void answer(final NearbySearchResult result, final int code) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (NearbyListener listener : listeners) {
                    listener.onNearbyInfoSearched(result, code);
                }
            }
        });
    }

    private static final class Upload {
        final String userId;
        final LatLonPoint point;
        final long timeStamp;

        Upload(String userId, LatLonPoint point, long timeStamp) {
            this.userId = userId;
            this.point = point;
            this.timeStamp = timeStamp;
        }
    }

    public interface NearbyListener {
        void onUserInfoCleared(int resultCode);

        void onNearbyInfoSearched(NearbySearchResult result, int resultCode);

        void onNearbyInfoUploaded(int resultCode);
    }

    /** A nearby query: centre, coordinate system, radius (metres, default 1000), time range (seconds, default 1800), type. */
    public static class NearbyQuery {
        private LatLonPoint centerPoint;
        private int coordType;
        private int radius = 1000;
        private int timeRange = 1800;
        private NearbySearchFunctionType type = NearbySearchFunctionType.DISTANCE_SEARCH;

        public LatLonPoint getCenterPoint() {
            return centerPoint;
        }

        public void setCenterPoint(LatLonPoint centerPoint) {
            this.centerPoint = centerPoint;
        }

        public int getCoordType() {
            return coordType;
        }

        public void setCoordType(int coordType) {
            this.coordType = coordType;
        }

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public int getTimeRange() {
            return timeRange;
        }

        public void setTimeRange(int timeRange) {
            this.timeRange = timeRange;
        }

        public NearbySearchFunctionType getType() {
            return type;
        }

        public void setType(NearbySearchFunctionType type) {
            this.type = type;
        }
    }
}
