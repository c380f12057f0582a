/*
 * Fetches the fare detail for one order and coupon, and passes its data block to
 * OrderDetailActivity. A loading indicator is shown first. The request carries the stored uid and
 * token plus the order and coupon ids, goes through getPriceDetail and ResponseDecryptor, and the
 * subscriber routes the result to the view.
 */
package cn.seldenor.taxi.map;

import cn.seldenor.taxi.api.TaxiApiClient;
import cn.seldenor.taxi.model.bean.OrderDetailBean;
import cn.seldenor.taxi.ui.activity.OrderDetailActivity;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import rx.Subscriber;

public final class OrderDetailPresenter extends BasePresenter<OrderDetailActivity> {
    public OrderDetailPresenter() {
    }
    
    public final void loadOrderDetail(int orderId, int couponId) {
        view.showDefaultLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", SpUtils.get(view,"uid",0));
        map.put("token",SpUtils.get(view,"token",""));
        map.put("order_id",orderId);
        // The coupon id is sent exactly as the caller passes it.
        map.put("coupon_id",couponId);

        subscriptions.add(TaxiApiClient.Companion.getInstance().getPriceDetail(map)
                .compose(new ResponseDecryptor(view))
                .subscribe(new Subscriber<OrderDetailBean>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext whether or not detail was shown.
                        view.onRequestFinished();
                    }

                    @Override
                    public void onNext(OrderDetailBean t) {
                        // A null bean or a status other than 200 shows nothing; only
                        // onRequestFinished follows.
                        if(t != null && t.getStatus() == 200){
                            OrderDetailBean.DataBean data = t.getData();
                            // Throws if a 200 response has no data, so showOrderDetail never gets
                            // null.
                            Intrinsics.checkExpressionValueIsNotNull(data, "t!!.data");
                            view.showOrderDetail(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After an error Rx does not call onCompleted, so onRequestFinished does
                        // not run on this path.
                        view.onNetworkError();
                    }
                })
        );
        
    }
}
