/*
 * Holds a paged list of messages as a tree of plain getter/setter beans. MessagessBean wraps one
 * DataBean, which carries three int counters and a list of MessagesBean, and each of those may
 * embed one StrokeInfoBean. No method does more than read or write its own field, so nothing is
 * validated, copied or derived, and whatever fills the object decides every value. Reads go
 * top-down: getData(), then getMessages(), then getStroke_info() on each item. Each step can
 * return null when that part was never set, so check it before going deeper.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

/**
 * Adds a single data field on top of BaseBean; getData and setData are its only methods here.
 */
public class MessagessBean extends  BaseBean{

    /**
     * Null until setData runs; getData hands back this same reference, so editing the returned
     * DataBean edits this object's state.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page-level container whose three counters and message list are independent fields with no
     * check that they agree, so count need not equal messages.size().
     */
    public static class DataBean {

        /**
         * Reads 0 when never set, which cannot be told apart from an explicit 0.
         */
        private int count;
        /**
         * An int rather than a boolean, so setMore accepts and returns any int unchanged.
         */
        private int more;
        private int total;
        /**
         * Stays null until setMessages is called, even when count or total are non-zero; for
         * example, a DataBean with count 5 and no list still returns null from getMessages().
         */
        private List<MessagesBean> messages;

        public int getCount() {
            return count;
        }

