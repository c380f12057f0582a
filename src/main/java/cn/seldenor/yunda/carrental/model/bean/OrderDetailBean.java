/*
 * Holds one order's full detail as public String and int fields under data, which is null until
 * assigned. Coordinates such as pick_lat and jiao_che_lng, and amounts such as total_price and
 * fees, are Strings that need parsing before arithmetic; car_images is a single String here rather
 * than a list, and reply is typed Object.
 */
package cn.seldenor.yunda.carrental.model.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 订单详情 Bean
 */
public class OrderDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String avatar;
        public String bian_su_xiang;
        public String car_images;
        public String car_model;
        public String car_price;
        public String created_at;
        public String device_id;
        public String end_date;
        public String fees;
        public String fulfil_rate;
        public int id;
        public String jiao_che_lat;
        public String jiao_che_lng;
        public String jiaoche_address;
        public String mobile;
        public String nickname;
        public String order_sn;
        public String pai_liang;
        public int pay_status;
        public String pick_address;
        public String pick_lat;
        public String pick_lng;
        public String plate_number;
        public String platform_price;
        public Object reply;
        public String start_date;
        public int state;
        public String total_price;
        public int user_id;
        public int zuo_wei_shu;
    }
}
