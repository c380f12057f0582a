/*
 * Response of the deposit-free certification query; the state code sits in the nested data object.
 */
package cn.seldenor.yunda.carrental.model.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 免押金认证（芝麻信用）状态
 */
public class FreeCertifyBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 1 已免押金，0 未免押金 */
        private int state;

        public int getState() {
            return state;
        }
    }
}
