/*
 * Loads one page of the user's orders for MyOrderActivity and passes the result list from the
 * reply to showOrders.
 */
package cn.seldenor.share.presenter;

import cn.seldenor.share.model.entity.OrderBean;
import cn.seldenor.share.api.SharedApi;
import cn.seldenor.share.ui.activity.MyOrderActivity;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class MyOrderPresenter extends BasePresenter<MyOrderActivity> {

    /**
     * page goes to getOrderList unchanged, together with the stored uid and token. No page size is
     * sent from here.
     */
    public void loadOrders(int page) {
        view.showDefaultLoading();
        subscriptions.add(SharedApi.getInstance()
                .getOrderList((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get
                        (view.getApplicationContext(), "token", (Object) ""), page)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<OrderBean>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onNext(OrderBean bean) {
                        // The list is read through getData().getResult(), so a 200 reply is
                        // expected to carry data. Other statuses skip the view update, while
                        // onCompleted still clears loading.
                        if (bean.getStatus() == 200) {
                            view.showOrders(bean.getData().getResult());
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
