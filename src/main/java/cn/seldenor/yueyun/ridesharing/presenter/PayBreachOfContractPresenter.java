/*
 * Requests payment parameters for a breach-of-contract charge and hands them to
 * PayBreachOfContractActivity. requestWxPay passes the WeChat charge to sendWeChatPay, while
 * requestAliPay branches on payType to either pass the charge to payWithAlipay or report success
 * directly. Both show the loading indicator, send the stored uid and token with the order id, pay
 * type, coupon number and pay code, and ignore any status other than 200.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import android.util.Log;

import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.ui.activity.PayBreachOfContractActivity;

import callback.ApiCallback;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.AliPayBean;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class PayBreachOfContractPresenter extends BasePresenter<PayBreachOfContractActivity> {

    /**
     * payType is forwarded to the server but does not change how a successful reply is handled
     * here.
     */
    public void requestWxPay(int orderId, int payType, String couponNo, String payCode) {
        view.showDefaultLoading();
        subscriptions.add(RidesharingApi.getInstance().getWxPayForPrice(
                (Integer) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                orderId, payType, couponNo, payCode
        ).compose(new ResponseDecryptor(view.getApplicationContext()))
        .subscribe(new ApiCallback<WXPayBean>() {
            @Override
            public void onCompleted() {
                view.onRequestFinished();
            }

            @Override
            public void onError(Throwable e) {
                view.onNetworkError();
                e.printStackTrace();
            }

            @Override
            public void onNext(WXPayBean wxPayBean) {
                if (wxPayBean.getStatus() == 200) {
                    Log.i("PayDebug", "onNext: " + wxPayBean);
                    view.sendWeChatPay(wxPayBean.getData().getCharge());
                }
            }
        }));
    }


    /**
     * The anonymous callback reads payType, which Java allows because the parameter is never
     * reassigned.
     */
    public void requestAliPay(int orderId, int payType, String couponNo, String payCode) {
        view.showDefaultLoading();
        subscriptions.add(RidesharingApi.getInstance().getAliPayForPrice(
                (Integer)SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String)SpUtils.get(view.getApplicationContext(), "token", ""),
                orderId, payType, couponNo, payCode
        ).compose(new ResponseDecryptor(view.getApplicationContext())).subscribe(new ApiCallback<AliPayBean>() {
            @Override
            public void onCompleted() {
                view.onRequestFinished();
            }

            @Override
            public void onError(Throwable e) {
                view.onNetworkError();
                e.printStackTrace();
            }

            @Override
            public void onNext(AliPayBean aliPayBean) {
                if(aliPayBean.getStatus() == 200) {

                    // After a 200 reply, payType 2 hands the returned charge to payWithAlipay and
                    // payType 4 calls onPaySuccess without reading the charge; any other value,
                    // for example 3, makes no view call.
                    if(payType == 2)
                        view.payWithAlipay(aliPayBean.getData().getCharge());

                    if(payType == 4)
                        view.onPaySuccess();
                }
            }
        }));
    }
}
