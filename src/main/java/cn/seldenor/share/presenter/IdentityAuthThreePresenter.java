package cn.seldenor.share.presenter;

import cn.seldenor.share.api.SharedApi;
import cn.seldenor.share.ui.fragment.IdentityAuthenticationThreeFragment;

import j.c_2;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.PayDataBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class IdentityAuthThreePresenter extends BasePresenter<IdentityAuthenticationThreeFragment> {

    /**
     * 缴纳保证金
     */
    public void payDeposit(final int type) {
        view.showDefaultLoading();
        subscriptions.a(SharedApi.getInstance()
                .payDeposit((int) SpUtils.get(view.getActivity().getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getActivity().getApplicationContext(), "token", (Object) ""), type)
                .a(new ResponseDecryptor(view.getActivity().getApplicationContext()))
                .a(new c_2<PayDataBean>() {
                    @Override
                    public void a() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void a(PayDataBean bean) {
                        if (bean.getStatus() == 200) {
                            view.pay(bean.getData().getCharge(), type);
                        }
                    }
                })
        );

    }
}
