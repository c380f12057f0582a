/*
 * A single no-argument hook, for code that must react when the action completes.
 */
package cn.seldenor.yueyun.expressbus.callback;

/**
 * 取消订单（司机接单前）成功后的回调
 */
public interface ActionCallback {
    void onAction();
}
