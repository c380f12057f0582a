/*
 * Listener with three choices that take no arguments: show, retry and hide.
 */
package cn.seldenor.yueyun.expressbus.callback;

/**
 * 取消订单弹窗的选择：确认取消、暂不取消、查看取消规则
 */
public interface StatusCallback {
    void onShow();

    void onRetry();

    void onHide();
}
