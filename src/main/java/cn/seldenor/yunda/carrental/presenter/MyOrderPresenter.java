package cn.seldenor.yunda.carrental.presenter;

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
        Object uid = SpUtils.get(this.mView, "uid", 0);
        map.put("uid", uid);
        Object token = SpUtils.get((Context) this.mView, "token", (Object) "");
        map.put("token", token);
        map.put("page", page);
        this.mView.showDefaultLoading();
        request(CarRentalApi.getInstance().getOrderList(map), this.mView, new Callbacks.ApiCallback<OrderListBean>() {
            @Override
            public void a(OrderListBean t) {
                if (t.getStatus() == 200) {
                    MyOrderPresenter.this.mView.showOrders(t.data.result.data, t.data.result.per_page);
                }
            }

            @Override
            public void a(Throwable throwable) {
                MyOrderPresenter.this.mView.onNetworkError();
            }

            @Override
            public void a() {
                MyOrderPresenter.this.mView.onRequestFinished();
            }
        });
    }
}
