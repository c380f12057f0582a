/*
 * Carries the details of an order awaiting confirmation as public fields under data, which stays
 * null until assigned; price is a double, the times are Strings, and car_images is a list of
 * strings.
 */
package cn.seldenor.yunda.carrental.model.bean;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 待确定的订单详情
 */
public class ConfirmOrderBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String car_model;
        public String che_liang_miao_shu;
        public String city_code;
        public String end_time;
        public int order_id;
        public String order_sn;
        public double price;
        public String start_time;
        public List<String> car_images;
    }
}