        public int getMore() {
            return more;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through it
         * changes this DataBean.
         */
        public List<MessagesBean> getMessages() {
            return messages;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setMore(int more) {
            this.more = more;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Keeps the caller's list by reference, so later changes the caller makes to that list are
         * seen here; null is accepted and clears the list.
         */
        public void setMessages(List<MessagesBean> messages) {
            this.messages = messages;
        }

        /**
         * One message entry; its scalar fields default to 0 or null, and stroke_info is an
         * optional nested record that is null unless set.
         */
        public static class MessagesBean {

            private int id;
            private int user_id;
            private int type;
            /**
             * Kept as an int, not a boolean, so values other than 0 and 1 are stored and read back
             * unchanged.
             */
            private int is_readed;
            private String content;
            private String url;
            private String imgurl;
            /**
             * The only long in this bean, so values past the int limit of 2147483647 fit; the
             * class attaches no unit to it.
             */
            private long created_at;
            /**
             * Null unless setStroke_info is called, so getStroke_info().getId() throws
             * NullPointerException for a message that carries no nested record.
             */
            private StrokeInfoBean stroke_info;

            public int getId() {
                return id;
            }

            public int getUser_id() {
                return user_id;
            }

            public int getType() {
                return type;
            }

            public int getIs_readed() {
                return is_readed;
            }

            public String getContent() {
                return content;
            }

            public String getUrl() {
                return url;
            }

            public String getImgurl() {
                return imgurl;
            }

            public long getCreated_at() {
                return created_at;
            }

            public StrokeInfoBean getStroke_info() {
                return stroke_info;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setIs_readed(int is_readed) {
                this.is_readed = is_readed;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public void setCreated_at(long created_at) {
                this.created_at = created_at;
            }

            /**
             * Replaces the nested record by reference; passing null detaches it.
             */
            public void setStroke_info(StrokeInfoBean stroke_info) {
                this.stroke_info = stroke_info;
            }

            /**
             * Flat record of 36 fields, each with a getter and a setter and no logic. The origin
             * side and the destination side share the same six-field group: a bare name plus
             * _city, _district, _distance, _lon and _lat variants.
             */
            public static class StrokeInfoBean {

                /**
                 * This id and user_id are separate from the same-named fields of the enclosing
                 * MessagesBean; setting one never touches the other.
                 */
                private int id;
                private int user_id;
                /**
                 * mobile, avatar, nickname and decade are Strings with no format check; decade in
                 * particular is text, not a number.
                 */
                private String mobile;
                private String avatar;
                private String nickname;
                private String decade;
                /**
                 * An int, so the class places no limit on which codes it holds.
                 */
                private int gender;
                private String destination;
                private String destination_city;
                private String destination_district;
                /**
                 * Coordinates are doubles that read 0.0 until set, so an unset pair looks like the
                 * point 0,0; nothing here checks their range.
                 */
                private double destination_lon;
                private double destination_lat;
                private int service_type;
                private int credit;
                /**
                 * An int, so it holds whole numbers only; this class sets no unit for it.
                 */
                private int destination_distance;
                private int car_id;
                private String car_version;
                private String car_color;
                /**
                 * price and thank_fee are Strings, so no rounding or parsing happens here;
                 * arithmetic needs parsing first, and Double.parseDouble(null) throws
                 * NullPointerException when either was never set.
                 */
                private String price;
                private String thank_fee;
                /**
                 * start_time, created_at and latest_time are longs belonging to this record; the
                 * message's own created_at is a separate field, and setting one leaves the other
                 * unchanged.
                 */
                private long start_time;
                private String origin;
                private String origin_city;
                private int origin_distance;
                private String origin_district;
                private double origin_lon;
                private double origin_lat;
                private String remark;
                private int seat_num;
                private int is_pooling;
                private int is_order;
                /**
                 * Text, not a number, so comparing two values as strings puts "9" after "10".
                 */
                private String similarity;
                private int sj_stroke_id;
                private int is_transregional;
                private long created_at;
                private long latest_time;

                public int getId() {
                    return id;
                }

                public int getUser_id() {
                    return user_id;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getDecade() {
                    return decade;
                }

                public int getGender() {
                    return gender;
                }

                public String getDestination() {
                    return destination;
                }

                public String getDestination_city() {
                    return destination_city;
                }

                public String getDestination_district() {
                    return destination_district;
                }

                public double getDestination_lon() {
                    return destination_lon;
                }

                public double getDestination_lat() {
                    return destination_lat;
                }

                public int getService_type() {
                    return service_type;
                }

                public int getCredit() {
                    return credit;
                }

                public int getDestination_distance() {
                    return destination_distance;
                }

                public int getCar_id() {
                    return car_id;
                }

                public String getCar_version() {
                    return car_version;
                }

                public String getCar_color() {
                    return car_color;
                }

                public String getPrice() {
                    return price;
                }

                public String getThank_fee() {
                    return thank_fee;
                }

                public long getStart_time() {
                    return start_time;
                }

                public String getOrigin() {
                    return origin;
                }

                public String getOrigin_city() {
                    return origin_city;
                }

                public int getOrigin_distance() {
                    return origin_distance;
                }

                public String getOrigin_district() {
                    return origin_district;
                }

                public double getOrigin_lon() {
                    return origin_lon;
                }

                public double getOrigin_lat() {
                    return origin_lat;
                }

                public String getRemark() {
                    return remark;
                }

                public int getSeat_num() {
                    return seat_num;
                }

                public int getIs_pooling() {
                    return is_pooling;
                }

                public int getIs_order() {
                    return is_order;
                }

                public String getSimilarity() {
                    return similarity;
                }

                public int getSj_stroke_id() {
                    return sj_stroke_id;
                }

                public int getIs_transregional() {
                    return is_transregional;
                }

                public long getCreated_at() {
                    return created_at;
                }

                public long getLatest_time() {
                    return latest_time;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setUser_id(int user_id) {
                    this.user_id = user_id;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setDecade(String decade) {
                    this.decade = decade;
                }

                public void setGender(int gender) {
                    this.gender = gender;
                }

                public void setDestination(String destination) {
                    this.destination = destination;
                }

                public void setDestination_city(String destination_city) {
                    this.destination_city = destination_city;
                }

                public void setDestination_district(String destination_district) {
                    this.destination_district = destination_district;
                }

                /**
                 * Stores the double unchecked; NaN or infinite values are kept as given.
                 */
                public void setDestination_lon(double destination_lon) {
                    this.destination_lon = destination_lon;
                }

                public void setDestination_lat(double destination_lat) {
                    this.destination_lat = destination_lat;
                }

                public void setService_type(int service_type) {
                    this.service_type = service_type;
                }

                public void setCredit(int credit) {
                    this.credit = credit;
                }

                public void setDestination_distance(int destination_distance) {
                    this.destination_distance = destination_distance;
                }

                public void setCar_id(int car_id) {
                    this.car_id = car_id;
                }

                public void setCar_version(String car_version) {
                    this.car_version = car_version;
                }

                public void setCar_color(String car_color) {
                    this.car_color = car_color;
                }

                /**
                 * Accepts any String, including null or text that is not a number; whoever reads
                 * getPrice() has to deal with that.
                 */
                public void setPrice(String price) {
                    this.price = price;
                }

                public void setThank_fee(String thank_fee) {
                    this.thank_fee = thank_fee;
                }

                public void setStart_time(long start_time) {
                    this.start_time = start_time;
                }

                public void setOrigin(String origin) {
                    this.origin = origin;
                }

                public void setOrigin_city(String origin_city) {
                    this.origin_city = origin_city;
                }

                public void setOrigin_distance(int origin_distance) {
                    this.origin_distance = origin_distance;
                }

                public void setOrigin_district(String origin_district) {
                    this.origin_district = origin_district;
                }

                public void setOrigin_lon(double origin_lon) {
                    this.origin_lon = origin_lon;
                }

                public void setOrigin_lat(double origin_lat) {
                    this.origin_lat = origin_lat;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setSeat_num(int seat_num) {
                    this.seat_num = seat_num;
                }

                /**
                 * Like the other is_ fields, an int; setIs_pooling(2) is stored as 2, not
                 * collapsed to 1.
                 */
                public void setIs_pooling(int is_pooling) {
                    this.is_pooling = is_pooling;
                }

                public void setIs_order(int is_order) {
                    this.is_order = is_order;
                }

                public void setSimilarity(String similarity) {
                    this.similarity = similarity;
                }

                public void setSj_stroke_id(int sj_stroke_id) {
                    this.sj_stroke_id = sj_stroke_id;
                }

                public void setIs_transregional(int is_transregional) {
                    this.is_transregional = is_transregional;
                }

                public void setCreated_at(long created_at) {
                    this.created_at = created_at;
                }

                /**
                 * Like every setter here, a plain assignment, so setter order does not matter and
                 * calling one twice keeps only the second value.
                 */
                public void setLatest_time(long latest_time) {
                    this.latest_time = latest_time;
                }
            }
        }
    }
}
