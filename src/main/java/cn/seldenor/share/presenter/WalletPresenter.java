package cn.seldenor.share.presenter;

import cn.seldenor.share.model.entity.WalletBean;
import cn.seldenor.share.api.SharedApi;
import cn.seldenor.share.ui.activity.MyWalletActivity;

import j.c_2;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class WalletPresenter extends BasePresenter<MyWalletActivity> {

    public void loadWallet() {
        view.showDefaultLoading();
        subscriptions.a(SharedApi.getInstance()
                .getWallet((Integer) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get
                        (view.getApplicationContext(), "token", (Object) ""))
                .a(new ResponseDecryptor(view.getApplicationContext()))
                .a(new c_2<WalletBean>() {
                    @Override
                    public void a() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void a(WalletBean bean) {
                        if(bean.getStatus() == 200){
                            view.showWallet(bean.getData());
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }
                })
        );
    }
}
