/*
 * Sends two kinds of destination update for an order, both signed with the uid and token stored in
 * SpUtils. Each ends in CompleteCallback.onComplete when the server answers 200. changeEndPoint
 * goes through submitUpdate with a changed point and address. setDestination goes through
 * submitOrderAction with the point, city code, adcode and fixed offer values. In both, non-200
 * replies and errors only show a toast.
 */
package cn.seldenor.yueyun.expressbus.presenter;

import java.util.HashMap;
import java.util.Map;

import cn.seldenor.yueyun.expressbus.callback.CompleteCallback;

import callback.ApiCallback;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.App2;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class DestinationPresenter extends BasePresenter{
   /**
    * Called back only after a 200 reply from either request.
    */
   CompleteCallback view;
    public DestinationPresenter(CompleteCallback view){
        this.view = view;
    }
    //修改终点
    public void changeEndPoint(int orderId, String changeLon, String changeLat , String changeAddress) {
        Map<String, Object> map = new HashMap<>();
        // uid falls back to 0 and token to an empty string when nothing is stored, and the request
        // is still sent with those values.
        map.put("uid", SpUtils.get(App2.context, "uid", 0));
        map.put("token", SpUtils.get(App2.context, "token", (Object) ""));
        map.put("order_id", orderId);
        map.put("change_lon", changeLon);
        map.put("change_lat", changeLat);
        // Coordinates and address are sent as the strings given, without parsing or range checks.
        map.put("change_address", changeAddress);
        subscriptions.add(
                ApiManager.getInstance().submitUpdate(map).compose(new ResponseDecryptor(App2.context)).subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Any status other than 200 shows the same end-point failure toast as
                        // setDestination.
                        if (baseBean.getStatus() == 200) {
                            view.onComplete();
                        } else {
                            ToastUtil.showShortToast(App2.context, "设置终点失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToast(App2.context, "网络错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }
    //设为终点
    public void setDestination(String lat,String lon,String address, String citycode, String adCode,String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SpUtils.get(App2.context, "uid", 0));
        map.put("token", SpUtils.get(App2.context, "token", (Object) ""));
        // The parameters arrive as lat then lon, but each is put under its own key by name.
        // Swapping the arguments at a call site swaps the stored coordinates.
        map.put("destination_lon", lon);
        map.put("destination_lat", lat);
        map.put("destination_address", address);
        map.put("destination_city_code", citycode);
        map.put("destination_adcode", adCode);
        // orderId is a String here while changeEndPoint takes an int; both are sent under the same
        // order_id key.
        map.put("order_id", orderId);
        // Offer distance, duration and price are fixed strings sent with every call whatever the
        // route.
        map.put("offer_distance", "1000");
        map.put("offer_duration", "60000");
        map.put("offer_price", "100");
        subscriptions.add(
                ApiManager.getInstance().submitOrderAction(map).compose(new ResponseDecryptor(App2.context)).subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            view.onComplete();
                        } else {
                            ToastUtil.showShortToast(App2.context, "设置终点失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToast(App2.context, "网络错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }
}
