package cn.seldenor.yunda.driving.presenter;

import android.content.Context;

import cn.seldenor.yunda.driving.mode.bean.OrderBean;
import cn.seldenor.yunda.driving.net.api.DrivingApiManager;
import cn.seldenor.yunda.driving.ui.activity.OrderDetailActivity;

import j.c_2;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public final class OrderDetailPresenter extends BasePresenter<OrderDetailActivity> {
    /**
     * 获取订单费用明细
     */
    public final void requestOrderPrice(int offerDistance, String city_code, String price) {
        this.attachedView.showDefaultLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("offer_distance", offerDistance);
        map.put("city_code", city_code);
        map.put("price", price);
        map.put("uid", SpUtils.get((Context) this.attachedView, "uid", Integer.valueOf(0)));
        map.put("token", SpUtils.get((Context) this.attachedView, "token", (Object) ""));
        subscriptions.a(DrivingApiManager.getInstance().getPriceDetail(map).a(new ResponseDecryptor((Context) this.attachedView))
                .a(new c_2<OrderBean>() {
                    @Override
                    public void a() {
                        attachedView.onRequestFinished();
                    }

                    @Override
                    public void a(Throwable e) {
                        attachedView.onNetworkError();
                    }

                    @Override
                    public void a(OrderBean t) {
                        OrderDetailActivity activity = attachedView;
                        OrderBean.DataBean data = t.data;
                        activity.showOrderDetail(data);
                    }
                }));
    }
}
