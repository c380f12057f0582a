/*
 * Response model for a ride request, returning the order id, a state code and start and end
 * coordinates with the end address, all coordinates kept as strings.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class CallCarBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public int order_id;
        public int state;
        public String startLat;
        public String startLon;
        public String endLat;
        public String endLon;
        public String endAddress;

        /**
         * Prints only order_id, so logged output does not show state, coordinates or address.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "order_id=" + order_id +
                    '}';
        }
    }
}
