/*
 * Starts payment for a breach-of-contract order and picks the backend call from the pay code.
 * Codes 2 and 4 request an Alipay charge, and code 1 requests a WeChat order. Both branches share
 * one parameter map: the stored uid and token plus the order id and pay code. Results go to the
 * bound PayBreachOfContractActivity. Any other code issues no request.
 */
package cn.seldenor.yueyun.expressbus.contract;

import cn.seldenor.yueyun.expressbus.activity.PayBreachOfContractActivity;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.AliPayBean;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.PayUtil;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class PayPresenter extends BasePresenter<PayBreachOfContractActivity> {

    public void pay(int orderId, final int pay_code) {
        // Built before the branch so both request paths send the same keys. uid defaults to 0 when
        // nothing is stored.
        Map<String, Object> params = new HashMap();
        params.put("uid", SpUtils.get(this.view, "uid", 0));
        params.put("token", SpUtils.get(this.view, "token", (Object) ""));
        params.put("order_id", orderId);
        params.put("pay_code", pay_code);
        // The loading state is shown before the branch. The subscriber of whichever request runs
        // ends it with onRequestFinished or onNetworkError.
        this.view.showDefaultLoading();
        // With a 200 reply, code 2 hands the returned charge to startAliPay. Code 4 ignores the
        // charge and calls navigateToMainAfterCancel instead; for example, pay_code 4 with a 200
        // reply leaves the screen without opening Alipay.
        if (pay_code == 2 || pay_code == 4) {
            this.subscriptions.add(ApiManager.getInstance().getAliPayRecharge(params).compose(new ResponseDecryptor(this.view)).subscribe(new rx.Subscriber<AliPayBean>() {
                @Override
                public void onCompleted() {
                    PayPresenter.this.view.onRequestFinished();
                }

                @Override
                public void onError(Throwable e) {
                    PayPresenter.this.view.onNetworkError();
                }

                @Override
                public void onNext(AliPayBean aliPayBean) {
                    // A reply whose status is not 200 triggers no payment and no navigation.
                    if (aliPayBean.getStatus() == 200) {
                        if (pay_code == 2) {
                            PayPresenter.this.view.startAliPay(aliPayBean.getData().getCharge());
                        }

                        if (pay_code == 4) {
                            PayPresenter.this.view.navigateToMainAfterCancel();
                        }
                    }

                }
            }));
        }

        // With a 200 reply, code 1 passes the returned charge and the activity to
        // PayUtil.payWeChat.
        if (pay_code == 1) {
            this.subscriptions.add(ApiManager.getInstance().getWxPayOrder(params).compose(new ResponseDecryptor(this.view)).subscribe(new rx.Subscriber<WXPayBean>() {
                @Override
                public void onCompleted() {
                    PayPresenter.this.view.onRequestFinished();
                }

                @Override
                public void onError(Throwable e) {
                    PayPresenter.this.view.onNetworkError();
                }

                @Override
                public void onNext(WXPayBean wxPayBean) {
                    if (wxPayBean.getStatus() == 200) {
                        PayUtil.payWeChat(wxPayBean.getData().getCharge(), PayPresenter.this.view);
                    }

                }
            }));
        }

    }
}
