/*
 * Estimated-price response; the price arrives as a string inside data.
 */
package cn.seldenor.yunda.driving.mode.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 预估价格
 */
public class PriceBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String price;
    }
}
