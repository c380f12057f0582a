/*
 * Submits an order action for one user and order through submitAction. On success it calls the
 * ActionCallback and shows a cancel-success toast. The class implements OrderUpdateCallback, so a
 * request starts each time onOrderUpdate is invoked, and a LoadingDialog is shown while it runs.
 */
package cn.seldenor.yueyun.expressbus.presenter;

import android.content.Context;

import cn.seldenor.yueyun.expressbus.callback.ActionCallback;
import cn.seldenor.yueyun.expressbus.callback.OrderUpdateCallback;

import java.util.Map;
import java.util.TreeMap;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

public class CancelOrderSubmitPresenter extends BasePresenter implements OrderUpdateCallback {
    Context context;
    ActionCallback callback;
    private final LoadingDialog loadingDialog;

    public CancelOrderSubmitPresenter(Context context, ActionCallback callback) {
        this.context = context;
        this.callback = callback;
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public void onOrderUpdate(int uid, String token, int orderId) {
        loadingDialog.showLoading();
        // Only the uid, token and order id are sent, in a sorted map.
        Map<String, Object> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("order_id", orderId);
        subscriptions.add(ApiManager.getInstance()
                .submitAction(params)
                .compose(new ResponseDecryptor(context))
                .subscribe(new rx.Subscriber<BaseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors show a cancel-failure toast and close the dialog. In Rx,
                        // onCompleted does not run after onError.
                        ToastUtil.showShortToast(context, "取消订单失败");
                        loadingDialog.dismissLoading();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Only a 200 reply calls onAction, closes the dialog here and shows the
                        // success toast, with onAction running first. Any other status stays
                        // silent and leaves onCompleted to close the dialog.
                        if (baseBean.getStatus() == 200) {
                            callback.onAction();
                            loadingDialog.dismissLoading();
                            ToastUtil.showShortToast(context, "取消订单成功");
                        }

                    }

                    @Override
                    public void onCompleted() {
                        loadingDialog.dismissLoading();
                    }
                })
        );
    }
}
