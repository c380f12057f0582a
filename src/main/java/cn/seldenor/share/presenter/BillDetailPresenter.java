/*
 * Requests the logged-in user's bill detail list for one date and hands the resulting rows to
 * BillDetailActivity. The uid and token read through SpUtils travel with the request, and the
 * reply passes through ResponseDecryptor. The anonymous Subscriber then turns each outcome into a
 * single view call.
 */
package cn.seldenor.share.presenter;

import cn.seldenor.share.model.entity.BillListBean;
import cn.seldenor.share.api.SharedApi;
import cn.seldenor.share.ui.activity.BillDetailActivity;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class BillDetailPresenter extends BasePresenter<BillDetailActivity> {

    /**
     * 获取账单明细列表
     *
     * @param date 日期
     */
    public void loadBills(int size, final int type, String date) {
        // On success onCompleted clears loading through onRequestFinished. In RxJava 1 an error
        // ends the stream through onError alone, so onNetworkError is the only view call on that
        // path.
        view.showDefaultLoading();
        subscriptions.add(SharedApi.getInstance()
                .getAccountDetail((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get
                        (view.getApplicationContext(), "token", (Object) ""), date, type, size)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<BillListBean>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onNext(BillListBean bean) {
                        if (bean.getStatus() == 200) {
                            // type is final so the anonymous subscriber can capture it. It is
                            // echoed back to showBillList so the view knows which list the rows
                            // belong to.
                            view.showBillList(bean.getData().getResult(), type);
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
}
