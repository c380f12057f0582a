/*
 * Sends withdrawal or transfer requests for the signed-in user from the WithdrawAty view and
 * closes it on success. Each of its three methods shows the default loading view, hides it when
 * the stream completes, reports errors with onNetworkError, and calls showSuccessAndFinish only on
 * status 200. They differ in the ApiManager call and the parameter names: payByCard takes
 * positional arguments, while submitFeedback and submitPayment take a map.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;

import cn.seldenor.sanqincustomer.ui.activity.WithdrawAty;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class WithdrawPresenter extends BasePresenter<WithdrawAty> {
    /**
     * money is sent as the string given, with no parsing or range check here.
     */
    public void requestWithdraw(String money, int selectedBankId) {
        view.showDefaultLoading();
        // The trailing 11 is a fixed argument of payByCard, the same for every withdrawal.
        subscriptions.add(ApiManager.getInstance().payByCard((int) SpUtils.get(view, "uid", 0),
                (String) SpUtils.get(view, "token", ""), money, selectedBankId, 11)
                .compose(new ResponseDecryptor(view.getApplicationContext())).subscribe(new ApiCallback<BaseBean>() {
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
                    public void onNext(BaseBean bean) {
                        if (bean.getStatus() == 200) {
                            view.showSuccessAndFinish();
                        }
                    }
                }));
    }

    /**
     * openId is sent under "user_id" and money under "amount", through the submitFeedback call.
     */
    public void transferToUser(String openId, String money) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", openId);
        params.put("amount", money);
        params.put("uid", SpUtils.get(view, "uid", 0));
        params.put("token", SpUtils.get(view, "token", ""));
        // is_driver is always 0 here, as it is in transferToWechat.
        params.put("is_driver", 0);
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().submitFeedback(params).compose(new ResponseDecryptor(view))
                .subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.getStatus() == 200) {
                            view.showSuccessAndFinish();
                        }
                    }
                }));
    }

    /**
     * Same shape as transferToUser, but the keys are "openid" and "price" and the call is
     * submitPayment.
     */
    public void transferToWechat(String openId, String money) {
        Map<String, Object> params = new HashMap<>();
        params.put("openid", openId);
        params.put("price", money);
        params.put("uid", SpUtils.get(view, "uid", 0));
        params.put("token", SpUtils.get(view, "token", ""));
        params.put("is_driver", 0);// 0 乘客 ，1 司机
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().submitPayment(params).compose(new ResponseDecryptor(view))
                .subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.getStatus() == 200) {
                            // The view finishes only after a 200 reply; on any other status the
                            // user stays on the screen.
                            view.showSuccessAndFinish();
                        }
                    }
                }));
    }

}
