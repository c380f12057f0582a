/*
 * Breakdown of an estimated price: starting mileage and price, mileage beyond the start and its
 * fee, all kept as strings exactly as the server sends them.
 */
package cn.seldenor.yunda.driving.mode.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 预估价的构成（起步价、里程费）
 */
public class OrderBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        /** 起步里程 */
        public String start_mileage;
        /** 起步价 */
        public String start_price;
        /** 超出起步的里程 */
        public String exceed_mileage;
        /** 里程费 */
        public String mileage_fee;
    }
}
