// Stand-in for AMap's com.amap.api.location.AMapLocationListener (AMap location SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
