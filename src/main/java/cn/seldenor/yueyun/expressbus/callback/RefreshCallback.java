/*
 * Listener whose one method, onRefresh, takes no arguments and carries no payload.
 */
package cn.seldenor.yueyun.expressbus.callback;

/**
 * 评价标签提交成功
 */
public interface RefreshCallback {
    void onRefresh();
}
