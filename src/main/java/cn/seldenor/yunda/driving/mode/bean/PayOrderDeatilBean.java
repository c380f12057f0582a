/*
 * Bill breakdown response: starting mileage and price, extra mileage and its fee, toll,
 * road-bridge and refuelling fees, coupon value and the amount actually paid, all as strings.
 */
package cn.seldenor.yunda.driving.mode.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 账单明细
 */
public class PayOrderDeatilBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String start_mileage;
        public String starting_price;
        public String exceed_mileage;
        public String exceed_mileage_fee;
        public String toll_fee;
        public String luqiao_fee;
        public String refueling_fee;
        public String coupon_value;
        /** 实付金额 */
        public String actual_amount;
    }
}
