/*
 * Holds payment quote data as get/set fields, with the outer bean wrapping one DataBean that stays
 * null until setData runs. Coupon id and count are ints that default to 0 when unset; money values
 * are Strings passed through without parsing.
 */
package cn.seldenor.taxi.model.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class PayMentBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int coupon_id;
        /**
         * 0 is both the unset default and a real count of zero, and nothing here distinguishes
         * them.
         */
        private int coupon_num;
        private String coupon_value;
        /**
         * discount_price and price are independent strings; no code here derives one from the
         * other.
         */
        private String discount_price;
        private String price;

        public int getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }

        public int getCoupon_num() {
            return coupon_num;
        }

        public void setCoupon_num(int coupon_num) {
            this.coupon_num = coupon_num;
        }

        public String getCoupon_value() {
            return coupon_value;
        }

        public void setCoupon_value(String coupon_value) {
            this.coupon_value = coupon_value;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public void setDiscount_price(String discount_price) {
            this.discount_price = discount_price;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
