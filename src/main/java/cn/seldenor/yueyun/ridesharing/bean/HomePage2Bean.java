/*
 * Response holder for a profile view: data holds counts, int flags, car_color and car_version, and
 * a nested UserBean with profile fields. It overlaps HomePageBean but lacks common_route_num,
 * fellow_traveler_num and balance, and adds is_concern, is_focus and the car fields. Its UserBean
 * is a separate type from HomePageBean.DataBean.UserBean with no shared supertype, so code written
 * for one can't take the other without copying field by field. Every nested class implements
 * Serializable and none declares a serialVersionUID.
 */
package cn.seldenor.yueyun.ridesharing.bean;

import java.io.Serializable;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class HomePage2Bean extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * stroke_num, is_concern and is_focus are primitive ints, so each reads 0 when never set
         * and that can't be told apart from an explicit 0.
         */
        private int stroke_num;
        private int is_concern;
        private int is_focus;
        /**
         * car_color and car_version sit on DataBean, not on UserBean, so reading them goes through
         * getData() rather than getUser().
         */
        private String car_color;
        private String car_version;
        /**
         * Null until setUser is called; callers reach profile fields through getData().getUser(),
         * and either step can return null.
         */
        private UserBean user;

        public int getStroke_num() {
            return stroke_num;
        }

        public void setStroke_num(int stroke_num) {
            this.stroke_num = stroke_num;
        }

        public int getIs_concern() {
            return is_concern;
        }

        public void setIs_concern(int is_concern) {
            this.is_concern = is_concern;
        }

        public int getIs_focus() {
            return is_focus;
        }

        public void setIs_focus(int is_focus) {
            this.is_focus = is_focus;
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

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class UserBean implements Serializable {
            private String avatar;
            private String nickname;
            /**
             * Named mobile_phone here but mobile in PassingDriverlistBean, so code moving a number
             * between the two must map the names by hand.
             */
            private String mobile_phone;
            private int gender;
            /**
             * gender and credit are ints whose setters check no range, so any int is stored as
             * given.
             */
            private int credit;
            private String decade;
            /**
             * Float; widened to double, 4.8f becomes 4.800000190734863, so format it before
             * showing it.
             */
            private float comment_goodrate;
            /**
             * autonym, owner_certify and pay_certification are ints that read 0 when never set.
             */
            private int autonym;
            private int owner_certify;
            private int pay_certification;
            /**
             * hobby, hometown, profession and signature are free Strings, null when never set.
             */
            private String hobby;
            private String hometown;
            private String profession;
            private String signature;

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

            public String getMobile_phone() {
                return mobile_phone;
            }

            public void setMobile_phone(String mobile_phone) {
                this.mobile_phone = mobile_phone;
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

            public float getComment_goodrate() {
                return comment_goodrate;
            }

            public void setComment_goodrate(float comment_goodrate) {
                this.comment_goodrate = comment_goodrate;
            }

            public int getAutonym() {
                return autonym;
            }

            public void setAutonym(int autonym) {
                this.autonym = autonym;
            }

            public int getOwner_certify() {
                return owner_certify;
            }

            public void setOwner_certify(int owner_certify) {
                this.owner_certify = owner_certify;
            }

            public int getPay_certification() {
                return pay_certification;
            }

            public void setPay_certification(int pay_certification) {
                this.pay_certification = pay_certification;
            }

            public String getHobby() {
                return hobby;
            }

            public void setHobby(String hobby) {
                this.hobby = hobby;
            }

            public String getHometown() {
                return hometown;
            }

            public void setHometown(String hometown) {
                this.hometown = hometown;
            }

            public String getProfession() {
                return profession;
            }

            public void setProfession(String profession) {
                this.profession = profession;
            }

            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }
        }
    }
}
