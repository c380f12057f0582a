/*
 * Drives the deposit screen: paying the deposit, requesting a refund, and querying the refund
 * state and the free-certify status. All four methods follow one pattern. Each shows the loading
 * indicator, sends the stored uid and token to a SharedApi call, passes the reply through
 * ResponseDecryptor and registers the subscription in the inherited subscriptions collection. A
 * status of 200 triggers the method-specific view update; completion calls onRequestFinished, and
 * an error calls onNetworkError instead.
 */
package cn.seldenor.share.presenter;

import cn.seldenor.share.model.entity.DepositStateBean;
import cn.seldenor.share.model.entity.FreeCertifyBean;
import cn.seldenor.share.api.SharedApi;
import cn.seldenor.share.ui.activity.DepositActivity;

import rx.Subscriber;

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
        // type selects the payment channel, per the Javadoc. It is final so the anonymous
        // subscriber can hand it back to view.pay along with the charge.
        view.showDefaultLoading();
        subscriptions.add(SharedApi.getInstance()
                .payCertify((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get
                        (view.getApplicationContext(), "token", (Object) ""), type)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<PayDataBean>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(PayDataBean bean) {
                        if (bean.getStatus() == 200) {
                            // Only the charge from the reply's data is passed on, together with
                            // the same type the request was sent with.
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
        // Sends only uid and token, so no amount or other detail is supplied from this side.
        view.showDefaultLoading();
        subscriptions.add(SharedApi.getInstance()
                .refund((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get
                        (view.getApplicationContext(), "token", (Object) ""))
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        // Success carries no payload, so the view only learns that the refund
                        // request was accepted.
                        if (bean.getStatus() == 200) {
                            view.onRefundSuccess();
                        }
                    }
                })
        );
    }

    /**
     * Loads the state through getRefundState and passes the reply's data object straight to
     * showDepositState.
     */
    public void loadDepositState() {
        view.showDefaultLoading();
        subscriptions.add(SharedApi.getInstance()
                .getRefundState((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get
                        (view.getApplicationContext(), "token", (Object) ""))
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<DepositStateBean>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onNext(DepositStateBean bean) {
                        if (bean.getStatus() == 200) {
                            view.showDepositState(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }
                })
        );
    }

    /**
     * Calls isFreeCertify for the stored user and hands the reply's data to showFreeCertify.
     */
    public void loadFreeCertify() {
        view.showDefaultLoading();
        subscriptions.add(SharedApi.getInstance()
                .isFreeCertify((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get
                        (view.getApplicationContext(), "token", (Object) ""))
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<FreeCertifyBean>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onNext(FreeCertifyBean bean) {
                        if (bean.getStatus() == 200) {
                            view.showFreeCertify(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stack trace is printed after the view is notified. onRequestFinished
                        // is not called on this path.
                        view.onNetworkError();
                        e.printStackTrace();
                    }
                })
        );
    }

}
