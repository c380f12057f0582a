/*
 * Listener whose one method, onClear, takes no arguments and carries no data.
 */
package cn.seldenor.yueyun.expressbus.callback;

/**
 * 评价提交成功
 */
public interface ResetCallback {
    void onClear();
}
