/*
 * Loads the payment details of an order for a given coupon and shows them in the attached
 * PayOrderDetailActivity. The activity comes from the view inherited from BasePresenter. It serves
 * both as the Context for SpUtils and ResponseDecryptor and as the target of the loading, result,
 * finish and error callbacks.
 */
package cn.seldenor.yunda.driving.presenter;

import cn.seldenor.yunda.driving.mode.bean.PayOrderDeatilBean;
import cn.seldenor.yunda.driving.net.api.DrivingApiManager;
import cn.seldenor.yunda.driving.ui.activity.PayOrderDetailActivity;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public final class PayOrderDetailPresenter extends BasePresenter<PayOrderDetailActivity> {


    /**
     * 获取行程详情
     *
     * @param order_id  订单id
     * @param coupon_id 优惠券信息
     */
    public final void loadPayOrderDetail(int order_id, int coupon_id) {

        // The inherited view must already be attached, because it is dereferenced before any
        // request is made.
        view.showDefaultLoading();

        HashMap<String, Object> params = new HashMap<>();
        // The activity is passed where the other presenters pass a Context to read the stored uid
        // and token.
        params.put("uid", SpUtils.get(view, "uid", 0));
        params.put("token", SpUtils.get(view, "token", ""));
        params.put("order_id", order_id);
        params.put("coupon_id", coupon_id);

        subscriptions.add(DrivingApiManager.getInstance().getPayOrderDetail(params)
                .compose(new ResponseDecryptor(view))
                .subscribe(new rx.Subscriber<PayOrderDeatilBean>() {


                    @Override
                    public void onNext(PayOrderDeatilBean t) {
                        // The result is handed on unchecked, so a null body reaches
                        // showPayOrderDetail as null.
                        view.showPayOrderDetail(t);
                    }

                    @Override
                    public void onCompleted() {
                        // onRequestFinished runs only on success. A failed request ends in
                        // onNetworkError instead, so the view needs both callbacks to end its
                        // loading state.
                        view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                    }
                }));
    }
}
