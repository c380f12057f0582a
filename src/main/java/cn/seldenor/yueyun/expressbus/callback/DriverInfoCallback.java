/*
 * Single-method listener that hands a DriverInfoBeans result to its implementer.
 */
package cn.seldenor.yueyun.expressbus.callback;

import vellanix.ezcx.net.apublic.model.entity.DriverInfoBeans;
/**
 * 司机信息
 */
public interface DriverInfoCallback {
    void onDriverInfo(DriverInfoBeans driverInfoBeans);
}
