/*
 * Holds data for one user under data: good_car and recommend are lists of flat entries, and order
 * is a single OrderBean; all are public fields that stay null or 0 until assigned.
 */
package cn.seldenor.yunda.carrental.model.bean;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class UserHomeBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public List<GoodCarBean> good_car;
        public OrderBean order;
        public List<RecommendBean> recommend;

        public static class RecommendBean {
            public String body;
            public String device_id;
            public String image;
            public String title;
        }

        /**
         * car_images here is a single String and day_price is a String, while OrderBean keeps
         * car_images as a List<String>, so the two cannot share image-handling code unchanged.
         */
        public static class GoodCarBean {
            public String car_images;
            public String car_model;
            public String day_price;
            public String device_id;
            public String pai_liang;
        }

        /**
         * order_id, pay_status, state and zuo_wei_shu are ints that read as 0 when unset, while
         * price and the date and time fields stay Strings.
         */
        public static class OrderBean {
            public String car_model;
            public String che_liang_miao_shu;
            public String che_liang_yan_se;
            public String device_id;
            public String end_date;
            public String end_time;
            public String price;
            public String start_date;
            public String start_time;
            public int order_id;
            public int pay_status;
            public int state;
            public int zuo_wei_shu;
            public List<String> car_images;
        }
    }
}
