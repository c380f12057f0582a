/*
 * Two-outcome listener: cancel() takes no data, while showCancelDialog carries a responsibility
 * flag and a penalty amount.
 */
package cn.seldenor.yueyun.expressbus.callback;

/**
 * 取消订单（司机接单后）的结果：无责直接取消，有责提示违约金
 */
public interface CancelDialogCallback {
    void cancel();

    void showCancelDialog(int isResponsible, double liquidatedDamages);
}
