// Stand-in for AMap's com.amap.api.navi.AMapNaviViewOptions (AMap navigation SDK needs native libraries): only the members this app calls.
package com.amap.api.navi;

/** Display options of AMapNaviView. Only the layout visibility changes what this stand-in shows. */
public class AMapNaviViewOptions {
    private boolean laneInfoShow = true;
    private boolean layoutVisible = true;
    private boolean routeListButtonShow = true;
    private boolean settingMenuEnabled = true;

    public void setLaneInfoShow(boolean show) {
        this.laneInfoShow = show;
    }

    public void setLayoutVisible(boolean visible) {
        this.layoutVisible = visible;
    }

    public boolean isLayoutVisible() {
        return layoutVisible;
    }

    public void setRouteListButtonShow(boolean show) {
        this.routeListButtonShow = show;
    }

    public void setSettingMenuEnabled(boolean enabled) {
        this.settingMenuEnabled = enabled;
    }
}
