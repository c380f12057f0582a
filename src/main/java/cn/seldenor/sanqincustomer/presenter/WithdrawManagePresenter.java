/*
 * Handles the Ali account used for withdrawals in the WithdrawManageAty view. authorizeAlipay
 * fetches auth info from the server and hands it to AliAuthHelper; on success it calls
 * submitAliAccount with the returned account and access token under type "ali", which binds the
 * account and reports the bound name to the view. loadAuthInfo sends only a type and, on status
 * 200, tells the view that auth of that type was unbound. Each request carries the uid and token
 * read from SpUtils.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;

import cn.seldenor.sanqincustomer.ui.activity.WithdrawManageAty;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.AliAuthBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.AliAuthHelper;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class WithdrawManagePresenter extends BasePresenter<WithdrawManageAty> {
    /**
     * type is final because the callback reads it to tell the view which kind was handled.
     */
    public void loadAuthInfo(final String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        // uid and token go into the map as SpUtils returns them, without the casts other
        // presenters use.
        params.put("uid", SpUtils.get(view, "uid", 0));
        params.put("token", SpUtils.get(view, "token", ""));
        // Loading is shown once the map is built and hidden in onCompleted.
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().getAliAuth(params).compose(new ResponseDecryptor(view))
                .subscribe(new ApiCallback<AliAuthBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                    }

                    @Override
                    public void onNext(AliAuthBean bean) {
                        if (bean.getStatus() == 200) {
                            view.onAuthUnbind(type);
                        }
                    }
                }));
    }

    /**
     * Called from the authorization callback in authorizeAlipay, but also public; it shows no
     * loading view of its own and its onCompleted does nothing.
     */
    public void submitAliAccount(String account, final String type,
                                 String accessToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("account", account);
        params.put("access_token", accessToken);
        params.put("uid", SpUtils.get(view, "uid", 0));
        params.put("token", SpUtils.get(view, "token", ""));
        subscriptions.add(ApiManager.getInstance().bindAccount(params).compose(new ResponseDecryptor(view))
                .subscribe(new ApiCallback<AliAuthBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                    }

                    @Override
                    public void onNext(AliAuthBean bean) {
                        if (bean.getStatus() == 200) {
                            // A 200 reply is expected to carry data; its name goes to the view
                            // together with the type and account passed in.
                            view.onAuthResult(type, account, bean.data.name);
                        }
                    }
                }));
    }

    /**
     * Three steps: fetch authInfo through verifyAliAuth, run AliAuthHelper.authorize with it, then
     * bind the result through submitAliAccount.
     */
    public void authorizeAlipay() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SpUtils.get(view, "uid", 0));
        params.put("token", SpUtils.get(view, "token", ""));
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().verifyAliAuth(params).compose(new ResponseDecryptor(view))
                .subscribe(new ApiCallback<AliAuthBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                    }

                    @Override
                    public void onNext(AliAuthBean bean) {
                        if (bean.getStatus() == 200) {
                            // The authorization result arrives later through AuthCallback, after
                            // the request's own loading view may already be hidden.
                            AliAuthHelper.authorize(view, bean.data
                                    .authInfo, new AliAuthHelper.AuthCallback() {
                                @Override
                                public void onResult(boolean isSuccess,
                                              String account, String accessToken) {
                                    if (isSuccess) {
                                        // The type is always "ali" here, whatever type
                                        // loadAuthInfo was last called with.
                                        submitAliAccount(account, "ali", accessToken);
                                    } else {
                                        // A failed authorization only shows a toast; nothing is
                                        // sent to the server.
                                        ToastUtil.showShortToast(view, "授权失败");
                                    }
                                }
                            });
                        }
                    }
                }));
    }
}
