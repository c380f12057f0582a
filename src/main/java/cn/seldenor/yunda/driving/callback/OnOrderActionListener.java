/*
 * Callbacks after placing a payment: an Alipay charge string, or dismiss when payment is complete.
 */
package cn.seldenor.yunda.driving.callback;

/**
 * 支付下单的结果：需要拉起支付宝（订单串），或已支付完成（余额、免支付）
 */
public interface OnOrderActionListener {
    void onAliPayCharge(String charge);

    void onDismiss();
}
