/*
 * Sends a driver's order cancellation with a reason and reports the outcome to
 * DriverCancelOrderActivity. The stored uid and token are read on each call, the response runs
 * through ResponseDecryptor, and the subscription is kept in the presenter's subscriptions. A 200
 * status closes the screen through notifyAndFinish.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.ui.activity.DriverCancelOrderActivity;

import rx.Subscriber;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class DriverCancelPresenter extends BasePresenter<DriverCancelOrderActivity> {

    /**
     * Shows the loading indicator before the request. In RxJava 1, onCompleted and onError are
     * exclusive, so either onRequestFinished or onNetworkError ends the call, never both.
     */
    public  void  cancelOrder(int orderId,String reason){
        view.showDefaultLoading();
        LogUtil2.log("orderId = "+orderId+" ,reason = "+reason);
        // 0 and an empty string are the defaults passed to SpUtils for the uid and token lookups.
        // The fixed 1 is sent between the order id and the reason as given.
        subscriptions.add(RidesharingApi.getInstance()
                .cancelOrderWithReason((Integer) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                        orderId,1,reason)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<BaseBean>() {

                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e1) {
                        view.onNetworkError();
                        e1.printStackTrace();

                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.getStatus()== 200){
                            view.notifyAndFinish();
                        }else {
                            bean.getStatus();
                        }
                    }
                }));
    }
}
