package cn.seldenor.share.presenter;

import cn.seldenor.share.model.entity.DepositStateBean;
import cn.seldenor.share.model.entity.FreeCertifyBean;
import cn.seldenor.share.api.SharedApi;
import cn.seldenor.share.ui.activity.DepositActivity;

import j.c_2;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.PayDataBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class DepositPresenter extends BasePresenter<DepositActivity> {

    /**
     * 缴纳保证金
     *
     * @param type 支付类型
     */
    public void payDeposit(final int type) {
        view.showDefaultLoading();
        subscriptions.a(SharedApi.getInstance()
                .payDeposit((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get
                        (view.getApplicationContext(), "token", (Object) ""), type)
                .a(new ResponseDecryptor(view.getApplicationContext()))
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

    /**
     * 申请退款
     */
    public void requestRefund() {
        view.showDefaultLoading();
        subscriptions.a(SharedApi.getInstance()
                .refundDeposit((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get
                        (view.getApplicationContext(), "token", (Object) ""))
                .a(new ResponseDecryptor(view.getApplicationContext()))
                .a(new c_2<BaseBean>() {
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
                    public void a(BaseBean bean) {
                        if (bean.getStatus() == 200) {
                            view.onRefundSuccess();
                        }
                    }
                })
        );
    }

    public void loadDepositState() {
        view.showDefaultLoading();
        subscriptions.a(SharedApi.getInstance()
                .getDepositState((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get
                        (view.getApplicationContext(), "token", (Object) ""))
                .a(new ResponseDecryptor(view.getApplicationContext()))
                .a(new c_2<DepositStateBean>() {
                    @Override
                    public void a() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void a(DepositStateBean bean) {
                        if (bean.getStatus() == 200) {
                            view.showDepositState(bean.getData());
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

    public void loadFreeCertify() {
        view.showDefaultLoading();
        subscriptions.a(SharedApi.getInstance()
                .getFreeCertify((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get
                        (view.getApplicationContext(), "token", (Object) ""))
                .a(new ResponseDecryptor(view.getApplicationContext()))
                .a(new c_2<FreeCertifyBean>() {
                    @Override
                    public void a() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void a(FreeCertifyBean bean) {
                        if (bean.getStatus() == 200) {
                            view.showFreeCertify(bean.getData());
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
