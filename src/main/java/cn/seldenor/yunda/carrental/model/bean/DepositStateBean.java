/*
 * Wraps a deposit state reply: data holds four int fields that are reached only through getters
 * and setters, and data stays null until setData is called.
 */
package cn.seldenor.yunda.carrental.model.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class DepositStateBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * All four fields are ints that read as 0 before their setters run, so a cash or state of
         * 0 cannot be told apart from one that was never stored.
         */
        private int cash;
        private int state;
        private int zm_score;
        private int zm_state;

        public int getCash() {
            return cash;
        }

        public void setCash(int cash) {
            this.cash = cash;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getZm_score() {
            return zm_score;
        }

        public void setZm_score(int zm_score) {
            this.zm_score = zm_score;
        }

        public int getZm_state() {
            return zm_state;
        }

        public void setZm_state(int zm_state) {
            this.zm_state = zm_state;
        }
    }
}
