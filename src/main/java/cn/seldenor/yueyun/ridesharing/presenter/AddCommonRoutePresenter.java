/*
 * Lets the view build a common route: the device location fills the start point, a
 * reverse-geocoded map point fills the end point, and addCommonRoute submits both. startLocation
 * creates the location client that detachView later stops, so those two share the locationClient
 * field. initGeocoder must run before searchAddress, whose asynchronous answer arrives in
 * geocodeListener and is pushed to the view as the end location. The network request reads the
 * stored uid and token and is added to the presenter's subscriptions.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import android.util.Log;

import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.ui.activity.AddCommonRouteAty;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import callback.ApiCallback;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.LocationClient;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class AddCommonRoutePresenter extends BasePresenter<AddCommonRouteAty> {

    /**
     * Shared state: startLocation creates it and detachView stops it.
     */
    private LocationClient locationClient;

    /**
     * Sends the route through createOrder with the stored uid and token put first, followed by the
     * remaining arguments in the order received; the lookups pass 0 and an empty string as
     * defaults.
     */
    public void addCommonRoute(double originLat, double originLng, String originAdcode, double destLat, double destLng, String destAdcode, long date, String time, int containsRealTimeCar, int isDriver, String originName, String destName) {
        subscriptions.add(RidesharingApi.getInstance().createOrder(
                (Integer) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                originLat, originLng, originAdcode, destLat, destLng, destAdcode, date, time, containsRealTimeCar, isDriver, originName, destName
        ).compose(new ResponseDecryptor(view.getApplicationContext()))
        .subscribe(new ApiCallback<BaseBean>() {
            @Override
            public void onCompleted() {
                view.onRequestFinished();
            }

            @Override
            public void onError(Throwable e) {
                view.onNetworkError();
                e.printStackTrace();
            }

            @Override
            public void onNext(BaseBean baseBean) {
                // Only a status of 200 closes the page; any other status leaves it open with no
                // message.
                if (baseBean.getStatus() == 200) {
                    view.closePage();
                }
            }
        }));
    }

    @Override
    public void detachView() {
        // locationClient stays null if startLocation was never called, so the check keeps detach
        // from touching a client that does not exist.
        if (locationClient != null)
            locationClient.stopLocation();

        super.detachView();
    }

    /**
     * Each call creates a new client and listener, replacing any earlier one in the field; fixes
     * arrive in LocationListener and fill the start point.
     */
    public void startLocation() {
        locationClient = new LocationClient(view.getApplicationContext());
        locationClient.setLocationListener(new LocationListener());
        locationClient.setLocationOption(0,true, false);
        locationClient.startLocation();
    }

    private class LocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Fixes that arrive while view is null are dropped instead of being passed on.
            if (aMapLocation == null || view == null)
                return;

            // Error code 0 is the success case: coordinates, city, city code, district and POI
            // name become the start location, otherwise only the code and message are logged.
            if (aMapLocation.getErrorCode() == 0) {
                view.setStartLocation(
                        aMapLocation.getLatitude(),
                        aMapLocation.getLongitude(),
                        aMapLocation.getCity(),
                        aMapLocation.getCityCode(),
                        aMapLocation.getDistrict(),
                        aMapLocation.getPoiName()
                );

                LogUtil2.log(aMapLocation.toString());
            } else {
                Log.e("AmapError","location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Assigned only by initGeocoder; searchAddress dereferences it, so initGeocoder must run
     * first.
     */
    private GeocodeSearch geocodeSearch;

    public void initGeocoder() {
        geocodeSearch = new GeocodeSearch(view.getApplicationContext());
        geocodeSearch.setOnGeocodeSearchListener(geocodeListener);
    }

    /**
     * Receives the answers to searchAddress queries; only reverse geocoding is used, so
     * onGeocodeSearched is left empty.
     */
    GeocodeSearch.OnGeocodeSearchListener geocodeListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            // A non-success code, a missing address or an empty POI list all end with a toast and
            // no change to the end location.
            if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null || result.getRegeocodeAddress().getPois() == null || result.getRegeocodeAddress().getPois().isEmpty()) {
                ToastUtil.showShortToast(view.getApplicationContext(), "获取位置失败");
                return;
            }

            // The first POI supplies the coordinates, so the end point snaps to that POI rather
            // than to the exact point queried; city and city code come from the address, district
            // name and title from the POI.
            PoiItem poi = result.getRegeocodeAddress().getPois().get(0);
            RegeocodeAddress pointInfo = result.getRegeocodeAddress();
            view.setEndLocation(
                    poi.getLatLonPoint().getLatitude(),
                    poi.getLatLonPoint().getLongitude(),
                    pointInfo.getCity(),
                    pointInfo.getCityCode(),
                    poi.getAdName(),
                    poi.getTitle()
            );
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

        }
    };

    // latLng 为地图中的经纬度
    public void searchAddress(LatLng latLng) {
        // position 位置坐标
        LatLonPoint position = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Asks for the address within a 200 metre radius of the point, in AMap coordinates; the
        // lookup is asynchronous and its result arrives in geocodeListener.
        RegeocodeQuery query = new RegeocodeQuery(position, 200f, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }
}
