/*
 * Cancels an order. It builds a map of the stored uid and token, the order id, the cancellation
 * note and an is_driver value of 0, shows a loading indicator, then posts the map through
 * cancelOrderTwo. On success it shows a toast and calls ActivityUtils.finishOtherActivities. The
 * view learns of each outcome through onRequestFinished or onNetworkError.
 */
package cn.seldenor.taxi.map;

import cn.seldenor.taxi.api.TaxiApiClient;
import cn.seldenor.taxi.ui.activity.CancelOrderActivity;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

import rx.Subscriber;

public final class CancelOrderPresenter extends BasePresenter<CancelOrderActivity> {

    public CancelOrderPresenter() {
    }

    public final void cancelOrder(int orderId, String note) {
        // A null note throws before anything is shown or sent.
        Intrinsics.checkParameterIsNotNull(note, "note");
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", SpUtils.get(view, "uid", 0));
        map.put("token", SpUtils.get(view, "token", ""));
        map.put("order_id",orderId);
        map.put("note",note);
        map.put("is_driver",0);
        // The indicator is shown before subscribing, so one of the callbacks below has to follow
        // it.
        view.showDefaultLoading();
        subscriptions.add( TaxiApiClient.Companion.getInstance().cancelOrderTwo(map)
                .compose( new ResponseDecryptor(view))
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext whether the status was 200 or not. Rx never calls it
                        // after onError, so on the error path onNetworkError is the only callback
                        // the view gets.
                        view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        // Only status 200 counts as a successful cancel. Any other status shows no
                        // toast and leaves the screen open.
                        if(bean != null && bean.getStatus() == 200){
                            ToastUtil.showShortToast(view,"取消订单成功");
                            // The activity class name is a plain string, so renaming or moving
                            // that class will not update this call.
                            ActivityUtils.finishOtherActivities(new String[]{"cn.seldenor.sanqincustomer.ui.activity.MainActivity"});
                        }
                    }
                }));
    }
}
