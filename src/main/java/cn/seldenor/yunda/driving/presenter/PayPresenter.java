/*
 * Starts payment of an order through either WeChat Pay or Alipay. Both methods send the stored uid
 * and token with order_id, pay_code and coupon_id, and show a LoadingDialog while the request
 * runs. A response with status 200 is then branched on data.type. With "1", the WeChat charge goes
 * to PayUtil.payWeChat, while the Alipay charge goes to the listener's onAliPayCharge. With "0",
 * either method calls onDismiss. Any other status or type only closes the dialog.
 */
package cn.seldenor.yunda.driving.presenter;

import android.content.Context;

import cn.seldenor.yunda.driving.callback.OnOrderActionListener;
import cn.seldenor.yunda.driving.net.api.DrivingApiManager;
import cn.seldenor.yunda.driving.ui.activity.WaitDrivingActivity;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.AliPayBean;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.PayUtil;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

public final class PayPresenter extends BasePresenter<WaitDrivingActivity> {

    private Context context;//上下文对象
    private OnOrderActionListener view;
    /**
     * One dialog is created in the constructor and shared by both payment methods.
     */
    private LoadingDialog progressDialog;

    public PayPresenter(Context context, OnOrderActionListener view) {
        this.context = context;
        this.view = view;
        this.progressDialog = new LoadingDialog(context);
    }

    public final Context getContext() {
        return this.context;
    }

    public final LoadingDialog getProgressDialog() {
        return this.progressDialog;
    }

    public final OnOrderActionListener getView() {
        return this.view;
    }

    /**
     * 微信支付
     */
    public final void payWithWeChat(int order_id, int pay_code, int coupon_id) {
        // Shown before the request. It is closed in onCompleted or onError, and the Alipay path
        // also closes it in onNext.
        progressDialog.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", SpUtils.get(context, "uid", 0));
        params.put("token", SpUtils.get(context, "token", ""));
        params.put("order_id", order_id);
        params.put("pay_code", pay_code);
        params.put("coupon_id", coupon_id);

        subscriptions.add(DrivingApiManager.getInstance().payByWeChat(params)

                .compose(new ResponseDecryptor(context))
                .subscribe(new rx.Subscriber<WXPayBean>() {
                    @Override
                    public void onNext(WXPayBean t) {
                        // A null response or a status other than 200 is ignored here without a
                        // message, and onCompleted still closes the dialog.
                        if (t != null && t.getStatus() == 200) {
                            // If getData() returns null, this throws inside onNext, which RxJava
                            // routes to onError and its "网络错误" toast.
                            boolean needsPayment = "1".equals(t.getData().type);
                            WXPayBean.DataBean data = t.getData();

                            if (needsPayment) {
                                // The charge string is passed on unchanged, together with the
                                // Context, to start the WeChat payment.
                                PayUtil.payWeChat(data.getCharge(), context);
                            } else if ("0".equals(data.type)) {

                                // With type "0" no charge is made and the listener is only asked
                                // to dismiss.
                                view.onDismiss();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        progressDialog.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismissLoading();
                        ToastUtil.showShortToast(context, "网络错误");
                    }
                }));
    }

    /**
     * 支付宝支付
     */
    public final void payWithAliPay(int order_id, int pay_code, int coupon_id) {

        progressDialog.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", SpUtils.get(context, "uid", 0));
        params.put("token", SpUtils.get(context, "token", ""));
        params.put("order_id", order_id);
        params.put("pay_code", pay_code);
        params.put("coupon_id", coupon_id);


        subscriptions.add(DrivingApiManager.getInstance().payByAliPay(params)
                .compose(new ResponseDecryptor(context))
                .subscribe(new rx.Subscriber<AliPayBean>() {
                    @Override
                    public void onNext(AliPayBean t) {
                        // Closing the dialog here, before the charge is handed to the listener,
                        // keeps it off screen during the Alipay flow. onCompleted then calls
                        // dismissLoading a second time.
                        progressDialog.dismissLoading();

                        if (t != null && t.getStatus() == 200) {
                            if ("1".equals(t.getData().type)) {
                                OnOrderActionListener listener = view;
                                String charge = t.getData().getCharge();
                                // Unlike WeChat, the Alipay charge is not launched here. The
                                // listener receives the charge string and is expected to start the
                                // payment itself.
                                listener.onAliPayCharge(charge);
                            } else if ("0".equals(t.getData().type)) {

                                view.onDismiss();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        progressDialog.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismissLoading();
                        // Any failure, including decryption or an exception from onNext, ends with
                        // the same toast and no listener callback.
                        ToastUtil.showShortToast(context, "网络错误");
                    }
                }));
    }

}
