package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.ui.activity.WithdrawAty;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class WithdrawPresenter extends BasePresenter<WithdrawAty> {
    public void requestWithdraw(String money, int selectedBankId) {
        view.showLoading();
        subscriptions.add(ApiManager.getInstance().withdraw((int) SpUtils.get(view, "uid", 0),
                (String) SpUtils.get(view, "token", ""), money, selectedBankId, 11)
                .compose(new ResponseDecryptor(view.getApplicationContext())).a(new ApiSubscribers.ApiCallback<BaseBean>() {
                    @Override
                    public void a() {
                        view.hideLoading();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.onRequestError();
                        e.printStackTrace();
                    }

                    @Override
                    public void a(BaseBean bean) {
                        if (bean.getStatus() == 200) {
                            view.showSuccessAndFinish();
                        }
                    }
                }));
    }

    public void transferToUser(String openId, String money) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", openId);
        params.put("amount", money);
        params.put("uid", SpUtils.get(view, "uid", 0));
        params.put("token", SpUtils.get(view, "token", ""));
        params.put("is_driver", 0);
        view.showLoading();
        subscriptions.add(ApiManager.getInstance().transferToUser(params).compose(new ResponseDecryptor(view))
                .a(new ApiSubscribers.ApiCallback<BaseBean>() {
                    @Override
                    public void a() {
                        view.hideLoading();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.onRequestError();
                    }

                    @Override
                    public void a(BaseBean bean) {
                        if (bean.getStatus() == 200) {
                            view.showSuccessAndFinish();
                        }
                    }
                }));
    }

    public void transferToWechat(String openId, String money) {
        Map<String, Object> params = new HashMap<>();
        params.put("openid", openId);
        params.put("price", money);
        params.put("uid", SpUtils.get(view, "uid", 0));
        params.put("token", SpUtils.get(view, "token", ""));
        params.put("is_driver", 0);// 0 乘客 ，1 司机
        view.showLoading();
        subscriptions.add(ApiManager.getInstance().transferToWechat(params).compose(new ResponseDecryptor(view))
                .a(new ApiSubscribers.ApiCallback<BaseBean>() {
                    @Override
                    public void a() {
                        view.hideLoading();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.onRequestError();
                    }

                    @Override
                    public void a(BaseBean bean) {
                        if (bean.getStatus() == 200) {
                            view.showSuccessAndFinish();
                        }
                    }
                }));
    }

}
