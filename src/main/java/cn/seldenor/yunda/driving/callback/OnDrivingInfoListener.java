/*
 * Callback that receives the driver's data once the driver info has loaded.
 */
package cn.seldenor.yunda.driving.callback;

import cn.seldenor.yunda.driving.mode.bean.DrivingInfoBean;

/**
 * 代驾司机信息加载完成
 */
public interface OnDrivingInfoListener {
    void onDrivingInfoLoaded(DrivingInfoBean.DataBean data);
}
