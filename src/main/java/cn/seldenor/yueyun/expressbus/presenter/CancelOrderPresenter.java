/*
 * Sends an order cancellation and lets the server's responsibility answer choose the next step.
 * cancelOrder builds a sorted map from the caller's credentials, the order id, the note and the
 * driver flag. It posts the map through ApiManager and ResponseDecryptor and reports to the
 * CancelDialogCallback given at construction. A LoadingDialog created from the same context is
 * shown for each request.
 */
package cn.seldenor.yueyun.expressbus.presenter;

import android.content.Context;

import cn.seldenor.yueyun.expressbus.activity.CancelExpressbusOrderActivity;
import cn.seldenor.yueyun.expressbus.contract.CancelOrderContract;
import cn.seldenor.yueyun.expressbus.callback.CancelDialogCallback;

import java.util.Map;
import java.util.TreeMap;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.CancelOrderBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

public class CancelOrderPresenter extends BasePresenter<CancelExpressbusOrderActivity> implements CancelOrderContract {
    CancelDialogCallback callback;
    Context context;
    private final LoadingDialog loadingDialog;

    public CancelOrderPresenter(Context context, CancelDialogCallback callback) {
        this.context = context;
        this.callback = callback;
        loadingDialog = new LoadingDialog(context);
    }



    @Override
    public void cancelOrder(int uid, String token, int orderId, String note, int isDriver, int isResponsible) {
        loadingDialog.showLoading();
        Map<String, Object> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("order_id", orderId);
        params.put("note", note);
        params.put("is_driver", isDriver);
        // The value -1 leaves is_responsible out of the request. Any other value, including 0, is
        // sent.
        if (isResponsible != -1) {
            params.put("is_responsible", isResponsible);
        }
        subscriptions.add(ApiManager.getInstance()
                .getCancelOrder(params)
                .compose(new ResponseDecryptor(context))
                .subscribe(new rx.Subscriber<CancelOrderBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors close the dialog and show a cancel-failure toast; the callback is
                        // not invoked.
                        loadingDialog.dismissLoading();
                        ToastUtil.showShortToast(context, "取消订单失败");
                    }

                    @Override
                    public void onNext(CancelOrderBean cancelOrderBean) {
                        // The dialog is closed before the reply is inspected, and onCompleted
                        // closes it again afterwards.
                        loadingDialog.dismissLoading();
                        if (cancelOrderBean.getStatus() == 200) {
                            // On status 200, the server's is_responsible decides the outcome. A
                            // value of 0 calls cancel directly; 1 or 2 calls showCancelDialog with
                            // that value and the liquidated damages; any other value does nothing.
                            // A reply whose status is not 200 produces no callback and no toast.
                            int is_responsible = cancelOrderBean.data.is_responsible;
                            if (is_responsible == 0) {
                                callback.cancel();
                            } else if (is_responsible == 1 || is_responsible == 2) {
                                callback.showCancelDialog(cancelOrderBean.data.is_responsible, cancelOrderBean.data.liquidated_damages);
                            }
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
