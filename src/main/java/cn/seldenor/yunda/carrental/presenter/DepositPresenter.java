/*
 * Handles the rental deposit: paying it, refunding it, reading the refund state and checking
 * whether the user is exempt from paying it. Every method follows one pattern. It shows loading,
 * calls the API with the uid and token read through the application context, and runs the response
 * through ResponseDecryptor before subscribing an ApiCallback. Each subscription is added to the
 * inherited subscriptions container. Only a status of 200 forwards data to the view. Errors call
 * onNetworkError and print the stack trace, and completion calls onRequestFinished.
 */
package cn.seldenor.yunda.carrental.presenter;

import callback.ApiCallback;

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
        view.showDefaultLoading();
        // SpUtils.get returns Object, so the int and String casts throw ClassCastException if a
        // different type was stored under uid or token.
        subscriptions.add(CarRentalApi.getInstance()
                .payCertify((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get(view.getApplicationContext(), "token", ""), pay_code)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<PayDataBean>() {
                    @Override
                    public void onSuccess(PayDataBean payDataBean) {
                        if (payDataBean.getStatus() == 200) {
                            // The server's charge is passed back with pay_code so the view can
                            // open the matching payment channel.
                            view.payByChannel(payDataBean.getData().getCharge(), pay_code);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onNetworkError();
                        // The trace is printed in addition to notifying the view. It does not
                        // replace the view's error handling.
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        view.onRequestFinished();
                    }
                }));
    }

    /**
     * 押金退款
     */
    public void refundDeposit() {
        view.showDefaultLoading();
        // The refund request needs only the session; no amount or order is sent.
        subscriptions.add(CarRentalApi.getInstance()
                .refund((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get(view.getApplicationContext(), "token", ""))
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            // The view is told only that the refund succeeded. No data from the
                            // reply is forwarded.
                            view.onRefundSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onNetworkError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        view.onRequestFinished();
                    }
                }));
    }

    /**
     * 获取押金退款状态
     */
    public void getDepositState() {
        view.showDefaultLoading();
        subscriptions.add(CarRentalApi.getInstance()
                .getRefundState((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get(view.getApplicationContext(), "token", ""))
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<DepositStateBean>() {

                    @Override
                    public void onSuccess(DepositStateBean depositStateBean) {
                        if (depositStateBean.getStatus() == 200) {
                            // The view receives the refund-state data from the reply, for example
                            // to show whether a refund is still in progress.
                            view.onDepositStateLoaded(depositStateBean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onNetworkError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        view.onRequestFinished();
                    }
                }));
    }

    /**
     * 是否是免缴押金用户
     */
    public void getFreeCertify() {
        view.showDefaultLoading();
        subscriptions.add(CarRentalApi.getInstance()
                .isFreeCertify((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get(view.getApplicationContext(), "token", ""))
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<FreeCertifyBean>() {


                    @Override
                    public void onSuccess(FreeCertifyBean freeCertifyBean) {
                        if (freeCertifyBean.getStatus() == 200) {
                            // The exemption data is forwarded as-is. The view decides whether the
                            // payment step can be skipped.
                            view.onFreeCertifyLoaded(freeCertifyBean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onNetworkError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        view.onRequestFinished();
                    }
                }));
    }
}
