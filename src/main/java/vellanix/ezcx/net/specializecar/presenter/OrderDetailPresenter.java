/*
 * Fetches the price detail of an order for the order detail screen. It builds a request from the
 * stored uid and token plus the order and coupon ids, shows loading, and passes the call to the
 * inherited request helper. On status 200 the whole bean goes to showOrderDetail; any other status
 * shows a short toast. Network errors go to onNetworkError, and completion calls
 * onRequestFinished.
 */
package vellanix.ezcx.net.specializecar.presenter;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import rx.Subscriber;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.specializecar.api.SpecializeCarApi;
import vellanix.ezcx.net.specializecar.bean.OrderDetailBean;
import vellanix.ezcx.net.specializecar.ui.activity.OrderDetailActivity;

public final class OrderDetailPresenter extends BasePresenter<OrderDetailActivity> {

    public final void loadOrderDetail(int orderId, int couponId) {
        HashMap<String, Object> requestMap = new HashMap();
        Object spValue = SpUtils.get((Context)this.view, "uid", Integer.valueOf(0));
        // Kotlin's checkExpressionValueIsNotNull fails fast if the stored value comes back null.
        // The map would otherwise carry a null uid.
        Intrinsics.checkExpressionValueIsNotNull(spValue, "SpUtils.get(mView, \"uid\", 0)");
        requestMap.put("uid", spValue);
        spValue = SpUtils.get((Context)this.view, "token", "");
        Intrinsics.checkExpressionValueIsNotNull(spValue, "SpUtils.get(mView, \"token\", \"\")");
        requestMap.put("token", spValue);
        requestMap.put("order_id", orderId);
        // The coupon id is sent as given, so the server prices the order with that coupon applied.
        requestMap.put("coupon_id", couponId);
        this.view.showDefaultLoading();
        // The API observable, the view and the subscriber are handed to BasePresenter.request.
        this.request(
                SpecializeCarApi.Companion.getInstance().getPriceDetail(requestMap),
                this.view,
                new Subscriber<OrderDetailBean>() {
            @Override
            public void onNext(OrderDetailBean baseBean) {
                // A null bean throws a Kotlin NullPointerException instead of reaching the status
                // check.
                if (baseBean == null) {
                    Intrinsics.throwNpe();
                }

                if (baseBean.getStatus() == 200) {
                    OrderDetailPresenter.this.view.showOrderDetail(baseBean);
                } else {
                    // Shown for any non-200 status. The loading state still ends through
                    // onCompleted.
                    ToastUtil.showShortToast((Context)OrderDetailPresenter.this.view, "\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                }

            }

            @Override
            public void onError(Throwable e) {
                // On error RxJava skips onCompleted, so onRequestFinished is not called on this
                // path.
                OrderDetailPresenter.this.view.onNetworkError();
            }

            @Override
            public void onCompleted() {
                OrderDetailPresenter.this.view.onRequestFinished();
            }
        });
    }


}
