/*
 * Fetches payment data for an order through the repository's cancelOrder endpoint with the stored
 * uid and token. The decrypted reply, on status 200, is handed to onPayResult along with the type
 * the caller gave, and failures go to onNetworkError.
 */
package cn.seldenor.share.newenergy.presenter;

import cn.seldenor.share.newenergy.shared.SharedRepository;
import cn.seldenor.share.newenergy.ui.activity.WaitingForTheCarActivity;

import callback.ApiCallback;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.PayDataBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class WaitingForTheCarPresenter extends BasePresenter<WaitingForTheCarActivity> {
    public void requestPayData(int orderId,int type) {
        view.showDefaultLoading();
        // The call is the same one ToGetCarPresenter.loadPayData makes, with orderId, type and a
        // trailing 2 passed unchanged.
        subscriptions.add(SharedRepository.getInstance().cancelOrder(
                ((int) SpUtils.get(view.getApplicationContext(), "uid", 0)),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                orderId, type,2)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<PayDataBean>() {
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
                    public void onNext(PayDataBean simplePayBeanBean) {
                        // The type is captured from the method argument, since it is returned to
                        // the view along with the reply's data; any other status is dropped.
                        if (simplePayBeanBean.getStatus() == 200) {
                            view.onPayResult(simplePayBeanBean.getData(), type);
                        }
                    }

                }));
    }
}
