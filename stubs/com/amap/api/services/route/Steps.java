// Part of the stand-in for AMap's route search (AMap search SDK talks to AMap's servers): the wording of a straight step.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

/** Direction, manoeuvre and instruction of a straight step, in AMap's words. */
final class Steps {
    private static final String[] ORIENTATIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private Steps() {
    }

    /** Initial bearing from a to b, degrees clockwise from north. */
    static double bearing(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    static String orientation(LatLonPoint from, LatLonPoint to) {
        return ORIENTATIONS[(int) Math.round(bearing(from, to) / 45) % 8];
    }

    /** The turn from the step before ("" for the first step). */
    static String action(LatLonPoint before, LatLonPoint from, LatLonPoint to) {
        if (before == null) {
            return "";
        }
        double turn = (bearing(from, to) - bearing(before, from) + 540) % 360 - 180;
        if (Math.abs(turn) <= 30) {
            return "直行";
        }
        if (Math.abs(turn) >= 150) {
            return "掉头";
        }
        return turn > 0 ? "右转" : "左转";
    }

    static String instruction(String orientation, float metres) {
        return "向" + orientation + "行驶" + Math.round(metres) + "米";
    }
}
