/*
 * Single-method listener that receives a user id, an order id and a label string together.
 */
package cn.seldenor.yueyun.expressbus.callback;

/**
 * 提交评价标签
 */
public interface PayStatusCallback {
    void onPayStatus(int userId, int orderId, String label);
}
