/*
 * Response model for a paged coupon list. Fields are private with plain getters and setters, so a
 * deserializer or caller fills them and the UI reads them back. The data object holds three paging
 * counters and the coupon list, and each coupon carries its limit, value, name, ids, state, type
 * codes and several time fields.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

public class CouponBean extends BaseBean{

    /**
     * Null until setData is called or the response fills it, so readers should check it before
     * calling getData().getMy_coupon().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page wrapper: total, more and count are stored exactly as given, and nothing here checks
     * them against the size of my_coupon.
     */
    public static class DataBean {

        private int total;
        private int more;
        private int count;
        /**
         * Stays null when the payload has no list, so callers should check before iterating
         * instead of expecting an empty list.
         */
        private List<MyCouponBean> my_coupon;

        public int getTotal() {
            return total;
        }

        public int getMore() {
            return more;
        }

        public int getCount() {
            return count;
        }

        /**
         * Returns the stored list itself, so changes made through it change this object.
         */
        public List<MyCouponBean> getMy_coupon() {
            return my_coupon;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setMore(int more) {
            this.more = more;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setMy_coupon(List<MyCouponBean> my_coupon) {
            this.my_coupon = my_coupon;
        }

        /**
         * One coupon entry. The value and use limit are strings, so amounts must be parsed before
         * any arithmetic.
         */
        public static class MyCouponBean {

            private String use_limit;
            /**
             * created_at, use_date and receive_time are int, while start_at and end_at are long,
             * so the two groups can hold ranges of different width.
             */
            private int created_at;
            private int use_date;
            private int id;
            private String value;
            private int to;
            /**
             * long, so a value beyond the int range, such as a millisecond timestamp, fits here
             * but would not fit in created_at.
             */
            private long end_at;
            private int receive_time;
            private String name;
            private int state;
            /**
             * service_type and type are separate codes; keep them apart when filtering coupons.
             */
            private int service_type;
            private long start_at;
            private int user_id;
            private int type;

            /**
             * Each getter returns its field unchanged, with no conversion and no default for a
             * missing value.
             */
            public String getUse_limit() {
                return use_limit;
            }

            public int getCreated_at() {
                return created_at;
            }

            public int getUse_date() {
                return use_date;
            }

            public int getId() {
                return id;
            }

            public String getValue() {
                return value;
            }

            public int getTo() {
                return to;
            }

            public long getEnd_at() {
                return end_at;
            }

            public int getReceive_time() {
                return receive_time;
            }

            public String getName() {
                return name;
            }

            public int getState() {
                return state;
            }

            public int getService_type() {
                return service_type;
            }

            public long getStart_at() {
                return start_at;
            }

            public int getUser_id() {
                return user_id;
            }

            public int getType() {
                return type;
            }

            /**
             * Each setter stores its argument as given, with no validation, trimming or range
             * check.
             */
            public void setUse_limit(String use_limit) {
                this.use_limit = use_limit;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public void setUse_date(int use_date) {
                this.use_date = use_date;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void setTo(int to) {
                this.to = to;
            }

            /**
             * Takes a long, matching the field, so values wider than int pass through without
             * loss.
             */
            public void setEnd_at(long end_at) {
                this.end_at = end_at;
            }

            public void setReceive_time(int receive_time) {
                this.receive_time = receive_time;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setService_type(int service_type) {
                this.service_type = service_type;
            }

            public void setStart_at(long start_at) {
                this.start_at = start_at;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
