/*
 * Response holder for a profile view: data holds three int counts and a nested UserBean with
 * profile fields, including a String balance. It overlaps HomePage2Bean but keeps
 * common_route_num, fellow_traveler_num and balance, and has none of the is_concern, is_focus or
 * car fields. The two UserBean classes share no supertype, so values pass between them only by
 * copying field by field. All nested classes implement Serializable without a serialVersionUID, so
 * changing fields changes the computed one.
 */
package cn.seldenor.yueyun.ridesharing.bean;

import java.io.Serializable;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class HomePageBean extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The three counts are primitive ints: each reads 0 when never set, so zero and not set
         * look the same.
         */
        private int stroke_num;
        private int common_route_num;
        private int fellow_traveler_num;
        /**
         * Null until setUser runs; reaching profile fields takes getData().getUser(), and either
         * step can return null.
         */
        private UserBean user;

        public int getStroke_num() {
            return stroke_num;
        }

        public void setStroke_num(int stroke_num) {
            this.stroke_num = stroke_num;
        }

        public int getCommon_route_num() {
            return common_route_num;
        }

        public void setCommon_route_num(int common_route_num) {
            this.common_route_num = common_route_num;
        }

        public int getFellow_traveler_num() {
            return fellow_traveler_num;
        }

        public void setFellow_traveler_num(int fellow_traveler_num) {
            this.fellow_traveler_num = fellow_traveler_num;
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
             * Named mobile_phone here, as in HomePage2Bean, but mobile in PassingDriverlistBean.
             */
            private String mobile_phone;
            /**
             * gender and credit are ints whose setters check no range, so any int is stored as
             * given.
             */
            private int gender;
            private int credit;
            private String decade;
            /**
             * Kept as a String, so the caller parses it before any arithmetic and handles null
             * when never set; this field has no counterpart in HomePage2Bean.DataBean.UserBean.
             */
            private String balance;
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

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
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
