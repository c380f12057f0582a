/*
 * Describes one car's details as public mutable fields under a nested data object, with a list of
 * booked date ranges and a page of replies that each carry a list of labels. No methods are
 * defined, so readers use the fields directly and must expect null at each level, since every
 * object and list field stays null until assigned.
 */
package cn.seldenor.yunda.carrental.model.bean;

import java.io.Serializable;
import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class CarDetailBean extends BaseBean {


    public DataBeanX data;


    public static class DataBeanX {

        public String owner_name;         //车主
        public String owner_avatar;         //头像
        public String car_model;            //品牌
        public String description;          //其他描述
        /**
         * Coordinates are doubles here, so an absent value reads as 0.0, not null, and cannot be
         * told apart from a real zero.
         */
        public double lat;                  //纬度
        public double lng;
        public int use_count;               //用车次数
        public String bian_su_xiang;     //变速箱
        public String address;              //定位地址
        public String fulfil_rate;          //履约率
        public String day_price;            //日租
        public String month_price;          //月租
        public int reply_count;             //回复总数

        public List<String> car_images;
        public Object notice;               //公告

        public List<UsedTimeBean> used_time;     //已被租[]

        public ReplysBean replys;

        public String pai_liang;
        public String you_xing;

        public String plate_number;

        /**
         * Only this nested type implements Serializable; writing ReplysBean or DataBeanX with Java
         * serialization would throw NotSerializableException.
         */
        public static class UsedTimeBean implements Serializable{
            public String end_date;
            public String start_date;
        }

        public static class ReplysBean {

            public int current_page;
            public Object next_page_url;
            public int from;
            public int last_page;
            public int per_page;
            public Object prev_page_url;
            public int to;
            public int total;

            public List<DataBean> data;


            public static class DataBean {
                public String avatar;
                public String created_at;
                public String nickname;
                public int scope;
                public List<String> flag;      //标签
            }
        }
    }
}
