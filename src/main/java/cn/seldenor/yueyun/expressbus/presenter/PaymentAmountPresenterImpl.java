/*
 * Asks the server for the amount payable on an order with a given coupon and hands the result to a
 * PaymentAmountCallback. The request holds uid, token, order_id and coupon_id in a sorted map. The
 * decrypted reply is passed on whole, and a failure is only written to the log, so the view
 * receives no error call.
 */
package cn.seldenor.yueyun.expressbus.presenter;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

import cn.seldenor.yueyun.expressbus.callback.PaymentAmountCallback;
import cn.seldenor.yueyun.expressbus.contract.StatusCallback;

import callback.ApiCallback;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.PayMentAmountBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;

public class PaymentAmountPresenterImpl extends BasePresenter implements StatusCallback {
    Context context;
    PaymentAmountCallback view;
    public PaymentAmountPresenterImpl(Context context,PaymentAmountCallback view){
        this.context = context;
        this.view = view;
    }
    @Override
    public void onStatus(int uid, String token, int order_id, int coupon_id) {
        Map<String, Object> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("order_id", order_id);
        // coupon_id is sent on every call, whatever value the caller passes.
        map.put("coupon_id", coupon_id);
        subscriptions.add(ApiManager.getInstance().getPaymentAmount(map).compose(new ResponseDecryptor(context)).subscribe(new ApiCallback<PayMentAmountBean>() {
            @Override
            public void onSuccess(PayMentAmountBean paymentAmount) {
                // Delivered without a status check; the view reads the status itself.
                view.onPaymentAmount(paymentAmount);
            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf turns a null message into the text "null" before logging.
                Log.e("---",String.valueOf(e.getMessage()));
            }

            @Override
            public void onComplete() {

            }
        }));

    }
}
