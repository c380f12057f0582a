/*
 * No-argument callback that asks the listener to go back to main.
 */
package cn.seldenor.yunda.driving.callback;

/**
 * 订单已取消，回到首页
 */
public interface OnRestartMainListener {
    void restartToMain();
}
