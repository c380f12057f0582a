/*
 * Requests the fee breakdown for an order and shows it on the OrderDetailActivity that the base
 * presenter holds as its view. The activity also serves as the Context for stored credentials and
 * for ResponseDecryptor. The activity's loading indicator is shown before the request; completion
 * calls onRequestFinished and an error calls onNetworkError.
 */
package cn.seldenor.yunda.driving.presenter;

import android.content.Context;

import cn.seldenor.yunda.driving.mode.bean.OrderBean;
import cn.seldenor.yunda.driving.net.api.DrivingApiManager;
import cn.seldenor.yunda.driving.ui.activity.OrderDetailActivity;

import rx.Subscriber;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

/**
 * There is no constructor, so the view must be attached to the base presenter before
 * requestOrderPrice runs.
 */
public final class OrderDetailPresenter extends BasePresenter<OrderDetailActivity> {
    /**
     * 获取订单费用明细
     */
    public final void requestOrderPrice(int offerDistance, String city_code, String price) {
        // The loading indicator is shown first; onCompleted or onNetworkError then closes out the
        // request.
        this.view.showDefaultLoading();
        HashMap<String, Object> map = new HashMap<>();
        // The distance goes as an integer and the price as the caller's string, without any
        // conversion.
        map.put("offer_distance", offerDistance);
        map.put("city_code", city_code);
        map.put("price", price);
        map.put("uid", SpUtils.get((Context) this.view, "uid", Integer.valueOf(0)));
        map.put("token", SpUtils.get((Context) this.view, "token", (Object) ""));
        subscriptions.add(DrivingApiManager.getInstance().getPriceDetail(map).compose(new ResponseDecryptor((Context) this.view))
                .subscribe(new Subscriber<OrderBean>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                    }

                    @Override
                    public void onNext(OrderBean t) {
                        // The response's data section is passed to the activity without a null
                        // check.
                        OrderDetailActivity activity = view;
                        OrderBean.DataBean data = t.data;
                        activity.showOrderDetail(data);
                    }
                }));
    }
}
