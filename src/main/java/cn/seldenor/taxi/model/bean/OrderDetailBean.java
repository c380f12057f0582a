/*
 * Holds an order's fee breakdown as get/set data, with the outer bean wrapping one DataBean of
 * eight amount fields. All amounts are Strings, so nothing here adds, rounds or checks them; a
 * total shown to the user is whatever total_prices holds, not a sum of the other fields.
 */
package cn.seldenor.taxi.model.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class OrderDetailBean extends BaseBean {

    /**
     * Null until setData runs, so callers must check getData before reading any fee.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stored as text exactly as set. Callers that need arithmetic must parse each value and
         * decide how to treat null or empty strings.
         */
        private String actual_amount;
        private String base_price;
        /**
         * coupon_value also appears in PayMentBean.DataBean, but the two classes share no type, so
         * values must be copied explicitly.
         */
        private String coupon_value;
        private String luqiao_fee;
        private String parking_fee;
        private String thank_fee;
        private String toll_fee;
        private String total_prices;

        public String getActual_amount() {
            return actual_amount;
        }

        public void setActual_amount(String actual_amount) {
            this.actual_amount = actual_amount;
        }

        public String getBase_price() {
            return base_price;
        }

        public void setBase_price(String base_price) {
            this.base_price = base_price;
        }

        public String getCoupon_value() {
            return coupon_value;
        }

        public void setCoupon_value(String coupon_value) {
            this.coupon_value = coupon_value;
        }

        public String getLuqiao_fee() {
            return luqiao_fee;
        }

        public void setLuqiao_fee(String luqiao_fee) {
            this.luqiao_fee = luqiao_fee;
        }

        public String getParking_fee() {
            return parking_fee;
        }

        public void setParking_fee(String parking_fee) {
            this.parking_fee = parking_fee;
        }

        public String getThank_fee() {
            return thank_fee;
        }

        public void setThank_fee(String thank_fee) {
            this.thank_fee = thank_fee;
        }

        public String getToll_fee() {
            return toll_fee;
        }

        public void setToll_fee(String toll_fee) {
            this.toll_fee = toll_fee;
        }

        public String getTotal_prices() {
            return total_prices;
        }

        public void setTotal_prices(String total_prices) {
            this.total_prices = total_prices;
        }
    }
}
