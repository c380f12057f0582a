/*
 * Loads a filtered, paged car list for CarrentalListAty and can start a location client whose
 * fixes go to the same view. Results return through view callbacks: showCarList or onNetworkError
 * for the list, onLocationReceived for location.
 */
package cn.seldenor.yunda.carrental.presenter;

import cn.seldenor.yunda.carrental.api.CarRentalApi;
import cn.seldenor.yunda.carrental.model.bean.CarListBean;
import cn.seldenor.yunda.carrental.ui.activity.CarrentalListAty;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.util.HashMap;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.App2;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.LocationClient;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public final class CarListPresenter2 extends BasePresenter<CarrentalListAty> {

    /**
     * Each filter string is put into the map as given, nulls included; lng, lat, page and soft are
     * boxed alongside them.
     */
    public final void loadCarList(double lng, double lat, String city, String car_model, String area,
                                  String start_price, String end_price, String start_time, String end_time, int page, int soft) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("lng", Double.valueOf(lng));
        map.put("lat", Double.valueOf(lat));
        map.put("city", city);
        map.put("car_model", car_model);
        map.put("area", area);
        map.put("start_price", start_price);
        map.put("end_price", end_price);
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        map.put("page", Integer.valueOf(page));
        map.put("soft", Integer.valueOf(soft));

        Object obj = SpUtils.get(view, "uid", 0);
        map.put("uid", obj);

        obj = SpUtils.get(view, "token", "");
        map.put("token", obj);


        // The loading indicator is shown before the request; onCompleted calls onRequestFinished,
        // while onError only calls onNetworkError.
        view.showDefaultLoading();

        request(CarRentalApi.getInstance().getCarList(map), view, new Subscriber<CarListBean>() {
            @Override
            public void onCompleted() {
                view.onRequestFinished();
            }

            @Override
            public void onNext(CarListBean t) {
                view.showCarList(t.data);
            }

            @Override
            public void onError(Throwable e) {
                view.onNetworkError();
            }
        });
    }

    public final void startLocation() {
        // Each call builds and starts its own client on the application context with a fresh
        // listener.
        LocationClient locationClient = new LocationClient(App2.context);
        locationClient.setLocationListener(new LocationListener());
        locationClient.setLocationOption(0, true, false);
        locationClient.startLocation();
    }

    public final class LocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null fix throws here instead of reaching the view, so onLocationReceived only ever
            // gets a non-null location.
            if (aMapLocation == null) {
                throw new NullPointerException();
            }
            view.onLocationReceived(aMapLocation);
        }
    }

}
