/*
 * Drives the payment-method screen: loadCouponPrice fetches the order's price with a chosen
 * coupon, and the two request methods ask the server for Alipay or WeChat Pay parameters for an
 * order, pay code and coupon. Every request shows the loading indicator, carries the stored uid
 * and token, and is added to the presenter's subscriptions. A successful payment reply carries a
 * type string: "1" sends the returned charge to the view's payment call, "0" calls paySuccess
 * directly, and any other value makes no view call.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import android.util.Log;

import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.CouponPriceBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.PaymentMethodActivity;

import callback.ApiCallback;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.AliPayBean;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class PaymentMethodPresenter extends BasePresenter<PaymentMethodActivity> {

    /**
     * Only a 200 status passes the coupon data to showCoupon; other statuses leave the current
     * display untouched.
     */
    public void loadCouponPrice(int orderId, int couponId) {
        view.showDefaultLoading();
        subscriptions.add(RidesharingApi.getInstance().getCouponPrice(
                (Integer) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                orderId, couponId
        ).compose(new ResponseDecryptor(view.getApplicationContext()))
        .subscribe(new ApiCallback<CouponPriceBean>() {
            @Override
            public void onCompleted() {
                view.onRequestFinished();
            }

            @Override
            public void onNext(CouponPriceBean couponPriceBean) {
                if (couponPriceBean.getStatus() == 200) {
                    view.showCoupon(couponPriceBean.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onNetworkError();
                e.printStackTrace();
            }
        }));
    }

    /**
     * The ids are logged, then forwarded in the order orderId, payCode, couponId, matching this
     * method's parameters.
     */
    public void requestAliPayWithCoupon(int orderId, int payCode, int couponId) {
        view.showDefaultLoading();
        LogUtil2.log("orderId = " + orderId + ",couponId = " + couponId + ",payCode = " + payCode);
        subscriptions.add(RidesharingApi.getInstance().getAliPayParams(
                (Integer)SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String)SpUtils.get(view.getApplicationContext(), "token", ""),
                orderId, payCode, couponId
        ).compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<AliPayBean>() {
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
                    Log.i("PayDebug", "onNext: "+aliPayBean);
                    // type must be non-null in a 200 reply because equals is called on it; "1"
                    // starts Alipay with the charge and "0" reports success.
                    if(aliPayBean.getData().type.equals("1"))
                    view.startAlipay(aliPayBean.getData().getCharge());
                    else if(aliPayBean.getData().type.equals("0")){
                        view.paySuccess();
                    }

                }
            }
        }));
    }

    /**
     * Follows requestAliPayWithCoupon but calls getWxPayParams; type "1" passes the charge to
     * sendWxPay and type "0" calls paySuccess.
     */
    public void requestWxPayWithCoupon(int orderId, int payCode, int couponId) {
        view.showDefaultLoading();
        LogUtil2.log("orderId = " + orderId + ",couponId = " + couponId + ",payCode = " + payCode);
        subscriptions.add(RidesharingApi.getInstance().getWxPayParams(
                (Integer)SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String)SpUtils.get(view.getApplicationContext(), "token", ""),
                orderId, payCode, couponId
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
                if(wxPayBean.getStatus() == 200) {
                    Log.i("PayDebug", "onNext: "+wxPayBean);
                    if(wxPayBean.getData().type.equals("1")){
                        view.sendWxPay(wxPayBean.getData().getCharge());
                    }else if(wxPayBean.getData().type.equals("0")){
                        view.paySuccess();
                    }
                }
            }
        }));
    }

}
