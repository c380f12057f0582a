/*
 * Holds one page of a car owner's order list as nested plain objects: the top object wraps a
 * DataBeanX, which wraps a ResultBean carrying the paging numbers and a list of DataBean rows, one
 * per order. Nothing is computed, since every getter returns what its setter last stored. Object
 * references stay null until set, so a reader checks data, then result, then the row list before
 * walking down.
 */
package cn.seldenor.yunda.carrental.model.bean;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 车主的订单列表返回参数
 */
public class CarOwnerOrderListBean extends BaseBean {

    /**
     * Null until setData runs; getData hands back that same instance, so a change made through it
     * is seen by every holder of this bean.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Middle layer with a single field; it only carries the ResultBean that holds the page.
     */
    public static class DataBeanX {

        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        /**
         * Paging block whose int fields read as 0 until their setters run, so an unset
         * current_page or last_page cannot be told apart from a stored 0.
         */
        public static class ResultBean {

            private int current_page;
            private int from;
            private int last_page;
            /**
             * next_page_url is typed String but prev_page_url is typed Object, so the two links
             * cannot be read the same way; prev_page_url needs a type check or cast before it is
             * used as text.
             */
            private String next_page_url;
            private int per_page;
            private Object prev_page_url;
            private int to;
            /**
             * Rows of the current page. setData keeps the caller's list itself rather than a copy,
             * so later edits to that list show through getData, and a null passed in stays null.
             */
            private List<DataBean> data;

            public int getCurrent_page() {
                return current_page;
            }

            public List<DataBean> getData() {
                return data;
            }

            public int getFrom() {
                return from;
            }

            public int getLast_page() {
                return last_page;
            }

            public String getNext_page_url() {
                return next_page_url;
            }

            public int getPer_page() {
                return per_page;
            }

            public Object getPrev_page_url() {
                return prev_page_url;
            }

            public int getTo() {
                return to;
            }

            public void setCurrent_page(int current_page) {
                this.current_page = current_page;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            public void setFrom(int from) {
                this.from = from;
            }

            public void setLast_page(int last_page) {
                this.last_page = last_page;
            }

            public void setNext_page_url(String next_page_url) {
                this.next_page_url = next_page_url;
            }

            public void setPer_page(int per_page) {
                this.per_page = per_page;
            }

            public void setPrev_page_url(Object prev_page_url) {
                this.prev_page_url = prev_page_url;
            }

            public void setTo(int to) {
                this.to = to;
            }

            /**
             * One order row: order_id, order_state and pay_status are ints that read as 0 when
             * unset, while every other field is a String that reads as null, car_price included,
             * so any arithmetic on the price needs parsing first.
             */
            public static class DataBean {

                private String car_model;
                private String car_price;
                private String end_date;
                private int order_id;
                private String order_sn;
                private int order_state;
                private int pay_status;
                private String plate_number;
                /**
                 * start_date and end_date are plain Strings with no parsing or checking here, so
                 * their format is whatever was stored; use_time_str is likewise kept as given and
                 * is not derived from the two dates.
                 */
                private String start_date;
                private String use_time_str;
                private String user_avatar;
                private String user_name;

                public String getCar_model() {
                    return car_model;
                }

                public String getCar_price() {
                    return car_price;
                }

                public String getEnd_date() {
                    return end_date;
                }

                public int getOrder_id() {
                    return order_id;
                }

                public String getOrder_sn() {
                    return order_sn;
                }

                public int getOrder_state() {
                    return order_state;
                }

                public int getPay_status() {
                    return pay_status;
                }

                public String getPlate_number() {
                    return plate_number;
                }

                public String getStart_date() {
                    return start_date;
                }

                public String getUse_time_str() {
                    return use_time_str;
                }

                public String getUser_avatar() {
                    return user_avatar;
                }

                public String getUser_name() {
                    return user_name;
                }

                public void setCar_model(String car_model) {
                    this.car_model = car_model;
                }

                public void setCar_price(String car_price) {
                    this.car_price = car_price;
                }

                public void setEnd_date(String end_date) {
                    this.end_date = end_date;
                }

                public void setOrder_id(int order_id) {
                    this.order_id = order_id;
                }

                public void setOrder_sn(String order_sn) {
                    this.order_sn = order_sn;
                }

                public void setOrder_state(int order_state) {
                    this.order_state = order_state;
                }

                public void setPay_status(int pay_status) {
                    this.pay_status = pay_status;
                }

                public void setPlate_number(String plate_number) {
                    this.plate_number = plate_number;
                }

                public void setStart_date(String start_date) {
                    this.start_date = start_date;
                }

                public void setUse_time_str(String use_time_str) {
                    this.use_time_str = use_time_str;
                }

                public void setUser_avatar(String user_avatar) {
                    this.user_avatar = user_avatar;
                }

                public void setUser_name(String user_name) {
                    this.user_name = user_name;
                }
            }
        }
    }
}
