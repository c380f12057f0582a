/*
 * Maps the car state of an order, with door_state and flameout_state under data.
 */
package cn.seldenor.share.newenergy.data.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 订单车辆状态 (shared/getDeviceStateByOrderId)
 */
public class CarStateBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 车门: 0 开, 1 关 */
        private int door_state;
        /** 熄火(手刹): 0 未熄火, 1 已熄火 */
        private int flameout_state;

        /**
         * Both getters return 0 when a key is absent, which reads as door open and engine not
         * switched off.
         */
        public int getDoor_state() {
            return door_state;
        }

        public int getFlameout_state() {
            return flameout_state;
        }
    }
}
