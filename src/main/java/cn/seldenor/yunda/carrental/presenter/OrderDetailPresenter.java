package cn.seldenor.yunda.carrental.presenter;

import android.content.Context;

import cn.seldenor.yunda.carrental.model.bean.OrderDetailBean;
import cn.seldenor.yunda.carrental.api.CarRentalApi;
import cn.seldenor.yunda.carrental.ui.activity.OrderDeatilActivity;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public final class OrderDetailPresenter extends BasePresenter<OrderDeatilActivity> {

    public final void cancelOrder(int order_id) {
        HashMap<String, Object> map = new HashMap<>();
        Object uid = SpUtils.get(this.mView, "uid", 0);
        map.put("uid", uid);
        Object token = SpUtils.get((Context) this.mView, "token", (Object) "");
        map.put("token", token);
        map.put("order_id", order_id);
        map.put("flag", "暂时不想用车");
        map.put("description", "暂时不想用车");
        this.mView.showDefaultLoading();
        request(CarRentalApi.getInstance().cancelOrder(map), this.mView, new Callbacks.ApiCallback<BaseBean>() {
            @Override
            public void a(BaseBean t) {
                if (t.getStatus() == 200) {
                    OrderDetailPresenter.this.mView.leavePage();
                }
            }

            @Override
            public void a(Throwable throwable) {
                OrderDetailPresenter.this.mView.onNetworkError();
            }

            @Override
            public void a() {
                OrderDetailPresenter.this.mView.onRequestFinished();
            }
        });
    }

    public final void getOrderDetail(int order_id) {
        HashMap<String, Object> map = new HashMap<>();
        Object uid = SpUtils.get(this.mView, "uid", 0);
        map.put("uid", uid);
        Object token = SpUtils.get((Context) this.mView, "token", (Object) "");
        map.put("token", token);
        map.put("order_id", order_id);
        this.mView.showDefaultLoading();
        request(CarRentalApi.getInstance().getOrderDetail(map), this.mView, new Callbacks.ApiCallback<OrderDetailBean>() {
            @Override
            public void a(OrderDetailBean t) {
                if (t.getStatus() == 200) {
                    OrderDetailPresenter.this.mView.bindOrderData(t.data);
                }
            }

            @Override
            public void a(Throwable throwable) {
                OrderDetailPresenter.this.mView.onNetworkError();
            }

            @Override
            public void a() {
                OrderDetailPresenter.this.mView.onRequestFinished();
            }
        });
    }
}
