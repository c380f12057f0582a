// Stand-in for AMap's com.amap.api.services.district.DistrictResult (AMap search SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.services.district;

import java.util.ArrayList;

/** A district search's answer: the query and the districts found. */
public class DistrictResult {
    private final DistrictSearchQuery query;
    private final ArrayList<DistrictItem> district;

    DistrictResult(DistrictSearchQuery query, ArrayList<DistrictItem> district) {
        this.query = query;
        this.district = district;
    }

    public DistrictSearchQuery getQuery() {
        return query;
    }

    public ArrayList<DistrictItem> getDistrict() {
        return district;
    }
}
