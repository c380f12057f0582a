/*
 * Response model for a paged list of orders that can be invoiced, each with an id, price string,
 * pickup and destination points and creation time.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

public class InvoiceListBean extends BaseBean{

    public DataBean data;

    public static class DataBean {

        public int total;
        public int more;
        public int count;
        public List<OrdersBean> orders;

        public static class OrdersBean {

            public int order_id;
            public String transaction_price;
            public LocationBean location;
            public DestinationBean destination;
            /**
             * int here, while invoice history keeps its created_at as long.
             */
            public int created_at;
            /**
             * Defaults to false and keeps that value unless the payload or the client code sets
             * it.
             */
            public boolean state=false;

            /**
             * Same fields as DestinationBean, with coordinates as strings, yet a separate type.
             */
            public static class LocationBean {

                public String lon;
                public String address;
                public String lat;
            }

            public static class DestinationBean {

                public String lon;
                public String address;
                public String lat;
            }
        }
    }
}
