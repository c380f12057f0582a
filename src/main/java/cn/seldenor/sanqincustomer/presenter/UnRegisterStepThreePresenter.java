package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.ui.fragment.UnRegisterUserStepThreeFragment;

import j.c_2;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.UnRegisterUserBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class UnRegisterStepThreePresenter extends BasePresenter<UnRegisterUserStepThreeFragment> {
    public void submitUnregister(String veriCode, final String mobilePhone) {
        view.showLoading();

        subscriptions.a(ApiManager.getInstance().unregisterUser((Integer) SpUtils.get(view.getContext(), "uid", 0),
                (String) SpUtils.get(view.getContext(), "token", ""), veriCode, mobilePhone)
                .a(new ResponseDecryptor(view.getActivity().getApplicationContext()))
                .a(new c_2<UnRegisterUserBean>() {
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
                    public void a(UnRegisterUserBean model) {
                        if (model.getStatus() == 200) {
                            view.onRequestSuccess();
                        }
                    }
                }));
    }
}
