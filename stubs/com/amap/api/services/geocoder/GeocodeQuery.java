// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeQuery (AMap search SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.services.geocoder;

/** A geocoding query: a place name and the city to look in. */
public class GeocodeQuery {
    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCity() {
        return city;
    }
}
