/*
 * Listener with one method that takes no arguments and signals that a step has finished.
 */
package cn.seldenor.yueyun.expressbus.callback;

/**
 * 修改/设置终点完成
 */
public interface CompleteCallback {
    void onComplete();
}
