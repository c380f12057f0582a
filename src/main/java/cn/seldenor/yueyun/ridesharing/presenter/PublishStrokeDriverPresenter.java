/*
 * Publishes a driver's trip and fills in its start and end points. The start point comes from the
 * device location through startLocation and LocationListener. The end point comes from reverse
 * geocoding a map point through initGeocoder, searchAddress and geocodeListener, and both points
 * carry an address code with the city, city code, district and name. publishStroke flags the trip
 * as cross-region when the two city codes differ, submits it, and on a 200 reply hands the new
 * stroke id to the view.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import android.util.Log;

import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.PublishStrokeBean;
import cn.seldenor.yueyun.ridesharing.bean.PublishStrokeInfoBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.PublishStrokeDriverActivity;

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

import java.util.ArrayList;

import callback.ApiCallback;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.LocationClient;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class PublishStrokeDriverPresenter extends BasePresenter<PublishStrokeDriverActivity> {

    /**
     * Created by startLocation and stopped by detachView; stays null if location was never
     * started.
     */
    private LocationClient locationClient;

    /**
     * params is changed in place before sending, so the caller's bean keeps the computed flag
     * afterwards; getOriginCityCode must be non-null because equals is called on it.
     */
    public void publishStroke(PublishStrokeInfoBean params) {
        // Equal city codes give 0 and different ones give 1: origin "A" with destination "B"
        // yields 1, and a null destination code also yields 1 because equals returns false.
        int isTransregional = params.getOriginCityCode().equals(params.getDestinationCityCode()) ? 0 : 1;
        params.setIsTransregional(isTransregional);

        LogUtil2.log(params.toString());

        subscriptions.add(RidesharingApi.getInstance().publishStrokeSimple(
                (Integer)SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String)SpUtils.get(view.getApplicationContext(), "token", ""),
                params
        ).compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<PublishStrokeBean>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onNext(PublishStrokeBean publishStrokeBean) {
                        // 200 passes the new stroke id to the view; 21 shows a no-vehicle toast;
                        // other statuses are ignored.
                        if(publishStrokeBean.getStatus() == 200) {
                            view.showPublishedStroke(publishStrokeBean.getData().getStroke_id());
                        } else if (publishStrokeBean.getStatus() == 21) {
                            ToastUtil.showShortToast(view, "没有您驾驶的车辆");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }
                }));
    }

    @Override
    public void detachView() {
        super.detachView();

        // The null check covers a presenter whose startLocation was never called.
        if (locationClient != null)
            locationClient.stopLocation();
    }

    // 座位数选项：1座到6座
    public ArrayList<String> buildSeatOptions() {
        // List position p holds the label for p+1 seats, so index 0 is 1座 and index 5 is 6座.
        ArrayList<String> seatOptions = new ArrayList<>();
        for(int i=0; i < 6; i++) {
            seatOptions.add((i+1) + "座");
        }
        return seatOptions;
    }

    /**
     * Assigned only by initGeocoder, which must run before searchAddress dereferences it.
     */
    private GeocodeSearch geocodeSearch;

    public void initGeocoder() {
        geocodeSearch = new GeocodeSearch(view.getApplicationContext());
        geocodeSearch.setOnGeocodeSearchListener(geocodeListener);
    }

    GeocodeSearch.OnGeocodeSearchListener geocodeListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            // Failure codes, a missing address or an empty POI list end with a toast and leave the
            // end location unchanged.
            if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null || result.getRegeocodeAddress().getPois() == null || result.getRegeocodeAddress().getPois().isEmpty()) {
                ToastUtil.showShortToast(view.getApplicationContext(), "获取位置失败");
                return;
            }

            RegeocodeAddress pointInfo = result.getRegeocodeAddress();
            // Coordinates and title come from the first POI, so the end point snaps to that POI;
            // city, city code, district and address code come from the reverse-geocoded address
            // itself.
            PoiItem poi = pointInfo.getPois().get(0);

            view.setEndLocation(
                    poi.getLatLonPoint().getLatitude(),
                    poi.getLatLonPoint().getLongitude(),
                    pointInfo.getCity(),
                    pointInfo.getCityCode(),
                    pointInfo.getDistrict(),
                    poi.getTitle(),
                    pointInfo.getAdCode()
            );
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

        }
    };

    /**
     * Each call replaces locationClient with a new client; updates arrive in LocationListener.
     */
    public void startLocation() {
        locationClient = new LocationClient(view.getApplicationContext());
        locationClient.setLocationListener(new LocationListener());
        locationClient.setLocationOption(0, true, false);
        locationClient.startLocation();
    }

    private class LocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Fixes that arrive while view is null are dropped.
            if (aMapLocation == null || view == null)
                return;

            // Error code 0 fills the start point, including the address code; any other code is
            // only logged with its message.
            if (aMapLocation.getErrorCode() == 0) {
                view.setStartLocation(
                        aMapLocation.getLatitude(),
                        aMapLocation.getLongitude(),
                        aMapLocation.getCity(),
                        aMapLocation.getCityCode(),
                        aMapLocation.getDistrict(),
                        aMapLocation.getPoiName(),
                        aMapLocation.getAdCode()
                );

                LogUtil2.log(aMapLocation.toString());
            } else {
                Log.e("AmapError","location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    // latLng 为地图中的经纬度
    public void searchAddress(LatLng latLng) {
        // position 位置坐标
        LatLonPoint position = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Reverse geocodes within a 200 metre radius in AMap coordinates; the answer arrives
        // asynchronously in geocodeListener.
        RegeocodeQuery query = new RegeocodeQuery(position, 200f, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }
}
