// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeSearch (AMap search SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import com.amap.api.services.poisearch.PoiSearch;

/**
 * Geocoding and reverse geocoding through the device's geocoder (android.location.Geocoder) in place of AMap's
 * server. The answer comes on the main thread, to the listener set by then, with code 1000 and what the geocoder
 * found (nothing found: an empty address or list); code 1901 and no result for a query without a point or name.
 */
public class GeocodeSearch {
    /** Coordinates in AMap's system (GCJ-02), the default. */
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    private static final int MAX_RESULTS = 10;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Reverse geocoding: the address at the query's point and the places the geocoder names there. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        if (query == null || query.getPoint() == null) {
            answerRegeocode(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
            return;
        }
        final LatLonPoint point = query.getPoint();
        PoiSearch.geocoder(context).getFromLocation(point.getLatitude(), point.getLongitude(), MAX_RESULTS,
                new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        answerRegeocode(new RegeocodeResult(query, Addresses.regeocodeAddress(addresses, point)),
                                AMapException.CODE_AMAP_SUCCESS);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        onGeocode(new ArrayList<Address>());
                    }
                });
    }

    /** Geocoding: the places the geocoder finds for the query's name. */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        if (query == null || query.getLocationName() == null) {
            answerGeocode(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
            return;
        }
        PoiSearch.geocoder(context).getFromLocationName(query.getLocationName(), MAX_RESULTS,
                new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        List<GeocodeAddress> found = new ArrayList<>();
                        for (Address address : addresses) {
                            if (address.hasLatitude() && address.hasLongitude()) {
                                found.add(Addresses.geocodeAddress(address));
                            }
                        }
                        answerGeocode(new GeocodeResult(query, found), AMapException.CODE_AMAP_SUCCESS);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        onGeocode(new ArrayList<Address>());
                    }
                });
    }

    private void answerRegeocode(final RegeocodeResult result, final int code) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, code);
                }
            }
        });
    }

    private void answerGeocode(final GeocodeResult result, final int code) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, code);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
