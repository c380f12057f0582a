package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.ui.activity.login.ValidationActivity;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;

public class ValidationPresenter extends BasePresenter<ValidationActivity> {
    public void sendVerifyCode(String mobile, int type) {
        view.showLoading();
        subscriptions.add(ApiManager.getInstance().sendVerifyCode(mobile, type).compose(new ResponseDecryptor(view))
                .a(new ApiSubscribers.ApiCallback<BaseBean>() {
                    @Override
                    public void a() {
                        view.hideLoading();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.goToNextStep();
                    }

                    @Override
                    public void a(BaseBean bean) {
                        view.goToNextStep();
                    }
                }));
    }
}
