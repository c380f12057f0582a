/*
 * Carries seven values in a data field on top of BaseBean: the String fields car_left, car_right,
 * car_front, car_back, other_image and remark, and a list of flag strings, all stored and returned
 * unchanged by the nested DataBean.
 */
package cn.seldenor.share.newenergy.data.bean;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

//上辆订单的信息

public class PreviousOrderInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The four side fields and other_image are plain Strings, and no format is enforced on
         * them here.
         */
        private String car_left;
        private String car_right;
        private String car_front;
        private String car_back;
        private String other_image;
        private String remark;
        /**
         * flag stays null until a list is set, and getFlag returns the stored list itself, so
         * edits made through it change this object.
         */
        private List<String> flag;

        public String getCar_back() {
            return car_back;
        }

        public String getCar_front() {
            return car_front;
        }

        public String getCar_left() {
            return car_left;
        }

        public String getCar_right() {
            return car_right;
        }

        public List<String> getFlag() {
            return flag;
        }

        public String getOther_image() {
            return other_image;
        }

        public String getRemark() {
            return remark;
        }

        public void setCar_back(String car_back) {
            this.car_back = car_back;
        }

        public void setCar_front(String car_front) {
            this.car_front = car_front;
        }

        public void setCar_left(String car_left) {
            this.car_left = car_left;
        }

        public void setCar_right(String car_right) {
            this.car_right = car_right;
        }

        public void setFlag(List<String> flag) {
            this.flag = flag;
        }

        public void setOther_image(String other_image) {
            this.other_image = other_image;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
