/*
 * Callback that delivers a loaded trip-sharing URL through onShareUrlLoaded.
 */
package cn.seldenor.yunda.driving.callback;

/**
 * 行程分享链接返回
 */
public interface OnNameChangedListener {
    void onShareUrlLoaded(String url);
}
