/*
 * Declares a cancel request carrying a note, a driver flag and a responsibility flag.
 */
package cn.seldenor.yueyun.expressbus.contract;

public interface CancelOrderContract {
    void cancelOrder(int uid, String token, int orderId, String note, int isDriver, int isResponsible);
}
