/*
 * Models one page of a car list as public fields: page number and page size beside a list of
 * summary entries, with no methods and no checks.
 */
package cn.seldenor.yunda.carrental.model.bean;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class CarListBean extends BaseBean {


    public DataBeanX data;

    public static class DataBeanX {

        public ResultBean result;

        public static class ResultBean {

            public int current_page;
            public int per_page;

            public List<DataBean> data;

            public static class DataBean {
                /**
                 * A single String here, not the List<String> used for the same name in the car
                 * detail and car info beans.
                 */
                public String car_images;
                public String car_model;
                public int zuo_wei_shu;

                public String che_liang_yan_se;

                public String day_price;
                public String month_price;
                public int use_count;
                public String plate_number;

                public String device_id;
            }
        }
    }
}
