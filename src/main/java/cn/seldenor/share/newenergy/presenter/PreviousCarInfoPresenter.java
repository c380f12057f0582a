package cn.seldenor.share.newenergy.presenter;

import cn.seldenor.share.newenergy.data.bean.PreviousOrderInfoBean;
import cn.seldenor.share.newenergy.shared.SharedRepository;
import cn.seldenor.share.newenergy.ui.activity.PreviousCarInfoActivity;

import j.c_2;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class PreviousCarInfoPresenter extends BasePresenter<PreviousCarInfoActivity> {

    public void loadPreviousOrder(String orderId) {
        view.showLoading();
        subscriptions.a(SharedRepository.getInstance()
                .getPrevOrderInfo((int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""), orderId, 2)
                .a(new ResponseDecryptor(view.getApplicationContext()))
                .a(new c_2<PreviousOrderInfoBean>() {
                    @Override
                    public void a() {
                        view.hideLoading();
                    }

                    @Override
                    public void a(PreviousOrderInfoBean previousOrderInfoBean) {
                        if (previousOrderInfoBean.getStatus() == 200) {
                            view.showPreviousOrder(previousOrderInfoBean.getData());
                        } else {
                            view.onPreviousOrderUnavailable();
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        view.onLoadFailed();
                        e.printStackTrace();
                    }
                }));
    }
}
