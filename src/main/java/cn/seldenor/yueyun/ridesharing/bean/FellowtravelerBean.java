/*
 * Reply shared by the nearby, by-destination and stroke fellow-traveler requests: the BaseBean
 * status plus a data block with a more flag and a list of StrokeBean entries. Each StrokeBean is
 * one published trip. It carries its owner's profile, the origin and destination (address, city,
 * district, coordinates, distance), the timing, the seats, a pooling flag and the money fields.
 * Ids and flags are primitives that default to 0, while the money and similarity values are
 * strings that the reader must parse.
 */
package cn.seldenor.yueyun.ridesharing.bean;

import java.io.Serializable;
import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class FellowtravelerBean extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * more is an int, not a boolean; it defaults to 0 when absent, and this class gives it no
         * meaning of its own.
         */
        private int more;
        /**
         * The getter returns the stored list itself, not a copy, so changes made through it alter
         * this bean.
         */
        private List<StrokeBean> stroke;

        public int getMore() {
            return more;
        }

        public void setMore(int more) {
            this.more = more;
        }

        public List<StrokeBean> getStroke() {
            return stroke;
        }

        public void setStroke(List<StrokeBean> stroke) {
            this.stroke = stroke;
        }

        public static class StrokeBean implements Serializable {
            /**
             * id identifies the trip, while user_id and car_id refer to its owner and car; all
             * three read 0 when absent.
             */
            private int id;
            private int user_id;
            private int car_id;
            /**
             * service_type is a raw int code, and this class neither checks it nor maps it to
             * names.
             */
            private int service_type;
            /**
             * is_transregional, like is_pooling, is an int flag rather than a boolean, so readers
             * compare it against numbers.
             */
            private int is_transregional;
            private String avatar;
            private String nickname;
            /**
             * The mobile number travels inside each list entry, so every screen that holds a
             * StrokeBean has it.
             */
            private String mobile;
            private int gender;
            private int credit;
            private String decade;
            private String origin;
            private String origin_city;
            private String origin_district;
            /**
             * Coordinates are doubles kept as given, with no range check on latitude or longitude.
             */
            private double origin_lat;
            private double origin_lon;
            /**
             * origin_distance and destination_distance are ints, so any fraction is already gone
             * by the time it reaches this bean.
             */
            private int origin_distance;
            private String destination;
            private String destination_city;
            private String destination_district;
            private double destination_lat;
            private double destination_lon;
            private int destination_distance;
            /**
             * start_time, latest_time and created_at are longs, the type the adapters hand to
             * DateUtils2.formatTime, so they can be formatted without the string parse
             * DriverOrderAdapter needs.
             */
            private long start_time;
            /**
             * No check here keeps latest_time at or after start_time.
             */
            private long latest_time;
            private long created_at;
            /**
             * seat_num defaults to 0 when unset, and nothing here puts bounds on it.
             */
            private int seat_num;
            private int is_pooling;
            /**
             * price and thank_fee are strings, so a total needs both parsed: "30" and "5" give 35
             * after conversion, while joining the strings gives "305".
             */
            private String price;
            private String thank_fee;
            private String remark;
            /**
             * similarity is a string, so sorting it as text puts "10" before "9"; parse it first
             * to get numeric order.
             */
            private String similarity;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public int getCar_id() {
                return car_id;
            }

            public void setCar_id(int car_id) {
                this.car_id = car_id;
            }

            public int getService_type() {
                return service_type;
            }

            public void setService_type(int service_type) {
                this.service_type = service_type;
            }

            public int getIs_transregional() {
                return is_transregional;
            }

            public void setIs_transregional(int is_transregional) {
                this.is_transregional = is_transregional;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public int getCredit() {
                return credit;
            }

            public void setCredit(int credit) {
                this.credit = credit;
            }

            public String getDecade() {
                return decade;
            }

            public void setDecade(String decade) {
                this.decade = decade;
            }

            public String getOrigin() {
                return origin;
            }

            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public String getOrigin_city() {
                return origin_city;
            }

            public void setOrigin_city(String origin_city) {
                this.origin_city = origin_city;
            }

            public String getOrigin_district() {
                return origin_district;
            }

            public void setOrigin_district(String origin_district) {
                this.origin_district = origin_district;
            }

            public double getOrigin_lat() {
                return origin_lat;
            }

            public void setOrigin_lat(double origin_lat) {
                this.origin_lat = origin_lat;
            }

            public double getOrigin_lon() {
                return origin_lon;
            }

            public void setOrigin_lon(double origin_lon) {
                this.origin_lon = origin_lon;
            }

            public int getOrigin_distance() {
                return origin_distance;
            }

            public void setOrigin_distance(int origin_distance) {
                this.origin_distance = origin_distance;
            }

            public String getDestination() {
                return destination;
            }

            public void setDestination(String destination) {
                this.destination = destination;
            }

            public String getDestination_city() {
                return destination_city;
            }

            public void setDestination_city(String destination_city) {
                this.destination_city = destination_city;
            }

            public String getDestination_district() {
                return destination_district;
            }

            public void setDestination_district(String destination_district) {
                this.destination_district = destination_district;
            }

            public double getDestination_lat() {
                return destination_lat;
            }

            public void setDestination_lat(double destination_lat) {
                this.destination_lat = destination_lat;
            }

            public double getDestination_lon() {
                return destination_lon;
            }

            public void setDestination_lon(double destination_lon) {
                this.destination_lon = destination_lon;
            }

            public int getDestination_distance() {
                return destination_distance;
            }

            public void setDestination_distance(int destination_distance) {
                this.destination_distance = destination_distance;
            }

            public long getStart_time() {
                return start_time;
            }

            public void setStart_time(long start_time) {
                this.start_time = start_time;
            }

            public long getLatest_time() {
                return latest_time;
            }

            public void setLatest_time(long latest_time) {
                this.latest_time = latest_time;
            }

            public long getCreated_at() {
                return created_at;
            }

            public void setCreated_at(long created_at) {
                this.created_at = created_at;
            }

            public int getSeat_num() {
                return seat_num;
            }

            public void setSeat_num(int seat_num) {
                this.seat_num = seat_num;
            }

            public int getIs_pooling() {
                return is_pooling;
            }

            public void setIs_pooling(int is_pooling) {
                this.is_pooling = is_pooling;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getThank_fee() {
                return thank_fee;
            }

            public void setThank_fee(String thank_fee) {
                this.thank_fee = thank_fee;
            }

            public String getRemark() {
                return remark;
            }

            /**
             * remark is free text and may be null when the owner left none.
             */
            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getSimilarity() {
                return similarity;
            }

            public void setSimilarity(String similarity) {
                this.similarity = similarity;
            }
        }
    }
}
