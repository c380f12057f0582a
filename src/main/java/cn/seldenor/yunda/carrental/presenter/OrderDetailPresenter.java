/*
 * Loads one order's details and cancels an order. Both send the saved uid and token with the order
 * id and report back to the same activity.
 */
package cn.seldenor.yunda.carrental.presenter;

import callback.ApiCallback;

import android.content.Context;

import cn.seldenor.yunda.carrental.model.bean.OrderDetailBean;
import cn.seldenor.yunda.carrental.api.CarRentalApi;
import cn.seldenor.yunda.carrental.ui.activity.OrderDeatilActivity;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public final class OrderDetailPresenter extends BasePresenter<OrderDeatilActivity> {

    /**
     * Cancels the given order, then closes the page once the server accepts.
     */
    public final void cancelOrder(int order_id) {
        HashMap<String, Object> map = new HashMap<>();
        Object uid = SpUtils.get(this.view, "uid", 0);
        map.put("uid", uid);
        Object token = SpUtils.get((Context) this.view, "token", (Object) "");
        map.put("token", token);
        map.put("order_id", order_id);
        map.put("flag", "暂时不想用车");
        map.put("description", "暂时不想用车");
        this.view.showDefaultLoading();
        request(CarRentalApi.getInstance().cancelOrder(map), this.view, new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean t) {
                if (t.getStatus() == 200) {
                    // Leaving the page only after status 200 keeps the screen open when the server
                    // refuses the cancellation.
                    OrderDetailPresenter.this.view.leavePage();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                OrderDetailPresenter.this.view.onNetworkError();
            }

            @Override
            public void onComplete() {
                OrderDetailPresenter.this.view.onRequestFinished();
            }
        });
    }

    /**
     * Fetches the order by id and passes the reply's data object to bindOrderData to fill the
     * screen.
     */
    public final void getOrderDetail(int order_id) {
        HashMap<String, Object> map = new HashMap<>();
        Object uid = SpUtils.get(this.view, "uid", 0);
        map.put("uid", uid);
        Object token = SpUtils.get((Context) this.view, "token", (Object) "");
        map.put("token", token);
        map.put("order_id", order_id);
        this.view.showDefaultLoading();
        request(CarRentalApi.getInstance().getOrderDetail(map), this.view, new ApiCallback<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean t) {
                if (t.getStatus() == 200) {
                    OrderDetailPresenter.this.view.bindOrderData(t.data);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                OrderDetailPresenter.this.view.onNetworkError();
            }

            @Override
            public void onComplete() {
                OrderDetailPresenter.this.view.onRequestFinished();
            }
        });
    }
}
