package cn.seldenor.taxi.order.map;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.DriveRouteResult;

/**
 * 地图事件监听
 */
public interface MapEventListener {
    /*状态改变*/
    void onCallTaxiSuccess(int orderId);

    /*地图移动*/
    void onLatLngChosen(LatLng latLng);

    /*解析目标地址*/
    void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i);

    /*定位*/
    void onLocation(AMapLocation aMapLocation);

    /*路线设置完毕*/
    void onRouteSearched(DriveRouteResult driveRouteResult, int i, Marker moveMarker);
}
