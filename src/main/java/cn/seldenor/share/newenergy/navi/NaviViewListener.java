package cn.seldenor.share.newenergy.navi;

import com.amap.api.navi.AMapNaviViewListener;

/**
 * 导航视图的监听：去取车页只显示步行导航，视图上的按钮事件不做处理
 */
public class NaviViewListener implements AMapNaviViewListener {
}
