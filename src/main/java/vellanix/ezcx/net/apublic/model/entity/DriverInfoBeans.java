/*
 * Response model for the driver of an order: the driver's contact, name, gender, avatar and order
 * count, the car's id, model, color and plate, and a list of other riders with avatar, id and
 * nickname.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

public class DriverInfoBeans extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public DriverInfoBean driver_info;
        /**
         * Stays null when the payload has no list, so callers should check before iterating.
         */
        public List<CkInfoBean> ck_info;

        public static class DriverInfoBean {

            /**
             * A separate number from driver_mobile; both are kept as strings.
             */
            public String axb_mobile;
            public int order_num;
            public String driver_realname;
            public int driver_gender;
            public String car_version;
            public String driver_mobile;
            public String driver_avatar;
            public int car_id;
            public String car_color;
            public String driver_nickname;
            public String license_plate;
            public int driver_uid;
        }

        public static class CkInfoBean {

            public String avatar;
            public int user_id;
            public String nickname;
        }
    }
}
