/*
 * Fetches the payment amount for an order with a coupon applied and passes the decoded result to a
 * listener. payWithCoupon builds request parameters from the stored uid and token plus the order
 * and coupon ids, calls DrivingApiManager, and decrypts the reply with ResponseDecryptor. A result
 * goes to the listener given at construction, while any error shows a short toast.
 */
package cn.seldenor.yunda.driving.presenter;

import android.content.Context;

import cn.seldenor.yunda.driving.mode.bean.PayMentBean;
import cn.seldenor.yunda.driving.callback.OnPaymentLoadedListener;
import cn.seldenor.yunda.driving.net.api.DrivingApiManager;
import cn.seldenor.yunda.driving.ui.activity.WaitDrivingActivity;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public final class CouponPayPresenter extends BasePresenter<WaitDrivingActivity> {

    private Context context;
    private OnPaymentLoadedListener view;

    public CouponPayPresenter(Context context, OnPaymentLoadedListener view) {
        this.context = context;
        this.view = view;
    }

    public final OnPaymentLoadedListener getView() {
        return view;
    }

    public final void payWithCoupon(int orderId, int couponId) {
        HashMap<String, Object> params = new HashMap<>();
        // When nothing is stored, uid falls back to 0 and token to an empty string, and the
        // request is still sent.
        params.put("uid", SpUtils.get(this.context, "uid", 0));
        params.put("token", SpUtils.get(this.context, "token", ""));
        params.put("order_id", Integer.valueOf(orderId));
        params.put("coupon_id", Integer.valueOf(couponId));
        // The subscription is added to the subscriptions collection inherited from BasePresenter.
        subscriptions.add(DrivingApiManager.getInstance().getPaymentAmount(params)
                .compose(new ResponseDecryptor(this.context))
                .subscribe(new rx.Subscriber<PayMentBean>() {
                    @Override
                    public void onNext(PayMentBean bean) {
                        // Because RxJava 1's subscribe wraps the subscriber, this exception is
                        // routed to onError, which shows the toast.
                        if (bean == null) {
                            throw new NullPointerException();
                        }
                        view.onPaymentLoaded(bean);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtil.showShortToast(context, "网络错误");
                    }
                }));
    }

}
