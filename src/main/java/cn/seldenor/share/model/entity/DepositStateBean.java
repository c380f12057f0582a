/*
 * Maps the deposit state response: data holds the deposit amount, the deposit state, zm_score and
 * zm_state, all as ints.
 */
package cn.seldenor.share.model.entity;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/** 保证金状态 (shared/getRefundState): state -1/2 已支付, 0 退款中; zm_state 1 芝麻已授权 */
public class DepositStateBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int cash;
        /**
         * Gson leaves an absent key at the int default 0, which reads the same as refunding.
         */
        private int state;
        private int zm_score;
        private int zm_state;

        public int getCash() {
            return cash;
        }

        public int getState() {
            return state;
        }

        public int getZm_score() {
            return zm_score;
        }

        public int getZm_state() {
            return zm_state;
        }
    }
}
