/*
 * Callback that delivers one string, documented as the estimated price.
 */
package cn.seldenor.yunda.driving.callback;

/**
 * 预估价格返回
 */
public interface OnMessageListener {
    void onMessage(String message);
}
