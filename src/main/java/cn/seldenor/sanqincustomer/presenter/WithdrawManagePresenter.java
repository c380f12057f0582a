package cn.seldenor.sanqincustomer.presenter;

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
    public void loadAuthInfo(final String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("uid", SpUtils.get(view, "uid", 0));
        params.put("token", SpUtils.get(view, "token", ""));
        view.showLoading();
        subscriptions.add(ApiManager.getInstance().checkAuthAccount(params).compose(new ResponseDecryptor(view))
                .a(new ApiSubscribers.ApiCallback<AliAuthBean>() {
                    @Override
                    public void a() {
                        view.dismissLoading();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.onRequestError();
                    }

                    @Override
                    public void a(AliAuthBean bean) {
                        if (bean.getStatus() == 200) {
                            view.onAuthInfoLoaded(type);
                        }
                    }
                }));
    }

    public void submitAliAccount(String account, final String type,
                                 String accessToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("account", account);
        params.put("access_token", accessToken);
        params.put("uid", SpUtils.get(view, "uid", 0));
        params.put("token", SpUtils.get(view, "token", ""));
        subscriptions.add(ApiManager.getInstance().bindAliAccount(params).compose(new ResponseDecryptor(view))
                .a(new ApiSubscribers.ApiCallback<AliAuthBean>() {
                    @Override
                    public void a() {

                    }

                    @Override
                    public void a(Throwable e) {
                        view.onRequestError();
                    }

                    @Override
                    public void a(AliAuthBean bean) {
                        if (bean.getStatus() == 200) {
                            view.onAuthResult(type, account, bean.data.name);
                        }
                    }
                }));
    }

    public void authorizeAlipay() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SpUtils.get(view, "uid", 0));
        params.put("token", SpUtils.get(view, "token", ""));
        view.showLoading();
        subscriptions.add(ApiManager.getInstance().getAliAuthInfo(params).compose(new ResponseDecryptor(view))
                .a(new ApiSubscribers.ApiCallback<AliAuthBean>() {
                    @Override
                    public void a() {
                        view.dismissLoading();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.onRequestError();
                    }

                    @Override
                    public void a(AliAuthBean bean) {
                        if (bean.getStatus() == 200) {
                            AliAuthHelper.authorize(view, bean.data
                                    .authInfo, new AliAuthHelper.AuthCallback() {
                                @Override
                                public void onResult(boolean isSuccess,
                                              String account, String accessToken) {
                                    if (isSuccess) {
                                        submitAliAccount(account, "ali", accessToken);
                                    } else {
                                        ToastUtil.showShortToast(view, "授权失败");
                                    }
                                }
                            });
                        }
                    }
                }));
    }
}
