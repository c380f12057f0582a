/*
 * Presenter for PairingActivity that cancels an order and loads its driver info through
 * ApiManager. Both calls send uid, token and order_id read from preferences through the attached
 * view, pass the reply through ResponseDecryptor, and add the subscription to the presenter's
 * subscriptions. Errors are ignored in both calls, so a failure leaves the screen as it is.
 */
package cn.galtenex.seldenor.shake.presenter;

import android.content.Context;

import cn.galtenex.seldenor.shake.activity.PairingActivity;

import java.util.Map;
import java.util.TreeMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.DriverInfoBeans;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class OrderPresenter extends BasePresenter<PairingActivity> {
    public void cancelOrder(int orderId) {
        // TreeMap iterates its keys in sorted order, here order_id, token, uid.
        Map<String, Object> params = new TreeMap<>();
        // The view is the attached PairingActivity, cast to Context for preference reads, so a
        // view must be attached before this call or the cast and the later finish() fail.
        params.put("uid", SpUtils.get((Context) view, "uid", 0));
        params.put("token", SpUtils.get((Context) view, "token", ""));
        params.put("order_id", orderId);

        subscriptions.add(ApiManager.getInstance()
                .submitAction(params)
                .compose(new ResponseDecryptor(view))
                .subscribe(new rx.Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        // Only status 200 closes the pairing screen. Any other status leaves it
                        // open with no message.
                        if (bean.getStatus() == 200) {
                            view.finish();
                        }
                    }
                })
        );
    }

    /**
     * Uses the same parameters as cancelOrder but calls getDriverInfo.
     */
    public void loadDriverInfo(int orderId) {
        Map<String, Object> params = new TreeMap<>();
        params.put("uid", SpUtils.get((Context) view, "uid", 0));
        params.put("token", SpUtils.get((Context) view, "token", ""));
        params.put("order_id", orderId);

        subscriptions.add(ApiManager.getInstance()
                .getDriverInfo(params)
                .compose(new ResponseDecryptor(view))
                .subscribe(new rx.Subscriber<DriverInfoBeans>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DriverInfoBeans bean) {
                        // No status check is made: every reply is passed straight to
                        // showDriverInfo.
                        view.showDriverInfo(bean);
                    }
                })
        );
    }
}
