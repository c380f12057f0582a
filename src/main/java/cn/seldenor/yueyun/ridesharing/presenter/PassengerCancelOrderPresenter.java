/*
 * Sends a passenger's cancellation with a reason: cancelOrder calls cancelOrderWithReason and
 * cancelTrip calls submitOrderReasons. Both pass the stored uid and token and the given order id.
 * Each call shows the view's loading state, logs its inputs, decrypts the reply with
 * ResponseDecryptor and keeps the subscription in the presenter's subscriptions. A status of 200
 * moves the screen on, either by clearing the activity stack or by showing success and finishing;
 * any other status leaves the view unchanged. The loading state is hidden in onCompleted, and the
 * error path calls onNetworkError instead.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.ui.activity.PassengerCancelOrderActivity;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class PassengerCancelOrderPresenter extends BasePresenter<PassengerCancelOrderActivity> {
    public void cancelOrder(int orderId, String reason) {
        view.showDefaultLoading();
        LogUtil2.log("orderId = " + orderId + " ,reason = " + reason);
        // The (int) cast unboxes the stored uid, so it throws ClassCastException if SpUtils
        // returns anything but an Integer. The 0 before the reason is sent unchanged on every
        // call.
        subscriptions.add(RidesharingApi.getInstance()
                .cancelOrderWithReason(
                        (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", (Object) ""), orderId, 0, reason
                )
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new rx.Subscriber<BaseBean>() {
                    @Override
                    public void onNext(BaseBean bean) {
                        // Only 200 counts as success; any other status reaches the else branch,
                        // which changes nothing the user sees.
                        if (bean.getStatus() == 200) {
                            view.clearActivityStack();
                        } else {
                            bean.getStatus();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onNetworkError();
                        throwable.printStackTrace();
                    }
                })
        );
    }

    public void cancelTrip(int orderId, String reason) {
        view.showDefaultLoading();
        LogUtil2.log("orderId = " + orderId + " ,reason = " + reason);
        subscriptions.add(RidesharingApi.getInstance()
                .submitOrderReasons(
                        (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", (Object) ""), orderId, reason
                )
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new rx.Subscriber<BaseBean>() {


                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onNetworkError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Non-200 replies fall through silently, so onCompleted clears the loading
                        // state but the screen stays open.
                        if (baseBean.getStatus() == 200) {
                            view.showSuccessAndFinish();
                        }
                    }
                })
        );
    }
}
