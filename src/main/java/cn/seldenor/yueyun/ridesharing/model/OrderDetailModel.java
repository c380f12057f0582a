/*
 * Fetches one order's details. queryFellowTravelers shows a loading dialog, builds a sorted
 * parameter map from the stored uid and token plus the order id and service type, and sends it
 * through ApiManager. The reply is decrypted with ResponseDecryptor, and each decoded
 * OrderDetaileBean goes to the OrderDetailCallback given to the constructor. The dialog is hidden
 * on every path, while failures are not reported to the callback.
 */
package cn.seldenor.yueyun.ridesharing.model;

import android.content.Context;

import cn.seldenor.yueyun.ridesharing.presenter.QueryCallback;
import cn.seldenor.yueyun.ridesharing.callback.OrderDetailCallback;

import java.util.Map;
import java.util.TreeMap;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.OrderDetaileBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

public class OrderDetailModel extends BasePresenter implements QueryCallback{
    Context context;
    OrderDetailCallback callback;
    private final LoadingDialog loadingDialog;

    public OrderDetailModel(Context context, OrderDetailCallback callback) {
        this.context = context;
        this.callback = callback;
        // One dialog instance is made per model and reused across queries.
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public void queryFellowTravelers(int id, String ticket, int orderId, int service_type) {
        loadingDialog.show();

        // TreeMap keeps the keys in name order, so the request parameters are always enumerated
        // alphabetically.
        Map<String, Object> map = new TreeMap<>();
        map.put("uid", SpUtils.get(context,"uid",0));
        map.put("token", SpUtils.get(context,"token",(Object) ""));
        map.put("order_id", orderId);
        // is_driver, count and by_no are fixed at 0, 1 and 1 for every call; only order_id and
        // service_type come from the caller.
        map.put("is_driver", 0);
        map.put("count", 1);
        map.put("by_no", 1);
        map.put("service_type", service_type);


        subscriptions.add(ApiManager.getInstance()
                .getOrderDetail(map)
                .compose(new ResponseDecryptor(context))
                .subscribe(new rx.Subscriber<OrderDetaileBean>() {

                    @Override
                    public void onError(Throwable throwable) {
                        // Only the dialog is closed; the callback gets nothing, so the screen
                        // keeps whatever it showed before.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(OrderDetaileBean orderDetaileBean) {
                        // Closed before the callback runs, and closed again in onCompleted right
                        // after.
                        loadingDialog.dismiss();
                        callback.showOrderDetail(orderDetaileBean);
                    }
                }));

    }
}
