/*
 * Callback that receives the new order's id after an order is placed.
 */
package cn.seldenor.yunda.driving.callback;

/**
 * 下单成功，返回订单id
 */
public interface OnIntResultListener {
    void onIntResult(int orderId);
}
