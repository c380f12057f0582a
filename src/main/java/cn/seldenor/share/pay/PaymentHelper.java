/*
 * Exposes PayHelper's Alipay and WeChat payment calls under public names, passing the charge
 * string unchanged to payAlipay or payWechat.
 */
package cn.seldenor.share.pay;

import android.app.Activity;

import cn.seldenor.share.newenergy.pay.PayHelper;

/**
 * 共享汽车账户区的支付 (充值、保证金): 与租车流程同一个支付宝/微信支付, 成功时广播
 * cn.seldenor.share.ALI_PAY_SUCCESS / WX_PAY_SUCCESS.
 */
public class PaymentHelper extends PayHelper {

    public PaymentHelper(Activity activity) {
        super(activity);
    }

    public void startAliPay(String charge) {
        payAlipay(charge);
    }

    public void startWxPay(String charge) {
        payWechat(charge);
    }
}
