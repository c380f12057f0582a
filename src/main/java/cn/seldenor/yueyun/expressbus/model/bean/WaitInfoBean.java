/*
 * Holds a wait-info result: a status, a time_usage string, and a DataBean of order and trip
 * statuses, the canceller and a thank fee.
 */
package cn.seldenor.yueyun.expressbus.model.bean;

public class WaitInfoBean {

    public int status;
    public DataBean data;
    public String time_usage;

    public static class DataBean {
        public int order_id;
        public int stroke_status;//车次状态
        public int who_cancel_order;
        public int order_status;//订单状态
        public String thank_fee;//感谢费
    }
}
