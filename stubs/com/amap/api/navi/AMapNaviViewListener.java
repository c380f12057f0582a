// Stand-in for AMap's com.amap.api.navi.AMapNaviViewListener (AMap navigation SDK needs native libraries): only the methods this app overrides.
package com.amap.api.navi;

/** Events of the navigation view. Every method has a default, so an implementer overrides only what it uses. */
public interface AMapNaviViewListener {
    default void onNaviSetting() {
    }

    default void onNaviCancel() {
    }

    /** Return true to handle the back button yourself; false lets the view end the navigation (onNaviCancel). */
    default boolean onNaviBackClick() {
        return false;
    }

    default void onNaviMapMode(int mode) {
    }

    default void onNaviTurnClick() {
    }

    default void onNextRoadClick() {
    }

    default void onScanViewButtonClick() {
    }

    default void onLockMap(boolean locked) {
    }

    default void onNaviViewLoaded() {
    }
}
