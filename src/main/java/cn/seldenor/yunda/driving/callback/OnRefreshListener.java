/*
 * No-argument callback that asks the listener to refresh its page.
 */
package cn.seldenor.yunda.driving.callback;

/**
 * 评价提交成功，刷新页面
 */
public interface OnRefreshListener {
    void onRefresh();
}
