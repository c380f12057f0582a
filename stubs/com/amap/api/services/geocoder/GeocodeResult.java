// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeResult (AMap search SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.services.geocoder;

import java.util.List;

/** A geocoding answer: the query and the places found. */
public class GeocodeResult {
    private final GeocodeQuery query;
    private final List<GeocodeAddress> addresses;

    GeocodeResult(GeocodeQuery query, List<GeocodeAddress> addresses) {
        this.query = query;
        this.addresses = addresses;
    }

    public GeocodeQuery getGeocodeQuery() {
        return query;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }
}
