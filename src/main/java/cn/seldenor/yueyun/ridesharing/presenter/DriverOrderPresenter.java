/*
 * Drives the driver's order detail screen. Each public request method sends one call through an
 * API singleton with the stored uid and token (except the emergency lookup), runs the response
 * through ResponseDecryptor, keeps the subscription in the presenter's subscriptions, and maps the
 * returned status onto DriverOrderDeailedAty. Status 200 hands data or navigation to the view,
 * several other codes show a short toast, and 16 broadcasts the FORCE_OFFLINE intent instead.
 * Separately, a LocationClient is started and stopped on demand, and each successful fix is cached
 * in latitude and longitude and pushed to the view as the trip origin.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import android.content.Intent;
import android.util.Log;

import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.DriverRouteDetailedBean;
import cn.seldenor.yueyun.ridesharing.bean.MeethimBean;
import cn.seldenor.yueyun.ridesharing.bean.StrokesharelinkBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.DriverOrderDeailedAty;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import rx.Subscriber;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.LocationClient;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class DriverOrderPresenter extends BasePresenter<DriverOrderDeailedAty> {


    /**
     * Latest coordinates from a successful fix. Only LocationListener writes them, so they stay
     * 0.0 until the first fix with error code 0 arrives.
     */
    private double latitude;
    private double longitude;
    /**
     * Created lazily by startLocationUpdates and set back to null by stopLocationUpdates, so null
     * means no location session is running.
     */
    private LocationClient locationHelper;
    /**
     * Leaves the trip identified by stroke_id, passing 1 as the last argument. On status 200 the
     * view returns to the main screen.
     */
    public void updateOrderStatus(int stroke_id) {
        view.hideLoading();
        subscriptions.add(RidesharingApi.getInstance()
                .exitStroke((Integer) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                        stroke_id,
                        1)
                .compose(new ResponseDecryptor(view))
                .subscribe(new Subscriber<BaseBean>() {


                    // Runs only when the stream ends without error, so onRequestFinished and
                    // onNetworkError never both run for one request.
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e1) {
                        view.onNetworkError();
                        e1.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            view.returnToMain();
                        } else {
                            // Status codes map one-to-one to toasts: -1 means an empty trip id, 10
                            // no permission, 11 an unknown user, 20 a trip not found, and 23 a
                            // wrong trip state. 16 forces the user offline by broadcast, and any
                            // other code shows nothing.
                            if (baseBean.getStatus() == -1) {
                                ToastUtil.showShortToast(view, "行程id不能为空");
                            } else if (baseBean.getStatus() == 10) {
                                ToastUtil.showShortToast(view, "没有权限");
                            } else if (baseBean.getStatus() == 11) {
                                ToastUtil.showShortToast(view, "用户不存在");
                            } else if (baseBean.getStatus() == 16) {
                                // Status 16 shows no toast. The FORCE_OFFLINE action is broadcast
                                // through the activity, and what follows is left to the receivers
                                // of that action.
                                view.sendBroadcast(new Intent("cn.seldenor.sanqincustom.FORCE_OFFLINE"));
                            } else if (baseBean.getStatus() == 20) {
                                ToastUtil.showShortToast(view, "该行程不存在");
                            } else if (baseBean.getStatus() == 23) {
                                ToastUtil.showShortToast(view, "行程状态不符合");
                            }

                        }
                    }
                }));

    }

    /**
     * Loads the meeting info for orderId. from_where is sent with the request and passed again,
     * unchanged, to onOrderStatusChanged along with the returned order.
     */
    public void fetchOrderDetail(int orderId, int from_where) {

        view.hideLoading();

        subscriptions.add(RidesharingApi.getInstance()
                .getMeetInfo((Integer) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                        orderId,
                        from_where)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<MeethimBean>() {

                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onNext(MeethimBean meethimBean) {
                        if (meethimBean.getStatus() == 200) {

                            view.onOrderStatusChanged(meethimBean.getData().getOrder(), from_where);

                        } else {
                            // This lookup and the later ones use 1 for a missing order and 24 for
                            // a wrong order state. Codes 10, 11, 16 and 20 mean the same as in
                            // updateOrderStatus.
                            if (meethimBean.getStatus() == 1) {
                                ToastUtil.showShortToast(view, "该订单不存在");
                            } else if (meethimBean.getStatus() == 10) {
                                ToastUtil.showShortToast(view, "没有权限");
                            } else if (meethimBean.getStatus() == 11) {
                                ToastUtil.showShortToast(view, "用户不存在");
                            } else if (meethimBean.getStatus() == 16) {
                                view.sendBroadcast(new Intent("cn.seldenor.sanqincustom.FORCE_OFFLINE"));
                            } else if (meethimBean.getStatus() == 20) {
                                ToastUtil.showShortToast(view, "该行程不存在");
                            } else if (meethimBean.getStatus() == 24) {
                                ToastUtil.showShortToast(view, "订单状态不符合");
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e1) {
                        view.onNetworkError();
                        e1.printStackTrace();
                    }
                }));
    }


    /**
     * Fetches the driver's route by strokeId with no loading indicator. Only status 200 reaches
     * the view through setRouteDetail; other statuses are dropped without a message.
     */
    public void loadRouteDetail(int strokeId) {
        subscriptions.add(RidesharingApi.getInstance()
                .getDriverRouteDetail((Integer) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                        strokeId)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<DriverRouteDetailedBean>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onNext(DriverRouteDetailedBean driverRouteDetailed) {
                        if (driverRouteDetailed.getStatus() == 200) {
                            view.setRouteDetail(driverRouteDetailed);
                        }
                    }

                    @Override
                    public void onError(Throwable e1) {
                        view.onNetworkError();
                        e1.printStackTrace();
                    }
                }));
    }

    /**
     * Requests the emergency contact without uid or token and shows the loading indicator first.
     */
    public void loadEmergencyContact() {
        view.showDefaultLoading();
        subscriptions.add(RidesharingApi.getInstance()
                .getEmergencyContacts()
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<EmergencycalleBean>() {

                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e1) {
                        view.onNetworkError();
                        e1.printStackTrace();
                    }

                    @Override
                    public void onNext(EmergencycalleBean bean) {
                        if (bean.getStatus() == 200) {
                            // The getEmergency_calling() value goes straight to dialPhone, so the
                            // view receives whatever string the response holds.
                            view.dialPhone(bean.getData().getEmergency_calling());
                        } else {
                            // Uses the same status-to-toast table as fetchOrderDetail.
                            if (bean.getStatus() == 1) {
                                ToastUtil.showShortToast(view, "该订单不存在");
                            } else if (bean.getStatus() == 10) {
                                ToastUtil.showShortToast(view, "没有权限");
                            } else if (bean.getStatus() == 11) {
                                ToastUtil.showShortToast(view, "用户不存在");
                            } else if (bean.getStatus() == 16) {
                                view.sendBroadcast(new Intent("cn.seldenor.sanqincustom.FORCE_OFFLINE"));
                            } else if (bean.getStatus() == 20) {
                                ToastUtil.showShortToast(view, "该行程不存在");
                            } else if (bean.getStatus() == 24) {
                                ToastUtil.showShortToast(view, "订单状态不符合");
                            }
                        }
                    }
                }));
    }


    /**
     * Gets a share URL for the trip with the given id and hands it to shareRoute on status 200.
     * Failures follow the same status table as fetchOrderDetail.
     */
    public void loadShareLink(int id) {
        view.showDefaultLoading();
        subscriptions.add(RidesharingApi.getInstance()
                .getStrokeShareLink(
                        (Integer) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                        id)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<StrokesharelinkBean>() {

                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onNext(StrokesharelinkBean strokesharelinkBean) {
                        if (strokesharelinkBean.getStatus() == 200) {
                            view.shareRoute(strokesharelinkBean.getData().getUrl());
                        } else {
                            if (strokesharelinkBean.getStatus() == 1) {
                                ToastUtil.showShortToast(view, "该订单不存在");
                            } else if (strokesharelinkBean.getStatus() == 10) {
                                ToastUtil.showShortToast(view, "没有权限");
                            } else if (strokesharelinkBean.getStatus() == 11) {
                                ToastUtil.showShortToast(view, "用户不存在");
                            } else if (strokesharelinkBean.getStatus() == 16) {
                                view.sendBroadcast(new Intent("cn.seldenor.sanqincustom.FORCE_OFFLINE"));
                            } else if (strokesharelinkBean.getStatus() == 20) {
                                ToastUtil.showShortToast(view, "该行程不存在");
                            } else if (strokesharelinkBean.getStatus() == 24) {
                                ToastUtil.showShortToast(view, "订单状态不符合");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e1) {
                        view.onNetworkError();
                        e1.printStackTrace();
                    }
                }));

    }


    /**
     * Builds the client once with the LocationListener below and fixed options, then starts it.
     * Calling again while a client exists just calls startLocation on the same instance.
     */
    public void startLocationUpdates() {
        if (null == locationHelper) {
            locationHelper = new LocationClient(view.getApplicationContext());
            locationHelper.setLocationListener(new LocationListener());
            locationHelper.setLocationOption(0, false, false);
        }
        locationHelper.startLocation();

    }


    /**
     * Stops and discards the client, so a later startLocationUpdates builds and configures a fresh
     * one. Calling it when no client exists does nothing.
     */
    public void stopLocationUpdates() {
        if (null != locationHelper) {
            locationHelper.stopLocation();
            locationHelper = null;
        }
    }

    /**
     * 定位回调
     */
    private class LocationListener implements AMapLocationListener {

        /**
         * Runs on every fix from LocationClient. It skips null fixes and the case where the
         * presenter has no view.
         */
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            if (aMapLocation != null && view != null) {

                // Error code 0 is the success case. The coordinates are cached in the presenter
                // fields and passed with city, city code, district and POI name to setOrigin. Any
                // other code is only logged with its error info.
                if (aMapLocation.getErrorCode() == 0) {
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    view.setOrigin(aMapLocation.getLatitude(), aMapLocation.getLongitude(),
                            aMapLocation.getCity(), aMapLocation.getCityCode(), aMapLocation.getDistrict(),
                            aMapLocation.getPoiName());
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    }

}
