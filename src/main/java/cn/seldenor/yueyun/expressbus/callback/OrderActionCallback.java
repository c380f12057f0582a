/*
 * Listener with three outcomes that take no arguments: exit, timeout and cancelled.
 */
package cn.seldenor.yueyun.expressbus.callback;

/**
 * 支付方式弹窗的选择：支付宝、微信、余额
 */
public interface OrderActionCallback {
    void onExit();

    void onTimeout();

    void onCancelled();
}
