/*
 * Loads the user's wallet for MyWalletActivity and hands the whole data object from a 200 reply to
 * showWallet.
 */
package cn.seldenor.share.presenter;

import cn.seldenor.share.model.entity.WalletBean;
import cn.seldenor.share.api.SharedApi;
import cn.seldenor.share.ui.activity.MyWalletActivity;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class WalletPresenter extends BasePresenter<MyWalletActivity> {

    /**
     * Sends the same request as RechargePresenter.loadBalance, but the view receives all of the
     * wallet data instead of only the balance.
     */
    public void loadWallet() {
        view.showDefaultLoading();
        // The uid is cast to Integer rather than int, so getWallet receives the boxed value.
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
                        if(bean.getStatus() == 200){
                            view.showWallet(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only failures reach here, and onRequestFinished is not called
                        // afterwards.
                        view.onNetworkError();
                        e.printStackTrace();
                    }
                })
        );
    }
}
