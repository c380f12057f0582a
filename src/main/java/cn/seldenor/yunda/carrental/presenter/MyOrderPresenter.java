/*
 * Loads one page of the user's orders and hands the rows to the view.
 */
package cn.seldenor.yunda.carrental.presenter;

import callback.ApiCallback;

import android.content.Context;

import cn.seldenor.yunda.carrental.model.bean.OrderListBean;
import cn.seldenor.yunda.carrental.api.CarRentalApi;
import cn.seldenor.yunda.carrental.ui.activity.MyOrderActivity;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public final class MyOrderPresenter extends BasePresenter<MyOrderActivity> {

    public final void getOrderList(int page) {

        HashMap<String, Object> map = new HashMap<>();
        Object uid = SpUtils.get(this.view, "uid", 0);
        map.put("uid", uid);
        Object token = SpUtils.get((Context) this.view, "token", (Object) "");
        map.put("token", token);
        // The page number is sent unchanged. The server decides what each page contains and
        // returns per_page alongside the rows.
        map.put("page", page);
        this.view.showDefaultLoading();
        request(CarRentalApi.getInstance().getOrderList(map), this.view, new ApiCallback<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean t) {
                if (t.getStatus() == 200) {
                    // Both values come from data.result in the reply. If any level is null when
                    // the status is 200, this throws NullPointerException.
                    MyOrderPresenter.this.view.showOrders(t.data.result.data, t.data.result.per_page);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                MyOrderPresenter.this.view.onNetworkError();
            }

            @Override
            public void onComplete() {
                MyOrderPresenter.this.view.onRequestFinished();
            }
        });
    }
}
