/*
 * Sends the chosen device and rental dates to the server, together with the saved city code. A
 * reply with status 200 opens the order-commit step with the returned rental data.
 */
package cn.seldenor.yunda.carrental.presenter;

import callback.ApiCallback;

import android.content.Context;

import cn.seldenor.yunda.carrental.model.bean.RentBean;
import cn.seldenor.yunda.carrental.api.CarRentalApi;
import cn.seldenor.yunda.carrental.ui.activity.SelectDateAty;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public final class SelectDatePresenter extends BasePresenter<SelectDateAty> {

    public final void getRentInfo(String device_id, String start_date, String end_date) {
        HashMap<String, Object> map = new HashMap<>();
        Object uid = SpUtils.get(this.view, "uid", 0);
        map.put("uid", uid);
        Object token = SpUtils.get((Context) this.view, "token", (Object) "");
        map.put("token", token);
        map.put("device_id", device_id);
        map.put("start_date", start_date);
        map.put("end_date", end_date);
        // The city code saved under "citycode" is sent as "city_code". The stored key and the
        // request key differ.
        Object cityCode = SpUtils.get((Context) this.view, "citycode", (Object) "");
        map.put("city_code", cityCode);
        this.view.showDefaultLoading();
        request(CarRentalApi.getInstance().startRent(map), this.view, new ApiCallback<RentBean>() {
            @Override
            public void onSuccess(RentBean t) {
                if (t.getStatus() == 200) {
                    // The view is only asked to open the commit step. The rental data is passed on
                    // without being checked or changed here.
                    SelectDateAty selectDateAty = SelectDatePresenter.this.view;
                    RentBean.DataBean dataBean = t.data;
                    selectDateAty.openCommitOrder(dataBean);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                SelectDatePresenter.this.view.onNetworkError();
            }

            @Override
            public void onComplete() {
                SelectDatePresenter.this.view.onRequestFinished();
            }
        });
    }
}
