/*
 * Declares a rating submission for one order with a rank, a label and text.
 */
package cn.seldenor.yueyun.expressbus.contract;

public interface EvaluateContract {
    void evaluate(int uid, String token, int orderId, int isDriver, int rank, String label, String content);
}
