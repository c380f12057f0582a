/*
 * Reply to the evaluation request: the BaseBean status plus a data block with a price string, two
 * comments (he_comment and my_comment) and a user_info profile. The two comment classes have
 * identical fields but are separate types, so one cannot be passed where the other is expected
 * without copying its fields. Every nested class implements Serializable, so the tree can be
 * serialized as one object.
 */
package cn.seldenor.yueyun.ridesharing.bean;

import java.io.Serializable;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class EvaluatefinishBean extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The price is text; callers parse it before doing arithmetic or formatting with decimals.
         */
        private String price;
        /**
         * Nothing here gives either comment a default, so the getter returns null when the field
         * was never set, and readers should check before using rank, content or label.
         */
        private HeCommentBean he_comment;
        private MyCommentBean my_comment;
        private UserInfoBean user_info;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public HeCommentBean getHe_comment() {
            return he_comment;
        }

        public void setHe_comment(HeCommentBean he_comment) {
            this.he_comment = he_comment;
        }

        public MyCommentBean getMy_comment() {
            return my_comment;
        }

        public void setMy_comment(MyCommentBean my_comment) {
            this.my_comment = my_comment;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public static class HeCommentBean implements Serializable {
            /**
             * rank is a primitive int, so a missing rank reads 0, which cannot be told apart from
             * an actual rank of 0.
             */
            private int rank;
            private String content;
            /**
             * label holds a single string per comment, and this class does no splitting of it into
             * separate tags.
             */
            private String label;

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }
        }

        public static class MyCommentBean implements Serializable {
            /**
             * These fields mirror HeCommentBean exactly; a field added to one is not added to the
             * other.
             */
            private int rank;
            private String content;
            private String label;

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }
        }

        public static class UserInfoBean implements Serializable {
            /**
             * user_info mixes personal fields (avatar, nickname, gender, credit, decade) with car
             * fields (colour, model, licence plate); any of the String fields may be null.
             */
            private int user_id;
            private String avatar;
            private String nickname;
            /**
             * gender and credit are ints that default to 0, so an unset value and a real 0 look
             * the same.
             */
            private int gender;
            private int credit;
            /**
             * decade is text, not a number, so it cannot be used for numeric comparison without
             * parsing.
             */
            private String decade;
            private String car_color;
            private String car_version;
            /**
             * The licence plate is stored as given; no format check is applied here.
             */
            private String license_plate;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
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

            public String getCar_color() {
                return car_color;
            }

            public void setCar_color(String car_color) {
                this.car_color = car_color;
            }

            public String getCar_version() {
                return car_version;
            }

            public void setCar_version(String car_version) {
                this.car_version = car_version;
            }

            public String getLicense_plate() {
                return license_plate;
            }

            public void setLicense_plate(String license_plate) {
                this.license_plate = license_plate;
            }
        }
    }
}
