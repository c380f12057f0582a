/*
 * Backs the go-to-use-the-car screen: it loads an order, reports a state through setDoorState,
 * calls the lock and unlock endpoints, lists all sites and tracks position. Each request reads uid
 * and token through SpUtils, decrypts the reply with ResponseDecryptor, is kept in the inherited
 * subscriptions and routes failures to onNetworkError. Only finishOrder and cancelOrder show a
 * loading indicator first; the others just end with onRequestFinished. Position updates come from
 * a LocationClient field set by startLocation and pass through the inner listener to
 * updateLocation.
 */
package cn.seldenor.share.newenergy.presenter;

import android.util.Log;

import cn.seldenor.share.newenergy.data.bean.AllSiteBean;
import cn.seldenor.share.newenergy.data.bean.OrderDetailBean;
import cn.seldenor.share.newenergy.shared.SharedRepository;
import cn.seldenor.share.newenergy.ui.activity.ToUseCarActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import callback.ApiCallback;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.LocationClient;
import vellanix.ezcx.net.apublic.utils.SpUtils;

/**
 * （去用车界面）控制器
 */

public class ToUseCarPresenter extends BasePresenter<ToUseCarActivity> {

    /**
     * No loading indicator is shown here, yet onCompleted still calls onRequestFinished; a 200
     * reply passes its data to showOrderDetail, and any other status is dropped.
     */
    public void loadOrderDetail(int orderId) {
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
                        if (orderDetailBean.getStatus() == 200) {
                            view.showOrderDetail(orderDetailBean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Sends the order id and state to setDoorState without showing loading; onNext is empty, so
     * the reply's status is never read and the view only hears onRequestFinished or
     * onNetworkError.
     */
    public void updateOrderState(int orderId,int state) {
        subscriptions.add(SharedRepository.getInstance().setDoorState(
                (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                orderId,state)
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
                    public void onNext(BaseBean baseBean) {

                    }

                }));
    }

    /**
     * Calls the repository's lock endpoint with the circle id; a 200 reply triggers
     * showLockSuccess, and any other status produces no message.
     */
    public void finishOrder(String circleId){
        view.showDefaultLoading();
        subscriptions.add(SharedRepository.getInstance().lock(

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
                    public void onNext(BaseBean baseBean) {
                        if(baseBean.getStatus() == 200){
                            view.showLockSuccess();
                        }
                    }

                }));

    }

    /**
     * Calls the repository's unlock endpoint with the circle id; a 200 reply triggers
     * showUnlockSuccess, and any other status produces no message.
     */
    public void cancelOrder(String circleId){
        view.showDefaultLoading();
        subscriptions.add(SharedRepository.getInstance().unlock(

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
                    public void onNext(BaseBean baseBean) {
                        if(baseBean.getStatus() == 200){
                            view.showUnlockSuccess();
                        }
                    }

                }));

    }

    /**
     * Fetches every site with only uid and token and no loading indicator.
     */
    public void loadAllSites() {
        subscriptions.add(SharedRepository.getInstance().getAllSite(
                (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", "")
        )
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<AllSiteBean>() {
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
                    public void onNext(AllSiteBean siteBean) {
                        if(siteBean.getStatus() == 200){
                            // Only the result list inside the reply's data reaches
                            // showParkingSites, not the whole bean.
                            view.showParkingSites(siteBean.getData().getResult());
                        }
                    }

                }));
    }

    /**
     * Stays null until startLocation first runs, so stopLocation guards against null.
     */
    private LocationClient locationClient;

    public void startLocation(){
        // Each call builds a fresh client and overwrites the reference in locationClient.
        locationClient = new LocationClient(view.getApplicationContext());
        locationClient.setLocationListener(new ToUseCarLocationListener());
        // Started with 10*1000 (10000) and true as the first two arguments, where
        // ToGetCarPresenter passes 0 and false.
        locationClient.startLocation(10*1000,true,false);

    }

    public void stopLocation(){
        // The null check lets stopLocation run before any startLocation without throwing.
        if(locationClient != null){
            locationClient.stopLocation();
        }
    }

    /**
     * A non-static inner class, so it can reach view, and it forwards each good fix to
     * updateLocation.
     */
    private class ToUseCarLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Both the fix and the view are checked, because the callback may fire while either is
            // null.
            if (amapLocation != null && view != null) {
                // Error code 0 marks a successful AMap fix, and only then are the coordinates sent
                // on.
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    double latitude = amapLocation.getLatitude();
                    double longitude = amapLocation.getLongitude();
                    view.updateLocation(latitude, longitude);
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
