/*
 * Starts a WeChat payment for an order. onPay shows a loading dialog and posts the user, token,
 * order, pay code and coupon to createWxPay. The reply goes through ResponseDecryptor, and the
 * result is then either reported to the view as a failure or handed as a charge to
 * PayUtil.payWeChat. The subscription is added to the subscriptions inherited from BasePresenter,
 * so the base class can manage it. The dialog is dismissed on both the success path and the error
 * path.
 */
package cn.seldenor.yueyun.expressbus.presenter;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import callback.ApiCallback;
import cn.seldenor.yueyun.expressbus.callback.PayResultCallback;
import cn.seldenor.yueyun.expressbus.contract.ExpressBusPayCallback;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.PayUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

/**
 * 快车订单微信支付：下单后调起微信（结果由 WXPayEntryActivity 以 WxPayResult 发到页面）
 */
public class WxPayPresenter extends BasePresenter implements ExpressBusPayCallback {
    Context context;
    PayResultCallback view;
    /**
     * One dialog is created per presenter and is reused for every onPay call.
     */
    private final LoadingDialog progressDialog;

    public WxPayPresenter(Context context, PayResultCallback view) {
        this.context = context;
        this.view = view;
        progressDialog = new LoadingDialog(context);
    }

    @Override
    public void onPay(int uid, String token, int order_id, int pay_code, int coupon_id) {
        progressDialog.show();
        // A TreeMap keeps the parameters sorted by key name, so they are always sent in the order
        // coupon_id, order_id, pay_code, token, uid, whatever order they were added in.
        Map<String, Object> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("order_id", order_id);
        map.put("pay_code", pay_code);
        map.put("coupon_id", coupon_id);
        subscriptions.add(ApiManager.getInstance().createWxPay(map).compose(new ResponseDecryptor(context)).subscribe(new ApiCallback<WXPayBean>() {
            @Override
            public void onSuccess(WXPayBean wxPayBean) {
                progressDialog.dismiss();
                // Only status 200 goes on; any other status just closes the dialog, with no toast
                // and no view callback.
                if (wxPayBean.getStatus() == 200) {
                    // Type "0" calls onPayFailed. Any other type, including a null type, passes
                    // the charge on to WeChat.
                    if ("0".equals(wxPayBean.getData().type)) {
                        view.onPayFailed();
                    } else {
                        PayUtil.payWeChat(wxPayBean.getData().getCharge(), context);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                // On a network error the user only sees a toast; neither onPaySuccess nor
                // onPayFailed is called, so the view gets no callback.
                ToastUtil.showShortToast(context, "网络错误");
            }
        }));
    }
}
