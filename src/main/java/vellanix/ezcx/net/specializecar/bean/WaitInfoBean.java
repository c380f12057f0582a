/*
 * Holds a waiting-state result: a top-level status and wait time, plus order and stroke statuses
 * in data.
 */
package vellanix.ezcx.net.specializecar.bean;

public class WaitInfoBean {

    public int status;
    public String time_usage;//等待时长
    public DataBean data;

    public static class DataBean {

        public int stroke_status;
        public String thank_fee;
        public int order_id;
        public int order_status;
    }
}
