/*
 * Public-field bean with no methods: data holds one order's int fields and an OriginBean whose lat
 * and lon are Strings, and anything unset reads 0 or null.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class MyOrderBean  extends BaseBean{

    public DataBean data;

    public static class DataBean {

        public int order_id;
        public int service_type;
        public int order_status;
        public int is_underway;
        public int is_friendshake;
        public int created_at;
        public int stroke_status;
        public OriginBean origin;

        public static class OriginBean {

            public String lat;
            public String lon;
            public String address;
        }
    }
}
