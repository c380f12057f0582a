/*
 * Cancels an order from the passenger side. It sends the order id, the note, the stored uid and
 * token, and an is_driver flag of 0 to the cancel endpoint. A loading view is shown before the
 * call; the RxJava subscriber then shows a toast and closes other activities on status 200,
 * reports network errors, and ends the loading state when the stream completes.
 */
package vellanix.ezcx.net.specializecar.presenter;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import rx.Subscriber;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.specializecar.api.SpecializeCarApi;
import vellanix.ezcx.net.specializecar.ui.activity.CancelOrderActivity;

public final class CancelOrderPresenter extends BasePresenter<CancelOrderActivity> {

    public final void cancelOrder(int orderId, String note) {
        Intrinsics.checkParameterIsNotNull(note, "note");
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("uid", SpUtils.get((Context)this.view, "uid", Integer.valueOf(0)));
        requestMap.put("token", SpUtils.get((Context)this.view, "token", (Object) ""));
        requestMap.put("order_id", orderId);
        requestMap.put("note", note);
        // Always 0 here, so the request is sent as the non-driver party.
        requestMap.put("is_driver", Integer.valueOf(0));
        // Shown before subscribing. It is cleared only by onRequestFinished in onCompleted, which
        // RxJava does not call after onError.
        this.view.showDefaultLoading();
        // The response goes through a ResponseDecryptor built with the view before the subscriber
        // sees it. The subscription is added to the presenter's subscriptions.
        this.subscriptions.add(SpecializeCarApi.Companion.getInstance().cancelOrderTwo(requestMap).compose(new ResponseDecryptor(this.view)).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                // A null bean or any status other than 200 does nothing, so the user sees no
                // message for a refused cancel.
                if (baseBean != null && baseBean.getStatus() == 200) {
                    ToastUtil.showShortToast((Context)CancelOrderPresenter.this.view, "\u53d6\u6d88\u8ba2\u5355\u6210\u529f");
                    // Passes MainActivity's class name to finishOtherActivities.
                    ActivityUtils.finishOtherActivities(new String[]{"cn.seldenor.sanqincustomer.ui.activity.MainActivity"});
                }

            }

            @Override
            public void onError(Throwable throwable) {
                CancelOrderPresenter.this.view.onNetworkError();
            }

            @Override
            public void onCompleted() {
                CancelOrderPresenter.this.view.onRequestFinished();
            }
        }));
    }


}
