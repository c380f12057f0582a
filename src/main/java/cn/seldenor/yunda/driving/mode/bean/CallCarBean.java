/*
 * Response to a driving request; data carries the new order's id.
 */
package cn.seldenor.yunda.driving.mode.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 发起代驾的返回
 */
public class CallCarBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public int order_id;
    }
}
