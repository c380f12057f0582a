package vellanix.ezcx.net.specializecar.callback;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.DriveRouteResult;

import vellanix.ezcx.net.specializecar.bean.GetPriceBean;

/**
 * 地图中的各种事件回调接口
 */
public interface MapEventListener {

    /*service_type改变的时候回调*/
    void onServiceTypeChanged(int type);

    //高德地图定位成功的回调
    void onLocationChanged(AMapLocation aMapLocation);

    //地图拖动的时候，发生改变时
    void onMapCenterChanged(LatLng latLng);

    /*路径规划成功的回调*/
    void onRouteSearched(DriveRouteResult driveRouteResult, int service_type, Marker address);

    //计价数据请求完成的回调
    void onPriceLoaded(GetPriceBean getPriceBean);

    /*逆地址編碼查詢*/
    void onRegeocodeSearched(RegeocodeResult regeocodeResult, int amapName);
}
