/*
 * Holds payment figures under data. Price, discount price and coupon value are strings, while
 * coupon count and id are integers.
 */
package vellanix.ezcx.net.specializecar.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class PayMentBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String discount_price;
        public String coupon_value;
        public String price;
        public int coupon_num;
        public int coupon_id;
    }
}
