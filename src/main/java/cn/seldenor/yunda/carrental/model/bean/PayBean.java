package cn.seldenor.yunda.carrental.model.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 支付返回Bean
 */
public class PayBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        /**
         * charge is a string, and type is an int that reads 0 when not set.
         */
        public String charge;
        public int type;
    }
}
