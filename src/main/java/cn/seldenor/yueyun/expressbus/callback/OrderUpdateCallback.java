/*
 * Single-method listener that receives a user id, a token and an order id in one call.
 */
package cn.seldenor.yueyun.expressbus.callback;

/**
 * 提交取消订单（司机接单前）
 */
public interface OrderUpdateCallback {
    void onOrderUpdate(int uid, String token, int orderId);
}
