package cn.seldenor.yunda.driving.mode.bean;

/**
 * 长连接推送的订单状态
 */
public class WaitInfoBean {

    public int status;
    public DataBean data;

    public static class DataBean {
        public int order_id;
        /** 0 待接单，1 已接单，2 行程中，3 行程结束，8 已取消 */
        public int order_status;
        /** 130 待确认费用，133/134 待支付 */
        public int stroke_status;
    }
}
