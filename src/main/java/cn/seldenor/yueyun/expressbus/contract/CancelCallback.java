/*
 * Callback that takes a user id, token, order id and driver flag through onCancel.
 */
package cn.seldenor.yueyun.expressbus.contract;

public interface CancelCallback {
    void onCancel(int uid,String token,int orderId,int isDriver);
}
