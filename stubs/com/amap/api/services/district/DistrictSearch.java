// Stand-in for AMap's com.amap.api.services.district.DistrictSearch (AMap search SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.services.district;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import com.amap.api.services.poisearch.PoiSearch;

/**
 * District search through the device's geocoder (android.location.Geocoder) in place of AMap's server: each place
 * the geocoder finds for the keywords is a district named by its sub-locality (else locality, else feature name),
 * with the area code from its extras "adcode" (else its postal code). The answer comes on the main thread, to
 * the listener set by then; an empty list when the geocoder finds nothing.
 */
public class DistrictSearch {
    private static final int MAX_RESULTS = 20;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
        this.context = context;
    }

    public DistrictSearchQuery getQuery() {
        return query;
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        final DistrictSearchQuery searched = query;
        if (searched == null || searched.getKeywords() == null) {
            answer(new DistrictResult(searched, new ArrayList<DistrictItem>()));
            return;
        }
        PoiSearch.geocoder(context).getFromLocationName(searched.getKeywords(), MAX_RESULTS,
                new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        ArrayList<DistrictItem> items = new ArrayList<>();
                        for (Address address : addresses) {
                            items.add(new DistrictItem(name(address), adcode(address)));
                        }
                        answer(new DistrictResult(searched, items));
                    }

                    @Override
                    public void onError(String errorMessage) {
                        onGeocode(new ArrayList<Address>());
                    }
                });
    }

    private void answer(final DistrictResult result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDistrictSearched(result);
                }
            }
        });
    }

    private static String name(Address address) {
        if (address.getSubLocality() != null) {
            return address.getSubLocality();
        }
        if (address.getLocality() != null) {
            return address.getLocality();
        }
        return address.getFeatureName() == null ? "" : address.getFeatureName();
    }

    private static String adcode(Address address) {
        Bundle extras = address.getExtras();
        String code = extras == null ? null : extras.getString("adcode");
        if (code == null) {
            code = address.getPostalCode();
        }
        return code == null ? "" : code;
    }

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }
}
