/*
 * Runs the wallet top-up screen: it fetches the recharge page data, refreshes the user's info and
 * starts a payment for a chosen amount and pay code. recharge asks the server for a charge payload
 * and hands it to PayUtil. For pay code 1 it passes a parsed WeChat charge object; for pay code 2
 * it passes the raw charge, and that payment's result callback shows a toast and, on success, asks
 * the view to reload the recharge count. All three requests follow one pattern: an ApiManager
 * call, ResponseDecryptor, and an ApiCallback added to subscriptions that hides the loader on
 * completion and reports network errors.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.ui.activity.RechargeActivity;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.presenter.callback.LoadingCallback;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.model.entity.RechargeBean;
import vellanix.ezcx.net.apublic.model.entity.RechargeCountBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.apublic.utils.JsonUtils;
import vellanix.ezcx.net.apublic.utils.PayUtil;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class RechargePresenter extends BasePresenter<RechargeActivity> {

    /**
     * money is sent unchanged as the caller's string. uid and token come from SpUtils via the
     * application context, defaulting to 0 and empty.
     */
    public void recharge(final int payCode, String money) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SpUtils.get(App.getAppContext(), "uid", 0));
        map.put("token", SpUtils.get(App.getAppContext(), "token", ""));
        map.put("money", money);
        map.put("pay_code", payCode);

        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().getRecharge(map)
                .compose(new ResponseDecryptor(App.getAppContext()))
                .subscribe(new ApiCallback<RechargeBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                    }

                    @Override
                    public void onNext(RechargeBean rechargeBean) {
                        // 微信支付
                        if (payCode == 1) {
                            // The charge field holds JSON that is parsed into a ChargeBean before
                            // PayUtil starts the WeChat payment. This branch runs whenever payCode
                            // is 1, whatever the response status.
                            WXPayBean.DataBean.ChargeBean chargeBeans = JsonUtils.parseJsonToObject(rechargeBean.data.charge, WXPayBean.DataBean.ChargeBean.class);
                            PayUtil.payWeChat(chargeBeans, view);
                        }

                        // Pay code 2 passes the raw charge string to PayUtil.pay; any pay code
                        // other than 1 or 2 starts no payment.
                        if (payCode == 2) {
                            PayUtil.pay(view, rechargeBean.data.charge, new LoadingCallback() {
                                @Override
                                public void onLoading(boolean flag) {
                                    // A flag of true shows a toast and makes the view reload its
                                    // recharge data; false shows the failure toast only.
                                    if (flag) {
                                        ToastUtil.showShortToast(view, view.getString(R.string.text_recharge_type_wechat_success));
                                        view.requestRechargeCount();
                                    } else {
                                        ToastUtil.showShortToast(view, view.getString(R.string.text_recharge_type_alipay_failure));
                                    }
                                }
                            });
                        }
                    }
                }));
    }

    /**
     * 获取用户信息
     */
    public void loadUserInfo() {
        // Unlike the other two requests, this one shows no loader before it starts, yet completion
        // still calls hideLoading.
        subscriptions.add(ApiManager.getInstance().getUserByService(
                (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""))
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<UserEntry>() {

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(UserEntry userEntry) {
                        // On status 200 the view receives the user data to refresh its display.
                        if (userEntry.getStatus() == 200) {
                            view.updateUserInfo(userEntry.getData());
                        }
                    }
                }));
    }

    /**
     * 获取充值页面数据
     */
    public void loadRechargeCount() {
        // On status 200 the data field is passed directly to showRechargeData.
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().getRechargeCount()
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<RechargeCountBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RechargeCountBean rechargeCountBean) {
                        if (rechargeCountBean.getStatus() == 200) {
                            view.showRechargeData(rechargeCountBean.data);
                        }
                    }
                }));
    }
}
