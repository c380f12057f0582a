/*
 * Payment-request listener: onPaySuccess carries a charge string and onPayFailed carries nothing.
 */
package cn.seldenor.yueyun.expressbus.callback;

/**
 * 支付下单结果：需调起支付宝（charge），或已支付完成（余额/优惠券全额抵扣）
 */
public interface PayResultCallback {
    void onPaySuccess(String charge);

    void onPayFailed();
}
