/*
 * Carries two doubles under data, offer_price and price, both 0.0 until set.
 */
package cn.seldenor.yunda.carrental.model.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class SelectCoupnBean extends BaseBean {
    public DataBean data;

    public static class DataBean {

        public double offer_price;
        public double price;
    }
}
