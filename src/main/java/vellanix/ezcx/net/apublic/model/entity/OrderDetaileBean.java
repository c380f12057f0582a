/*
 * Public-field version of the order-list shape, with no getters or setters. data holds three int
 * counters and a list of OrdersBean, and each order points to four nested objects for location,
 * destination, employer and employee. Unset ints read 0 and unset references read null.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

public class OrderDetaileBean extends BaseBean{

    public DataBean data;

    public static class DataBean {

        public int count;
        public int more;
        public int total;
        /**
         * Null until assigned; count and total are not tied to its size.
         */
        public List<OrdersBean> orders;

        public static class OrdersBean {

            public int order_id;
            public int sj_stroke_id;
            public int is_pooling;
            public int service_type;
            public int stroke_status;
            public int order_status;
            public int created_at;
            public String price;
            public int seat_num;
            public String start_time;
            public LocationBean location;
            public DestinationBean destination;
            public EmployerBean employer;
            public EmployeeBean employee;

            /**
             * LocationBean and DestinationBean have identical fields yet are distinct types, so
             * one cannot be assigned where the other is expected.
             */
            public static class LocationBean {

                public String lon;
                public String lat;
                public String address;
            }

            public static class DestinationBean {

                public String lon;
                public String lat;
                public String address;
            }

            public static class EmployerBean {

                public int user_id;
                public String mobile;
                public String avatar;
                public String nickname;
                public String decade;
                public int gender;
                public int credit;
            }

            /**
             * Holds EmployerBean's seven fields plus license_plate, car_version and car_color.
             */
            public static class EmployeeBean {

                public int user_id;
                public String nickname;
                public String mobile;
                public String avatar;
                public int gender;
                public String decade;
                public int credit;
                public String license_plate;
                public String car_version;
                public String car_color;
            }
        }
    }
}
