/*
 * Single-method listener that passes one string, named emergencyCalling, to its implementer.
 */
package cn.seldenor.yueyun.expressbus.callback;

/**
 * 紧急联系电话
 */
public interface MessageCallback {
    void onMessage(String emergencyCalling);
}
