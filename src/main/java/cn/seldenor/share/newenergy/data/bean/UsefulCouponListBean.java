/*
 * Models a page of the user's coupons: a top-level holder extending BaseBean wraps one DataBean,
 * which carries three int counters and a list of MyCouponBean records. Each class only stores
 * values through getters and setters. Nothing here checks count, total and more against each other
 * or against the list size, so any paging logic must do that itself.
 */
package cn.seldenor.share.newenergy.data.bean;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class UsefulCouponListBean extends BaseBean {

    /**
     * Stays null until setData runs, so getData().getMy_coupon() on an unfilled holder throws
     * NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * count, total and more are primitive ints, so a missing value reads as 0 and cannot be told
     * apart from a real 0.
     */
    public static class DataBean {

        private int count;
        private int total;
        private int more;
        private List<MyCouponBean> my_coupon;

        public int getCount() {
            return count;
        }

        public int getMore() {
            return more;
        }

        /**
         * Returns the stored list reference, not a copy, and null when it was never set; edits
         * made through it change this bean.
         */
        public List<MyCouponBean> getMy_coupon() {
            return my_coupon;
        }

        public int getTotal() {
            return total;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setMore(int more) {
            this.more = more;
        }

        public void setMy_coupon(List<MyCouponBean> my_coupon) {
            this.my_coupon = my_coupon;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Only name, value and use_limit are Strings; every other field is an int that defaults to
         * 0 when unset. Fields named like times (start_at, end_at, created_at, receive_time,
         * use_date) are stored as raw ints with no conversion, so any unit or date handling is
         * left to the caller.
         */
        public static class MyCouponBean {

            private String name;
            private int type;
            private int to;
            private String value;
            private int start_at;
            private int end_at;
            private String use_limit;
            private int use_date;
            private int service_type;
            private int receive_time;
            private int created_at;
            private int user_id;
            private int state;
            private int parent_id;
            private int id;

            public int getCreated_at() {
                return created_at;
            }

            public int getEnd_at() {
                return end_at;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getParent_id() {
                return parent_id;
            }

            public int getReceive_time() {
                return receive_time;
            }

            public int getService_type() {
                return service_type;
            }

            public int getStart_at() {
                return start_at;
            }

            public int getState() {
                return state;
            }

            public int getTo() {
                return to;
            }

            public int getType() {
                return type;
            }

            public int getUse_date() {
                return use_date;
            }

            public String getUse_limit() {
                return use_limit;
            }

            public int getUser_id() {
                return user_id;
            }

            /**
             * value is kept as a String, so arithmetic needs parsing; for example,
             * Double.parseDouble("5") gives 5.0, while "" throws NumberFormatException.
             */
            public String getValue() {
                return value;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public void setEnd_at(int end_at) {
                this.end_at = end_at;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setParent_id(int parent_id) {
                this.parent_id = parent_id;
            }

            public void setReceive_time(int receive_time) {
                this.receive_time = receive_time;
            }

            public void setService_type(int service_type) {
                this.service_type = service_type;
            }

            public void setStart_at(int start_at) {
                this.start_at = start_at;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setTo(int to) {
                this.to = to;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUse_date(int use_date) {
                this.use_date = use_date;
            }

            public void setUse_limit(String use_limit) {
                this.use_limit = use_limit;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
