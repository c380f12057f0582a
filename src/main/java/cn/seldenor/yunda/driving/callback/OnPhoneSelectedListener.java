/*
 * Callback that delivers one phone number string, documented as the emergency number.
 */
package cn.seldenor.yunda.driving.callback;

/**
 * 紧急求助电话返回
 */
public interface OnPhoneSelectedListener {
    void onPhoneSelected(String phone);
}
