/*
 * Loads one page of transaction records for a month for the balance screen. It shows a loading
 * indicator, reads uid and token from preferences, and calls the API. The decrypted response
 * reaches the view only when its status is 200. The loading state ends through onRequestFinished
 * on completion or onNetworkError on failure.
 */
package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.ui.activity.BalenceAty;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.model.entity.TransactionRecordBean;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class BalancePresenter extends BasePresenter<BalenceAty> {

    public void loadTransactions(int page, int size, String year_month) {
        view.showDefaultLoading();
        // A missing uid defaults to 0 and a missing token to an empty string, and the request is
        // still sent with them.
        int uid = (Integer) SpUtils.get(view, "uid", 0);
        String token = (String) SpUtils.get(view, "token", "");

        subscriptions.add(ApiManager.getInstance()
                .getTransactionRecords(uid, token, page, size, year_month)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<TransactionRecordBean>() {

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
                    public void onNext(TransactionRecordBean transactionRecordBean) {

                        // Non-200 responses are dropped silently; onCompleted still clears the
                        // loading state.
                        if (transactionRecordBean.getStatus() == 200) {
                            view.updateAccountInfo(transactionRecordBean);
                        }
                    }

                }));
    }

}
