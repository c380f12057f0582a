/*
 * Fetches the driver details for an order and hands the decoded DriverInfoBeans straight to a
 * DriverInfoCallback. The request carries uid, token and order_id in a sorted map. The reply
 * passes through ResponseDecryptor, and the subscription is added to the inherited subscriptions.
 */
package cn.seldenor.yueyun.expressbus.presenter;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import cn.seldenor.yueyun.expressbus.callback.DriverInfoCallback;
import cn.seldenor.yueyun.expressbus.contract.ExpressBusCallback;

import callback.ApiCallback;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.DriverInfoBeans;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;

public class DriverInfoPresenterImpl extends BasePresenter implements ExpressBusCallback {
    DriverInfoCallback view;
    Context context;
    public DriverInfoPresenterImpl(Context context,DriverInfoCallback view){
        this.context = context;
        this.view = view;
    }

    @Override
    public void onResult(int uid, String token, int order_id) {
        Map<String, Object> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("order_id", order_id);
        subscriptions.add(ApiManager.getInstance().getDriverInfo(map).compose(new ResponseDecryptor(context)).subscribe(new ApiCallback<DriverInfoBeans>() {
            @Override
            public void onSuccess(DriverInfoBeans driverInfoBeans) {
                // The bean is passed on without a status check, so the view must handle non-200
                // replies itself.
                view.onDriverInfo(driverInfoBeans);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }));
    }
}
