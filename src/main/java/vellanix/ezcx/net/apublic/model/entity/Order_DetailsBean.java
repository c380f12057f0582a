package vellanix.ezcx.net.apublic.model.entity;

public class Order_DetailsBean extends BaseBean{


    /**
     * data : {"pay_code":40002403,"total_price":"失败的","actual_amount":"失败的","coupon_value":"失败的我","how_fee":"失败的我","long_fee":"失败的我","mileage_fee":"失败的我","toll_fee":"失败的我","parking_fee":"失败的我","luqiao_fee":"失败的我","thank_fee":"失败的我"}
     */

    public DataBean data;

    /**
     * The sample above puts non-numeric text into every amount field. Code reading these Strings
     * must not assume they parse as numbers; only pay_code is an int.
     */
    public static class DataBean {
        /**
         * pay_code : 40002403
         * total_price : 失败的
         * actual_amount : 失败的
         * coupon_value : 失败的我
         * how_fee : 失败的我
         * long_fee : 失败的我
         * mileage_fee : 失败的我
         * toll_fee : 失败的我
         * parking_fee : 失败的我
         * luqiao_fee : 失败的我
         * thank_fee : 失败的我
         */

        public int pay_code;
        public String total_price;
        public String actual_amount;
        public String coupon_value;
        public String how_fee;
        public String long_fee;
        public String mileage_fee;
        public String toll_fee;
        public String parking_fee;
        public String luqiao_fee;
        public String thank_fee;
    }
}
