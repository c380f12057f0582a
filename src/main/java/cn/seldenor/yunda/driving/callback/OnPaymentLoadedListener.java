/*
 * Callback that delivers the payment amounts bean once it has loaded.
 */
package cn.seldenor.yunda.driving.callback;

import cn.seldenor.yunda.driving.mode.bean.PayMentBean;

/**
 * 支付金额（含优惠券）返回
 */
public interface OnPaymentLoadedListener {
    void onPaymentLoaded(PayMentBean bean);
}
