/*
 * Holds a driver-location result as plain public fields with no behavior: a status, a time_usage
 * string, and a nested DataBean with the driver position, order details, distance, duration and
 * price.
 */
package cn.seldenor.yueyun.expressbus.model.bean;

public class DriverLocationBeans {

    public int status;
    public DataBean data;
    public String time_usage;

    public static class DataBean {
        public int type;
        public DriverLocationBean driver_location;
        public OrderInfoBean order_info;
        public long distance;
        public int duration;
        public double price;

        public static class DriverLocationBean {
            /**
             * Coordinates here and in OrderInfoBean are strings, unlike the double lat and lon in
             * ExpressbussNearinfo, so callers must parse them before doing arithmetic.
             */
            public String lon;
            public String lat;
        }

        public static class OrderInfoBean {
            public String origin_lon;
            public String origin_lat;
            public String destination_lon;
            public String destination_lat;
            public int order_id;
            public int stroke_id;
            public int stroke_status;
            public int order_status;
            public int passengers_num;
        }
    }
}
