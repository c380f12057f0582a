/*
 * Runs the recharge screen: starting a top-up payment, loading the recharge config and loading the
 * current balance. All three methods show loading, call SharedApi, decrypt the reply with
 * ResponseDecryptor and register the subscription. Each updates the view only on a 200 status. The
 * payment path returns a charge, which the view pays with the same type it sent.
 */
package cn.seldenor.share.presenter;

import cn.seldenor.share.model.entity.RechargeCountBean;
import cn.seldenor.share.model.entity.WalletBean;
import cn.seldenor.share.api.SharedApi;
import cn.seldenor.share.ui.activity.RechargeActivity;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.PayDataBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class RechargePresenter extends BasePresenter<RechargeActivity> {

    /**
     * 充值
     *
     * @param type        支付类型
     * @param rechargeNum 充值数额
     */
    public void rechargeMoney(final int type, String rechargeNum) {
        // rechargeNum stays a String all the way into recharge and is not parsed or checked here.
        view.showDefaultLoading();
        subscriptions.add(SharedApi.getInstance()
                .recharge((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get
                        (view.getApplicationContext(), "token", (Object) ""), type, rechargeNum)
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
                        if(bean.getStatus() == 200){
                            // type is echoed back from the final parameter, so the view pays
                            // through the channel the charge was created for.
                            view.pay(bean.getData().getCharge(), type);
                        }
                    }
                })
        );
    }

    /**
     * getRechargeConfig takes no uid or token, so this request does not depend on the stored login
     * values.
     */
    public void loadRechargeCount(){
        view.showDefaultLoading();
        subscriptions.add(SharedApi.getInstance()
                .getRechargeConfig()
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<RechargeCountBean>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onNext(RechargeCountBean bean) {
                        if(bean.getStatus() == 200){
                            // Reads the public data field directly rather than through a getter.
                            view.bindRechargeCounts(bean.data);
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
     * Fetches the wallet the same way as WalletPresenter.loadWallet, but only the balance from its
     * data reaches the view. The uid is cast to Integer and passed boxed.
     */
    public void loadBalance() {
        view.showDefaultLoading();
        subscriptions.add(SharedApi.getInstance()
                .getWallet((Integer) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get
                        (view.getApplicationContext(), "token", (Object) ""))
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<WalletBean>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onNext(WalletBean bean) {
                        if (bean.getStatus() == 200) {
                            view.refreshBalance(bean.getData().getBalance());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure this presenter leaves the displayed balance unchanged.
                        view.onNetworkError();
                        e.printStackTrace();
                    }
                })
        );
    }


}
