/*
 * Response model shown after an order is rated: a price string, two comment objects and the other
 * party's user and car details. Fields are private with plain getters and setters. The two comment
 * classes have the same fields but are separate types, so one cannot be assigned to the other, and
 * only the user info type overrides toString.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class EvaluatefinishBean extends BaseBean{

    /**
     * Null until setData runs or the response fills it, so callers should check it before reading
     * the nested objects.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each nested object stays null when its key is missing from the payload, so a screen
         * showing only one comment should check each one.
         */
        private HeCommentBean he_comment;
        /**
         * The price is a string, so it is shown as given and must be parsed before any arithmetic.
         */
        private String price;
        private MyCommentBean my_comment;
        private UserInfoBean user_info;

        /**
         * Getters return the stored objects themselves, so changes made through them change this
         * object.
         */
        public HeCommentBean getHe_comment() {
            return he_comment;
        }

        public String getPrice() {
            return price;
        }

        public MyCommentBean getMy_comment() {
            return my_comment;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        /**
         * Setters replace the references without copying or validation.
         */
        public void setHe_comment(HeCommentBean he_comment) {
            this.he_comment = he_comment;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setMy_comment(MyCommentBean my_comment) {
            this.my_comment = my_comment;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        /**
         * Same fields as MyCommentBean: label text, int rank and content; keep the two in step if
         * either changes.
         */
        public static class HeCommentBean {

            private String label;
            /**
             * int with no range check here, so any out-of-range value is passed through as given.
             */
            private int rank;
            private String content;

            public String getLabel() {
                return label;
            }

            public int getRank() {
                return rank;
            }

            public String getContent() {
                return content;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * Mirrors HeCommentBean field for field, yet the types are distinct, so code handling both
         * needs two paths or a copy step.
         */
        public static class MyCommentBean {

            private String label;
            private int rank;
            private String content;

            public String getLabel() {
                return label;
            }

            public int getRank() {
                return rank;
            }

            public String getContent() {
                return content;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * User and car details shown beside the comments; gender, credit and user_id are ints and
         * the rest are strings.
         */
        public static class UserInfoBean {

            /**
             * Kept as a string, so it is displayed as given, with no parsing or check.
             */
            private String decade;
            private String license_plate;
            private int gender;
            private String nickname;
            private String mobile;
            private String car_color;
            private String avatar;
            private int credit;
            private String car_version;
            private int user_id;

            /**
             * Getters return fields unchanged, with no default for a missing value.
             */
            public String getDecade() {
                return decade;
            }

            public String getLicense_plate() {
                return license_plate;
            }

            public int getGender() {
                return gender;
            }

            public String getNickname() {
                return nickname;
            }

            public String getMobile() {
                return mobile;
            }

            public String getCar_color() {
                return car_color;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getCredit() {
                return credit;
            }

            public String getCar_version() {
                return car_version;
            }

            public int getUser_id() {
                return user_id;
            }

            /**
             * Setters store values unchanged and do no validation.
             */
            public void setDecade(String decade) {
                this.decade = decade;
            }

            public void setLicense_plate(String license_plate) {
                this.license_plate = license_plate;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setCar_color(String car_color) {
                this.car_color = car_color;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setCredit(int credit) {
                this.credit = credit;
            }

            public void setCar_version(String car_version) {
                this.car_version = car_version;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            /**
             * Lists every field, the mobile number included, in the returned text.
             */
            @Override
            public String toString() {
                return "UserInfoBean{" +
                        "decade='" + decade + '\'' +
                        ", license_plate='" + license_plate + '\'' +
                        ", gender=" + gender +
                        ", nickname='" + nickname + '\'' +
                        ", mobile='" + mobile + '\'' +
                        ", car_color='" + car_color + '\'' +
                        ", avatar='" + avatar + '\'' +
                        ", credit=" + credit +
                        ", car_version='" + car_version + '\'' +
                        ", user_id=" + user_id +
                        '}';
            }
        }
    }
}
