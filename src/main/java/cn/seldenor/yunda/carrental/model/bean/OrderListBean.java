/*
 * Holds one page of orders as public fields: data wraps result, which carries current_page, from,
 * per_page and to plus a list of DataBean rows. Each row keeps amounts such as car_price, fees and
 * total_price as Strings, and id, state, pay_status and user_id as ints that read as 0 when unset;
 * unlike the car owner order list, this page has no last_page or link fields.
 */
package cn.seldenor.yunda.carrental.model.bean;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 订单列表
 */
public class OrderListBean extends BaseBean {

    public DataBeanX data;

    public static class DataBeanX {

        public ResultBean result;

        public static class ResultBean {

            public int current_page;
            public int from;
            public int per_page;
            public int to;
            public List<DataBean> data;

            public static class DataBean {

                public String car_price;
                public String created_at;
                public String device_id;
                public String end_date;
                public String fees;
                public int id;
                public String jiaoche_address;
                public String order_sn;
                public int pay_status;
                public String pick_address;
                public String platform_price;
                public String start_date;
                public int state;
                public String total_price;
                public int user_id;
            }
        }
    }
}
