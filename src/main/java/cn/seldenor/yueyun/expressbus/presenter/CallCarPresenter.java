/*
 * Places a ride order. callCar collects the booking fields into a sorted parameter map, sends it
 * through ApiManager and ResponseDecryptor, and hands a successful CallCarBean to the
 * CallCarCallback given at construction. One LoadingDialog, made from the constructor's context,
 * is shown when a request starts and dismissed on error, on each result and on completion. The
 * uid, the token and the place where the order is placed are read from SpUtils storage.
 */
package cn.seldenor.yueyun.expressbus.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.seldenor.yueyun.expressbus.contract.CallCarContract;
import cn.seldenor.yueyun.expressbus.callback.CallCarCallback;

import java.util.Map;
import java.util.TreeMap;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.CallCarBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

public class CallCarPresenter extends BasePresenter implements CallCarContract{
    CallCarCallback callback;
    Context context;
    /**
     * Created once per presenter, so overlapping callCar calls share the same dialog.
     */
    private final LoadingDialog loadingDialog;

    public CallCarPresenter(CallCarCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public void callCar(int uid, String token, int isAppointment, int isPooling, String originLon, String originLat, String originAddress, String cityCode, String destinationLon, String destinationLat, String destinationAddress, String startTime, int seatNum, String price, int couponId, String platform, int carType, String changeName, String changeMobile, int isChange, int isInform, String driverId, boolean isScan, String driverUserId, String adCode) {
        loadingDialog.showLoading();
        // A TreeMap iterates its keys in sorted order, so the request parameters come out
        // alphabetically, not in insertion order.
        Map<String, Object> params = new TreeMap<>();
        // uid defaults to 0 and token to its empty default when nothing is stored.
        params.put("uid", SpUtils.get(context, "uid", 0));
        params.put("token", SpUtils.get(context, "token", (Object) ""));
        params.put("is_pooling", isPooling);
        params.put("origin_lon", originLon);
        params.put("origin_lat", originLat);
        params.put("origin_address", originAddress);
        params.put("city_code", cityCode);
        params.put("destination_lon", destinationLon);
        params.put("destination_lat", destinationLat);
        params.put("destination_address", destinationAddress);
        params.put("start_time", startTime);
        params.put("seat_num", seatNum);
        params.put("price", price);
        params.put("coupon_id", couponId);
        params.put("platform", platform);
        params.put("car_type", carType);
        params.put("is_inform", isInform);
        // is_change is derived from changeName: a non-empty name sends change_name with is_change
        // 1, otherwise is_change is 0 and no name is sent. change_mobile is sent whenever it is
        // non-empty, independent of the name. For example, an empty name with a mobile number
        // sends is_change 0 along with change_mobile.
        if (!TextUtils.isEmpty(changeName)) {
            params.put("change_name", changeName);
            params.put("is_change", 1);
        } else {
            params.put("is_change", 0);
        }
        if (!TextUtils.isEmpty(changeMobile)) {
            params.put("change_mobile", changeMobile);
        }
        // The order-placement address and coordinates come from the values stored under address,
        // lon and lat, each falling back to its empty default when absent.
        params.put("place_order_address", SpUtils.get(context, "address", (Object) ""));
        params.put("place_order_lon", SpUtils.get(context, "lon", (Object) ""));
        params.put("place_order_lat", SpUtils.get(context, "lat", (Object) ""));
        params.put("adcode", adCode);
        // A scanned order sends is_scan and both driver ids, and it forces is_appointment to 0
        // whatever isAppointment holds. An unscanned order sends isAppointment and leaves out the
        // driver fields.
        if (isScan) {
            params.put("is_scan", isScan);
            params.put("driver_id", driverId);
            params.put("driver_user_id", driverUserId);
            params.put("is_appointment", 0);
        } else {
            params.put("is_appointment", isAppointment);
        }
        subscriptions.add(ApiManager.getInstance()
                .callCar(params)
                .compose(new ResponseDecryptor(context))
                .subscribe(new rx.Subscriber<CallCarBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors show a network-error toast and close the dialog, and they do not
                        // call the callback.
                        ToastUtil.showShortToast(context, "网络错误");
                        loadingDialog.dismissLoading();
                    }

                    @Override
                    public void onNext(CallCarBean callCarBean) {
                        // The dialog is dismissed before the status check, so it closes whatever
                        // the reply says. A null bean or a status other than 200 gives the
                        // callback nothing.
                        loadingDialog.dismissLoading();
                        if (callCarBean != null && callCarBean.getStatus() == 200) {
                            // For a scanned order, the returned data gets state 1, the request's
                            // start and end coordinates and the destination address before the
                            // callback runs. The callback therefore receives them together with
                            // the server data.
                            if (isScan) {
                                CallCarBean.DataBean data = callCarBean.data;
                                data.state = 1;
                                data.endLat = destinationLat;
                                data.endLon = destinationLon;
                                data.startLat = originLat;
                                data.startLon = originLon;
                                data.endAddress = destinationAddress;
                            }
                            callback.onCallCar(callCarBean);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        loadingDialog.dismissLoading();
                    }
                }));
    }
}
