// Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeResult (AMap search SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.services.geocoder;

/** A reverse geocoding answer: the query and the address found. */
public class RegeocodeResult {
    private final RegeocodeQuery query;
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        this.query = query;
        this.address = address;
    }

    public RegeocodeQuery getRegeocodeQuery() {
        return query;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
