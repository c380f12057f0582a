/*
 * Holds rental details under data as public fields. The inner DataBean implements Serializable, so
 * at runtime its used_time and car_images lists and their elements must also be serializable, or
 * writing it fails. Because no serialVersionUID is declared, Java derives one from the class
 * shape, so adding or removing a field breaks reading copies written before the change.
 */
package cn.seldenor.yunda.carrental.model.bean;

import java.io.Serializable;
import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class RentBean extends BaseBean {
    public DataBean data;

    public static class DataBean implements Serializable{
        public String address;
        public int blank_day;
        public int blank_hour;
        public String car_model;
        public double car_price;
        public String city_code;
        public int coupon_count;
        public String end_time;
        public double fees;
        public String jiaoche_address;
        public String pai_liang;
        public String plate_number;
        public double platform_price;
        public String start_time;
        public double total_price;
        public double weizhang_price;
        public List<?> used_time;
        public List<String> car_images;
    }
}
