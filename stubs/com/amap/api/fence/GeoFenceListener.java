// Stand-in for AMap's com.amap.api.fence.GeoFenceListener (AMap location SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.fence;

import java.util.List;

public interface GeoFenceListener {
    void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId);
}
