/*
 * Backs the delivery-address page with the AMap SDK. loadDefault starts a location request and
 * sends the province, city and coordinates to the view. search runs an asynchronous keyword search
 * for places in a given city and passes the results, or null, to the view. The location client is
 * kept in a field so that detachView can stop it before the view is released.
 */
package cn.seldenor.yunda.carrental.presenter;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import cn.seldenor.yunda.carrental.ui.activity.SetCarAddressActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.LocationClient;

/**
 * 交车地点：定位当前城市，按关键字搜索地点
 */
public class SetCarAddressPresenter extends BasePresenter<SetCarAddressActivity> {
    private LocationClient locationClient;

    /** 定位当前位置，显示所在城市 */
    public void loadDefault() {
        locationClient = new LocationClient(view);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Error code 0 means a successful fix. The null view check drops results that
                // arrive after detachView.
                if (view != null && location != null && location.getErrorCode() == 0) {
                    view.updateCity(location.getProvince(), location.getCity(), location.getLatitude(), location.getLongitude());
                }
            }
        });
        locationClient.startLocation(0, true, false);
    }

    /** 在城市内搜索关键字 */
    public void search(String city, String keyword) {
        // The second argument is the place category; leaving it empty applies no category filter.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        // Asks for one page of up to 20 results; no later page is requested.
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(view, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                if (view != null) {
                    // 1000 is the AMap success code. On any other code, or a null result, the view
                    // receives null and must treat that as no results.
                    view.updatePoiList(rCode == 1000 && result != null ? result.getPois() : null);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int rCode) {
            }
        });
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void detachView() {
        // Location is stopped before the parent detaches the view, so no further fixes are
        // delivered.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        super.detachView();
    }
}
