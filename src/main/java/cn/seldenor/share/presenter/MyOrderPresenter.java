package cn.seldenor.share.presenter;

import cn.seldenor.share.model.entity.OrderBean;
import cn.seldenor.share.api.SharedApi;
import cn.seldenor.share.ui.activity.MyOrderActivity;

import j.c_2;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class MyOrderPresenter extends BasePresenter<MyOrderActivity> {

    public void loadOrders(int page) {
        view.showDefaultLoading();
        subscriptions.a(SharedApi.getInstance()
                .getOrders((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get
                        (view.getApplicationContext(), "token", (Object) ""), page)
                .a(new ResponseDecryptor(view.getApplicationContext()))
                .a(new c_2<OrderBean>() {
                    @Override
                    public void a() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void a(OrderBean bean) {
                        if (bean.getStatus() == 200) {
                            view.showOrders(bean.getData().getResult());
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
