/*
 * Listener whose one method, onQuery, takes no arguments and carries no result data.
 */
package cn.seldenor.yueyun.expressbus.callback;

/**
 * 感谢费添加成功
 */
public interface QueryCallback {
    void onQuery();
}
