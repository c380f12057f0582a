/*
 * Requests a payment charge for an order and relays the outcome to a PayResultCallback. onPay
 * shows a loading dialog and sends the order, pay code and coupon fields through ApiManager. The
 * reply is decrypted by ResponseDecryptor, and the subscription is added to the inherited
 * subscriptions. The dialog is dismissed on both the success and the error path.
 */
package cn.seldenor.yueyun.expressbus.presenter;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import cn.seldenor.yueyun.expressbus.callback.PayResultCallback;
import cn.seldenor.yueyun.expressbus.contract.ExpressBusPayCallback;

import callback.ApiCallback;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.App2;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.AliPayBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

public class AliPayPresenterImpl extends BasePresenter implements ExpressBusPayCallback {
    Context context;
    PayResultCallback view;
    /**
     * Built once in the constructor from the same context, so one dialog is reused by every onPay
     * call on this presenter.
     */
    private final LoadingDialog progressDialog;
    public AliPayPresenterImpl(Context context,PayResultCallback view){
        this.context =context;
        this.view = view;
        progressDialog = new LoadingDialog(context);
    }

    @Override
    public void onPay(int uid, String token, int order_id, int pay_code, int coupon_id) {
        progressDialog.show();
        // A TreeMap keeps the parameter keys in sorted order: coupon_id, order_id, pay_code,
        // token, uid.
        Map<String, Object> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("order_id", order_id);
        map.put("pay_code", pay_code);
        map.put("coupon_id", coupon_id);
        subscriptions.add(ApiManager.getInstance().getAliPayOrder(map).compose(new ResponseDecryptor(context)).subscribe(new ApiCallback<AliPayBean>() {
            @Override
            public void onSuccess(AliPayBean aliPayBean) {
                progressDialog.dismiss();
                // Only a 200 status is looked at. Data type "1" passes the charge string to the
                // view and "0" reports a failed payment, while any other type or status leaves the
                // view uncalled.
                if (aliPayBean.getStatus() == 200) {
                    if (aliPayBean.getData().type.equals("1")) {
                        view.onPaySuccess(aliPayBean.getData().getCharge());
                    } else if (aliPayBean.getData().type.equals("0")) {
                        view.onPayFailed();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                // Network or decryption errors show a fixed toast on the application context
                // instead of calling the view.
                ToastUtil.showShortToast(App2.context, "网络错误");
            }

            @Override
            public void onComplete() {

            }
        }));
    }
}
