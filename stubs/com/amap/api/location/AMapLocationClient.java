// Stand-in for AMap's com.amap.api.location.AMapLocationClient (AMap location SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Locates with the device's own LocationManager (every provider but "passive"): on start it answers with the
 * newest last known position, then with each position the providers report (the option's interval is kept
 * but not used to hold positions back). Address parts come from the
 * platform Geocoder when it has an answer. Without a location permission it answers error 12, as AMap does.
 * Callbacks run on the main thread.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private int generation;

    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location, generation);
        }
    };

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option.clone();
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        stopLocation();
        started = true;
        final int token = ++generation;
        if (!hasLocationPermission()) {
            deliverError(token, AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            deliverError(token, AMapLocation.ERROR_CODE_FAILURE_LOCATION, "定位服务不可用");
            return;
        }
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            try {
                // every position the device reports is handed on (no minimum time between them)
                manager.requestLocationUpdates(provider, 0L, 0f, deviceListener, Looper.getMainLooper());
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // this provider cannot be used; the others still report
            }
        }
        final Location known = newest;
        if (known != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(known, token);
                }
            });
        }
    }

    public void stopLocation() {
        started = false;
        generation++;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(deviceListener);
        }
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private boolean hasLocationPermission() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void deliver(Location location, int token) {
        if (!started || token != generation) {
            return;
        }
        // The device's position is passed on as LocationManager reports it, in the WGS-84 frame,
        // with no shift into the GCJ-02 frame that AMap's results use in mainland China.
        AMapLocation result = new AMapLocation(location);
        if (option.isNeedAddress()) {
            fillAddress(result);
        }
        if (option.isOnceLocation()) {
            stopLocation();
        }
        for (AMapLocationListener listener : listeners) {
            listener.onLocationChanged(result);
        }
    }

    private void deliverError(final int token, int code, String info) {
        final AMapLocation error = new AMapLocation("lbs");
        error.setErrorCode(code);
        error.setErrorInfo(info);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started || token != generation) {
                    return;
                }
                started = false;
                for (AMapLocationListener listener : listeners) {
                    listener.onLocationChanged(error);
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void fillAddress(AMapLocation location) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> found = com.amap.api.services.poisearch.PoiSearch.geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return;
            }
            Address address = found.get(0);
            location.setProvince(address.getAdminArea());
            location.setCity(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
            location.setDistrict(address.getSubLocality());
            location.setAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
            location.setPoiName(address.getFeatureName());
        } catch (Exception e) {
            // no address for this position: the parts stay empty
        }
    }
}
