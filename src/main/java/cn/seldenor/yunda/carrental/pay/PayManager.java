/*
 * Starts deposit payment from the deposit activity, either through Alipay with an order string
 * signed by the server, or through WeChat with a JSON charge. The Alipay result comes back through
 * a LoadingCallback and is shown as a toast; on success, a broadcast tells the deposit page. The
 * WeChat result is not handled here.
 */
package cn.seldenor.yunda.carrental.pay;

import android.content.Intent;

import cn.seldenor.yunda.carrental.ui.activity.CarrentalDepositAty;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.apublic.presenter.callback.LoadingCallback;
import vellanix.ezcx.net.apublic.utils.JsonUtils;
import vellanix.ezcx.net.apublic.utils.PayUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 押金支付：支付宝或微信，成功后以广播通知押金页
 */
public class PayManager {
    /** 支付宝支付成功的广播（押金页接收） */
    public static final String ALI_PAY_SUCCESS = "cn.seldenor.share.ALI_PAY_SUCCESS";
    /**
     * Used both as the context for payment and toasts and as the sender of the success broadcast.
     */
    private final CarrentalDepositAty activity;

    public PayManager(CarrentalDepositAty activity) {
        this.activity = activity;
    }

    /** 支付宝支付，orderInfo 为后台签好的订单串 */
    public void payByAlipay(String orderInfo) {
        PayUtil.pay(activity, orderInfo, new LoadingCallback() {
            @Override
            public void onLoading(boolean success) {
                if (success) {
                    ToastUtil.showShortToast(activity, "支付成功");
                    // The broadcast carries only its action and no extras, so receivers match it
                    // by ALI_PAY_SUCCESS alone.
                    activity.sendBroadcast(new Intent(ALI_PAY_SUCCESS));
                } else {
                    ToastUtil.showShortToast(activity, "支付失败");
                }
            }
        });
    }

    /** 微信支付，charge 为后台返回的预支付参数（JSON），结果由微信支付广播通知 */
    public void payByWechat(String charge) {
        // The JSON is parsed into WeChat's charge structure before being handed to PayUtil.
        PayUtil.payWeChat(JsonUtils.parseJsonToObject(charge, WXPayBean.DataBean.ChargeBean.class), activity);
    }
}
