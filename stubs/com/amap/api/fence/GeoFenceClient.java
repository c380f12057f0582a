// Stand-in for AMap's com.amap.api.fence.GeoFenceClient (AMap location SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.fence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the round fences added and watches the device's positions (through an AMapLocationClient, so from
 * Android's LocationManager). When a position puts a fence in a new status (in or out) and that action is
 * activated, it broadcasts the action given to createPendingIntent, with the fence in the extras as AMap does
 * ("event", "customId", "fenceid", "fence"). Staying in a fence for a while (STAYED) is not reported.
 */
public class GeoFenceClient {
    public static final int GEOFENCE_IN = 1;
    public static final int GEOFENCE_OUT = 2;
    public static final int GEOFENCE_STAYED = 4;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<GeoFence> fences = new ArrayList<>();
    private GeoFenceListener listener;
    private int activateAction = GEOFENCE_IN | GEOFENCE_OUT;
    private String broadcastAction;
    private AMapLocationClient locationClient;
    private int nextFenceId = 1;
    private AMapLocation lastPosition;

    private final AMapLocationListener positionListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                lastPosition = location;
                checkFences(location);
            }
        }
    };

    public GeoFenceClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setActivateAction(int action) {
        this.activateAction = action;
    }

    public PendingIntent createPendingIntent(String action) {
        this.broadcastAction = action;
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    public void addGeoFence(DPoint point, float radius, final String customId) {
        final List<GeoFence> created = new ArrayList<>();
        final int code;
        if (point == null || radius <= 0) {
            code = GeoFence.ERROR_CODE_INVALID_PARAMETER;
        } else {
            GeoFence fence = new GeoFence(String.valueOf(nextFenceId++), customId,
                    new DPoint(point.getLatitude(), point.getLongitude()), radius);
            fences.add(fence);
            created.add(fence);
            code = GeoFence.ADDGEOFENCE_SUCCESS;
            watchPositions();
        }
        final GeoFenceListener target = listener;
        if (target != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    target.onGeoFenceCreateFinished(created, code, customId);
                }
            });
        }
    }

    public List<GeoFence> getAllGeoFence() {
        return Collections.unmodifiableList(new ArrayList<>(fences));
    }

    public boolean removeGeoFence(GeoFence fence) {
        boolean removed = fences.remove(fence);
        if (fences.isEmpty()) {
            stopWatching();
        }
        return removed;
    }

    public void removeGeoFence() {
        fences.clear();
        stopWatching();
    }

    private void watchPositions() {
        if (locationClient != null) {
            // already watching: judge the new fence by the last position as soon as possible
            final AMapLocation known = lastPosition;
            if (known != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (locationClient != null) {
                            checkFences(known);
                        }
                    }
                });
            }
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(false);
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(positionListener);
        locationClient.startLocation();
    }

    private void stopWatching() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            lastPosition = null;
        }
    }

    private void checkFences(AMapLocation location) {
        LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
        for (GeoFence fence : new ArrayList<>(fences)) {
            LatLng centre = new LatLng(fence.getCenter().getLatitude(), fence.getCenter().getLongitude());
            boolean inside = AMapUtils.calculateLineDistance(here, centre) <= fence.getRadius();
            int status = inside ? GeoFence.STATUS_IN : GeoFence.STATUS_OUT;
            if (status == fence.getStatus()) {
                continue;
            }
            fence.setStatus(status);
            int needed = inside ? GEOFENCE_IN : GEOFENCE_OUT;
            if ((activateAction & needed) != 0) {
                broadcast(fence.copy());
            }
        }
    }

    private void broadcast(GeoFence fence) {
        if (broadcastAction == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putInt(GeoFence.BUNDLE_KEY_FENCESTATUS, fence.getStatus());
        extras.putString(GeoFence.BUNDLE_KEY_CUSTOMID, fence.getCustomId());
        extras.putString(GeoFence.BUNDLE_KEY_FENCEID, fence.getFenceId());
        extras.putInt(GeoFence.BUNDLE_KEY_LOCERRORCODE, 0);
        extras.putParcelable(GeoFence.BUNDLE_KEY_FENCE, fence);
        Intent intent = new Intent(broadcastAction).setPackage(context.getPackageName());
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }
}
