/*
 * Single-method listener that receives the CallCarBean from a successful call-car request.
 */
package cn.seldenor.yueyun.expressbus.callback;

import vellanix.ezcx.net.apublic.model.entity.CallCarBean;
/**
 * 叫车（发布快车订单）成功的回调
 */
public interface CallCarCallback {
    void onCallCar(CallCarBean callCarBean);
}
