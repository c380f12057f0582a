package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.ui.fragment.UnRegisterUserStepTwoFragment;

import j.c_2;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class UnRegisterStepTwoPresenter extends BasePresenter<UnRegisterUserStepTwoFragment> {
    public void sendVerifyCode(String mobilePhone) {
        view.showLoading();
        subscriptions.a(ApiManager.getInstance().verifyMobile((Integer) SpUtils.get(view.getContext(), "uid", 0),
                (String) SpUtils.get(view.getContext(), "token", ""), mobilePhone, 9)
                .a(new ResponseDecryptor(view.getContext()))
                .a(new c_2<BaseBean>() {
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
                    public void a(BaseBean model) {
                        if (model.getStatus() == 200) {
                            view.onRequestSuccess();
                        }
                    }
                }));
    }
}
