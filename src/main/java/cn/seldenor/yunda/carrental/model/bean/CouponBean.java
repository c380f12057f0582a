/*
 * Holds a coupon list reply: data carries the count, more and total ints plus a my_coupon list of
 * MyCouponBean entries, each a flat set of public fields that read as null or 0 until assigned.
 */
package cn.seldenor.yunda.carrental.model.bean;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 优惠券bean
 */
public class CouponBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public int count;
        public int more;
        public List<MyCouponBean> my_coupon;
        public int total;

        public static class MyCouponBean {
            public String city_code;
            public int created_at;
            /**
             * start_at and end_at are declared long, unlike the other time-like fields, which are
             * int; value is a String, so any numeric use of it needs parsing.
             */
            public long end_at;
            public int id;
            public String name;
            public int parent_id;
            public int receive_time;
            public int service_type;
            public long start_at;
            public int state;
            public int to;
            public int type;
            public int use_date;
            public String use_limit;
            public int user_id;
            public String value;
        }
    }
}
