// Stand-in for AMap's com.amap.api.navi.model.AMapNaviTrafficFacilityInfo (AMap navigation SDK needs native libraries): the app only names it as a listener parameter type.
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}
