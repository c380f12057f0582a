// Stand-in for AMap's com.amap.api.services.nearby.NearbySearchResult (AMap search SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.services.nearby;

import java.util.ArrayList;
import java.util.List;

/** The users found near a point, nearest first. */
public class NearbySearchResult {
    private final List<NearbyInfo> nearbyInfoList;

    NearbySearchResult(List<NearbyInfo> nearbyInfoList) {
        this.nearbyInfoList = new ArrayList<>(nearbyInfoList);
    }

    public List<NearbyInfo> getNearbyInfoList() {
        return nearbyInfoList;
    }
}
