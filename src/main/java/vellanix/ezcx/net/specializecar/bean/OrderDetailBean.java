/*
 * Holds an order's cost breakdown under data: total and actual amounts, distance, duration, and
 * separate fee and coupon fields. Every value is kept as a string.
 */
package vellanix.ezcx.net.specializecar.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class OrderDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String total_prices;
        public String distance;
        public String actual_amount;
        public String duration;
        public String mileage_fee;
        public String how_fee;
        public String parking_fee;
        public String thank_fee;
        public String coupon_value;
        public String long_fee;
        public String toll_fee;
        public String luqiao_fee;
    }
}
