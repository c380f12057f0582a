/*
 * Driver-info response: a stroke id plus nested driver details, namely uid, nickname, mobile and
 * private-relay number, avatar, driving age, order count and good-review rate. Everything except
 * the ids is a string.
 */
package cn.seldenor.yunda.driving.mode.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 代驾司机信息
 */
public class DrivingInfoBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public int stroke_id;
        public DriverInfoBean driver_info;

        public static class DriverInfoBean {
            public int driver_uid;
            public String driver_nickname;
            public String driver_mobile;
            /** 隐私号（AXB 中间号），有则优先拨打 */
            public String axb_mobile;
            public String driver_avatar;
            public String driver_age;
            public String order_num;
            public String driver_comment_goodrate;
        }
    }
}
