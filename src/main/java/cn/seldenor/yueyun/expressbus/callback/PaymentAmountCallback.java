/*
 * Single-method listener that hands a PayMentAmountBean result to its implementer.
 */
package cn.seldenor.yueyun.expressbus.callback;

import vellanix.ezcx.net.apublic.model.entity.PayMentAmountBean;
/**
 * 应付金额（优惠券抵扣后）
 */
public interface PaymentAmountCallback {
    void onPaymentAmount(PayMentAmountBean payMentAmountBean);
}
