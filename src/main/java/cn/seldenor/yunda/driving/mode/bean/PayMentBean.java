/*
 * Amount due before and after a coupon, along with the applied coupon's id, the number of coupons
 * and the coupon's value.
 */
package cn.seldenor.yunda.driving.mode.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 待支付金额（用券前后）与可用优惠券
 */
public class PayMentBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String price;
        public String discount_price;
        public int coupon_id;
        public int coupon_num;
        public String coupon_value;
    }
}
