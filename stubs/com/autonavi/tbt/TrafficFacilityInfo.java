// Stand-in for AMap's com.autonavi.tbt.TrafficFacilityInfo (AMap navigation SDK needs native libraries): the app only names it as a listener parameter type.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
