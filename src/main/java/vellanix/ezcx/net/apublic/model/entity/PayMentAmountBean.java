/*
 * Holds one payment calculation in data: an int coupon_id with the amounts as Strings, so values
 * such as "-9" pass through unparsed.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class PayMentAmountBean extends BaseBean{

    /**
     * data : {"coupon_id":9,"price":"10","discount_price":"-9","coupon_value":"9"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * coupon_id : 9
         * price : 10
         * discount_price : -9
         * coupon_value : 9
         */

        public int coupon_id;
        public String price;
        public String discount_price;
        public String coupon_value; //这个是优惠券金额
        public String coupon_num;   //优惠券数量

        /**
         * Lists coupon_id, price, discount_price and coupon_value; coupon_num is not part of the
         * text.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "coupon_id=" + coupon_id +
                    ", price='" + price + '\'' +
                    ", discount_price='" + discount_price + '\'' +
                    ", coupon_value='" + coupon_value + '\'' +
                    '}';
        }
    }


}
