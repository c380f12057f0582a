/*
 * Response holder whose data carries four amounts as Strings, total_price, thank_fee, coupon_value
 * and pay_price, plus an int pay_code. The class stores each amount independently and checks no
 * relation between them, so any sum or difference is left to the caller after parsing.
 */
package cn.seldenor.yueyun.ridesharing.bean;

import java.io.Serializable;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class PeiceDetailedBean extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String total_price;
        private String thank_fee;
        private String coupon_value;
        private String pay_price;
        /**
         * Primitive int, so it reads 0 when never set; an explicit 0 and an unset value look the
         * same.
         */
        private int pay_code;

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getThank_fee() {
            return thank_fee;
        }

        public void setThank_fee(String thank_fee) {
            this.thank_fee = thank_fee;
        }

        public String getCoupon_value() {
            return coupon_value;
        }

        public void setCoupon_value(String coupon_value) {
            this.coupon_value = coupon_value;
        }

        public String getPay_price() {
            return pay_price;
        }

        public void setPay_price(String pay_price) {
            this.pay_price = pay_price;
        }

        public int getPay_code() {
            return pay_code;
        }

        public void setPay_code(int pay_code) {
            this.pay_code = pay_code;
        }
    }
}
