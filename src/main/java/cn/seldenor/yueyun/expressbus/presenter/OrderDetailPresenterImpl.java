/*
 * Fetches the price breakdown for an order and passes it to an OrderDetailsCallback. onNote shows
 * a loading dialog and sends uid, token and order_id in a sorted map through ResponseDecryptor.
 * The dialog is dismissed in onError or onComplete, not in onSuccess, so on success it closes only
 * when the stream completes.
 */
package cn.seldenor.yueyun.expressbus.presenter;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import cn.seldenor.yueyun.expressbus.callback.OrderDetailsCallback;
import cn.seldenor.yueyun.expressbus.contract.ExpressBusNoteCallback;

import callback.ApiCallback;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.Order_DetailsBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

public class OrderDetailPresenterImpl extends BasePresenter implements ExpressBusNoteCallback {
    Context context;
    /**
     * Created from the constructor's context and shared by every onNote call.
     */
    private final LoadingDialog progressDialog;
    OrderDetailsCallback view;
    public OrderDetailPresenterImpl(Context context,OrderDetailsCallback view){
        this.context = context;
        this.view = view;
        progressDialog = new LoadingDialog(context);
    }
    @Override
    public void onNote(int uid, String token, int order_id) {
        progressDialog.show();
        Map<String, Object> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("order_id", order_id);
        subscriptions.add(ApiManager.getInstance().getOrderDetails(map).compose(new ResponseDecryptor(context)).subscribe(new ApiCallback<Order_DetailsBean>() {
            @Override
            public void onSuccess(Order_DetailsBean order_detailsBean) {
                // Only status 200 reaches the view; other statuses show the same price-detail
                // failure toast used for errors.
                if (order_detailsBean.getStatus() == 200) {
                    view.onOrderDetails(order_detailsBean);
                }else{
                    ToastUtil.showShortToast(context , "获取价格明细失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Dismissed here as well as in onComplete so the dialog also closes on the failure
                // path.
                progressDialog.dismiss();
                ToastUtil.showShortToast(context, "获取价格明细失败");
            }

            @Override
            public void onComplete() {
                progressDialog.dismiss();
            }
        }));
    }
}
