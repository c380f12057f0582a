/*
 * Holds a driver-info result. Its data pairs a driver_info record with a stroke_id, origin and
 * destination points, and integer order and stroke statuses. The driver_info record covers
 * identity, phone numbers, vehicle details and rating. Origin and destination share the same three
 * string fields: address, lon and lat.
 */
package vellanix.ezcx.net.specializecar.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class DriverInfosBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public DriverInfoBean driver_info;
        public int stroke_id;
        public OriginBean origin;
        public DestinationBean destination;
        public int order_status;
        public int stroke_status;

        public static class DriverInfoBean {

            public int driver_uid;
            public String driver_real_name;
            public int driver_gender;
            public String driver_mobile;
            /**
             * A second phone number kept beside driver_mobile. Both are plain strings.
             */
            public String axb_mobile;
            public String taxi_enterprise;
            public String car_version;
            public String car_color;
            public String license_plate;
            public int car_id;
            public int order_num;
            public int driver_age;
            /**
             * The good-rate value is a string, not a number, so callers display or parse it
             * themselves.
             */
            public String driver_comment_goodrate;
            public String driver_avatar;
        }

        public static class OriginBean {

            public String address;
            public String lon;
            public String lat;
        }

        public static class DestinationBean {

            public String address;
            public String lon;
            public String lat;
        }
    }
}
