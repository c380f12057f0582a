/*
 * Backs the go-to-get-the-car screen: it loads an order, fetches payment data, calls the
 * repository's seekCar endpoint and tracks the device position. Each request reads uid and token
 * through SpUtils, shows loading, decrypts the reply with ResponseDecryptor and is kept in the
 * inherited subscriptions. A reply reaches the view only when its status is 200, and every failure
 * goes to onNetworkError. Location runs through a LocationClient held in a field, so startLocation
 * must run before stopLocation can do anything, and the inner listener passes each good fix to
 * setLocation.
 */
package cn.seldenor.share.newenergy.presenter;

import android.util.Log;

import cn.seldenor.share.newenergy.data.bean.OrderDetailBean;
import cn.seldenor.share.newenergy.shared.SharedRepository;
import cn.seldenor.share.newenergy.ui.activity.ToGetCarActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import callback.ApiCallback;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.PayDataBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.LocationClient;
import vellanix.ezcx.net.apublic.utils.SpUtils;

/**
 * （去取车界面）控制器
 */

public class ToGetCarPresenter extends BasePresenter<ToGetCarActivity> {

    /**
     * Shows loading, then fetches the order by id with a fixed trailing 2; a 200 reply hands its
     * data to bindOrder.
     */
    public void loadOrderDetail(int orderId) {
        view.showDefaultLoading();
        subscriptions.add(SharedRepository.getInstance().getOrderDetail(
                (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                orderId, 2)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<OrderDetailBean>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onNext(OrderDetailBean orderDetailBean) {
                        // A non-200 status is dropped silently; the view still gets
                        // onRequestFinished from onCompleted.
                        if(orderDetailBean.getStatus() == 200){
                            view.bindOrder(orderDetailBean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }
                }));
    }

    /**加载支付数据*/
    public void loadPayData(int orderId,int payType) {
        // Goes through the repository's cancelOrder endpoint with orderId and payType, expecting a
        // PayDataBean; the callback captures payType and hands it back to onPayResult together
        // with the data.
        view.showDefaultLoading();
        subscriptions.add(SharedRepository.getInstance().cancelOrder(
                (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                orderId, payType, 2)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<PayDataBean>() {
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
                    public void onNext(PayDataBean simplePayBeanBean) {
                        if(simplePayBeanBean.getStatus() == 200){
                            view.onPayResult(simplePayBeanBean.getData(),payType);
                        }
                    }

                }));
    }

    /**
     * Calls the repository's seekCar with the circle id rather than an order id; a 200 reply
     * triggers showLightSuccess.
     */
    public void cancelOrder(String circleId){
        view.showDefaultLoading();
        subscriptions.add(SharedRepository.getInstance().seekCar(

                (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                circleId)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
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
                    public void onNext(BaseBean orderDetailBean) {
                        if(orderDetailBean.getStatus() == 200){
                            view.showLightSuccess();
                        }
                    }

                }));

    }

    /**
     * Stays null until startLocation first runs, and afterwards refers to the client built by the
     * most recent call.
     */
    private LocationClient locationClient;

    public void startLocation(){
        // A new client is built on each call and replaces the reference held in locationClient.
        locationClient = new LocationClient(view.getApplicationContext());
        locationClient.setLocationListener(new ToGetCarLocationListener());
        locationClient.startLocation(0,false,false);

    }

    public void stopLocation(){
        // The null check lets stopLocation run before any startLocation without throwing.
        if(locationClient != null){
            locationClient.stopLocation();
        }
    }

    /**
     * A non-static inner class, so it can read the presenter's view field, and it forwards each
     * good fix to setLocation.
     */
    private class ToGetCarLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Both the fix and the view are checked, because the callback may fire while either is
            // null.
            if (amapLocation != null && view != null) {
                // AMap reports a successful fix with error code 0, and only then are the
                // coordinates forwarded.
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    double latitude = amapLocation.getLatitude();
                    double longitude = amapLocation.getLongitude();
                    view.setLocation(latitude, longitude);
                } else {

                    // A failed fix is only logged with its code and info, and the view is not
                    // told.
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    }
}
