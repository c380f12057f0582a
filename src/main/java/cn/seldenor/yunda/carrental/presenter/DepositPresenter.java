package cn.seldenor.yunda.carrental.presenter;

import cn.seldenor.yunda.carrental.model.bean.DepositStateBean;
import cn.seldenor.yunda.carrental.model.bean.FreeCertifyBean;
import cn.seldenor.yunda.carrental.api.CarRentalApi;
import cn.seldenor.yunda.carrental.ui.activity.CarrentalDepositAty;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.PayDataBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class DepositPresenter extends BasePresenter<CarrentalDepositAty> {

    /**
     * 押金支付
     */
    public void payDeposit(final int pay_code) {
        mView.showDefaultLoading();
        mSubscriptions.add(CarRentalApi.getInstance()
                .payCertify((int) SpUtils.get(mView.getApplicationContext(), "uid", 0), (String) SpUtils.get(mView.getApplicationContext(), "token", ""), pay_code)
                .compose(new ResponseDecryptor(mView.getApplicationContext()))
                .a(new Callbacks.ApiCallback<PayDataBean>() {
                    @Override
                    public void a(PayDataBean payDataBean) {
                        if (payDataBean.getStatus() == 200) {
                            mView.payByChannel(payDataBean.getData().getCharge(), pay_code);
                        }
                    }

                    @Override
                    public void a(Throwable throwable) {
                        mView.onNetworkError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void a() {
                        mView.onRequestFinished();
                    }
                }));
    }

    /**
     * 押金退款
     */
    public void refundDeposit() {
        mView.showDefaultLoading();
        mSubscriptions.add(CarRentalApi.getInstance()
                .refund((int) SpUtils.get(mView.getApplicationContext(), "uid", 0), (String) SpUtils.get(mView.getApplicationContext(), "token", ""))
                .compose(new ResponseDecryptor(mView.getApplicationContext()))
                .a(new Callbacks.ApiCallback<BaseBean>() {
                    @Override
                    public void a(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            mView.onRefundSuccess();
                        }
                    }

                    @Override
                    public void a(Throwable throwable) {
                        mView.onNetworkError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void a() {
                        mView.onRequestFinished();
                    }
                }));
    }

    /**
     * 获取押金退款状态
     */
    public void getDepositState() {
        mView.showDefaultLoading();
        mSubscriptions.add(CarRentalApi.getInstance()
                .getRefundState((int) SpUtils.get(mView.getApplicationContext(), "uid", 0), (String) SpUtils.get(mView.getApplicationContext(), "token", ""))
                .compose(new ResponseDecryptor(mView.getApplicationContext()))
                .a(new Callbacks.ApiCallback<DepositStateBean>() {

                    @Override
                    public void a(DepositStateBean depositStateBean) {
                        if (depositStateBean.getStatus() == 200) {
                            mView.onDepositStateLoaded(depositStateBean.getData());
                        }
                    }

                    @Override
                    public void a(Throwable throwable) {
                        mView.onNetworkError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void a() {
                        mView.onRequestFinished();
                    }
                }));
    }

    /**
     * 是否是免缴押金用户
     */
    public void getFreeCertify() {
        mView.showDefaultLoading();
        mSubscriptions.add(CarRentalApi.getInstance()
                .isFreeCertify((int) SpUtils.get(mView.getApplicationContext(), "uid", 0), (String) SpUtils.get(mView.getApplicationContext(), "token", ""))
                .compose(new ResponseDecryptor(mView.getApplicationContext()))
                .a(new Callbacks.ApiCallback<FreeCertifyBean>() {


                    @Override
                    public void a(FreeCertifyBean freeCertifyBean) {
                        if (freeCertifyBean.getStatus() == 200) {
                            mView.onFreeCertifyLoaded(freeCertifyBean.getData());
                        }
                    }

                    @Override
                    public void a(Throwable throwable) {
                        mView.onNetworkError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void a() {
                        mView.onRequestFinished();
                    }
                }));
    }
}
