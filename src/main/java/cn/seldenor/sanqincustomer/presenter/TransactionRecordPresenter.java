/*
 * Requests one page of income and expense records for the saved user, filtered by type and date. A
 * status-200 reply goes to the activity together with the page number that was asked for.
 */
package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.ui.activity.IncomeAndExpensesAty;

import rx.Subscriber;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.TransactionRecordBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class TransactionRecordPresenter extends BasePresenter<IncomeAndExpensesAty> {
    public void loadTransactionRecords(final int type, final int page, final String date) {
        // Hidden in onCompleted only. A failed request calls onNetworkError instead, and non-200
        // replies are dropped.
        view.showDefaultLoading();

        subscriptions.add(ApiManager.getInstance().getTransactionRecords((Integer) SpUtils.get(view, "uid", 0), (String) SpUtils.get(view, "token", ""), type, page, date)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<TransactionRecordBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(TransactionRecordBean model) {
                        if (model.getStatus() == 200) {
                            // page is captured from the call, so the view gets the number that was
                            // requested even when several requests overlap.
                            view.handleRecords(model, page);
                        }
                    }
                }));

    }
}
