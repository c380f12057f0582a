/*
 * Response model for an advert request, holding a list of ads, each with link, image and name, and
 * a list of coupons with value, limit, name, id and type.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

public class AdvertBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public List<AdDataBean> ad_data;
        public List<CouponDataBean> coupon_data;

        public static class AdDataBean {

            public String url;
            public String img;
            public String name;
        }

        public static class CouponDataBean {

            public String value;
            public String limit;
            public String name;
            public int id;
            public int type;
            /**
             * Starts as false and keeps that value unless the payload or the client code sets it.
             */
            public boolean state=false;
        }
    }
}
