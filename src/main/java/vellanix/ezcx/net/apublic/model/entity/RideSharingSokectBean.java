/*
 * Public-field message with a top-level int status, a String time_usage and a DataBean whose
 * stroke_info is plain text, not a nested object.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class RideSharingSokectBean {

    public int status;
    public String time_usage;
    public DataBean data;



    public static class DataBean {

        public int is_send;
        public int message_id;
        public int type;
        public String title;
        public String content;
        public String stroke_info;
        public int order_id;
        public int event_type;
        public int stroke_status;
        public int order_status;
        public ExtraBean extra;

        public static class ExtraBean {
            /**
             * service_type :
             * event_type : 5
             */

            public String service_type;
            /**
             * Separate from DataBean.event_type; setting one leaves the other as it was.
             */
            public int event_type;
        }
    }
}
