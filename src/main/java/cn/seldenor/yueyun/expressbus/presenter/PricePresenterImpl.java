/*
 * Requests a fare estimate for a trip and passes the PirceBean to a PriceCallback. onOrder puts
 * the coordinates, city code, adcode and appointment flag into a sorted map, adding start_time
 * only for appointment orders. It then subscribes through ApiManager and ResponseDecryptor. A
 * failed request shows a toast only when the error carries a message.
 */
package cn.seldenor.yueyun.expressbus.presenter;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

import cn.seldenor.yueyun.expressbus.callback.PriceCallback;
import cn.seldenor.yueyun.expressbus.contract.OrderCallback;

import callback.ApiCallback;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.PirceBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class PricePresenterImpl extends BasePresenter implements OrderCallback {
    /**
     * Receives only non-null beans from onPrice.
     */
    PriceCallback view;
    Context context;
    /**
     * Takes the view first and the context second, the reverse of the other presenters in this
     * package.
     */
    public PricePresenterImpl(PriceCallback view,Context context){
        this.view = view;
        this.context = context;
    }

    @Override
    public void onOrder(int uid, String token, String origin_citycode, String origin_lon, String origin_lat, String destination_lon, String destination_lat, int is_appointment, String start_time,String adcode) {
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("origin_citycode", origin_citycode);
        map.put("origin_lon", origin_lon);
        map.put("origin_lat", origin_lat);
        map.put("destination_lon", destination_lon);
        map.put("destination_lat", destination_lat);
        map.put("is_appointment", is_appointment);
        map.put("adcode", adcode);
        // Example: is_appointment 0 leaves start_time out even when a value is passed, and 1
        // includes it. Other values also leave it out.
        if (is_appointment == 1) {//是否是预约单
            map.put("start_time", start_time);
        }
        subscriptions.add(ApiManager.getInstance().getPrice(map).compose(new ResponseDecryptor(context)).subscribe(new ApiCallback<PirceBean>() {
            @Override
            public void onSuccess(PirceBean pirceBean) {
                // The status is not checked, so any non-null bean reaches the view.
                if (pirceBean!=null){
                    view.onPrice(pirceBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error with a null or empty message is dropped without a toast.
                if (!TextUtils.isEmpty(e.getMessage())){
                    ToastUtil.showShortToast(context ,"获取价格失败");
                }
            }

            @Override
            public void onComplete() {

            }
        }));
    }
}
