/*
 * Carries a signed-in user's session and profile as a serializable object graph: UserEntry wraps
 * one DataBean holding a token, a signature string, an emergency-contact count and a nested
 * UserBean with identity, social-login, certification, shared-order and balance fields. Each class
 * only stores values; getters return them and setters replace them without checks. Implementing
 * Serializable at all three levels lets an instance be written out whole, provided every object it
 * references is serializable too.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it and makes previously serialized copies unreadable. If BaseBean is
 * not itself Serializable, its fields are not written and it needs an accessible no-argument
 * constructor for deserialization to succeed.
 */
public class UserEntry extends BaseBean implements Serializable {

    /**
     * Null until setData runs, so a UserEntry serialized without data also restores with getData()
     * returning null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested classes serialize without pulling in an outer instance; the same derived
     * serialVersionUID rule applies to each of them.
     */
    public static class DataBean implements Serializable {

        /**
         * Null until assigned; unlike user_sig it has no default, so callers checking for a
         * session must test for null.
         */
        private String token;

        // 腾讯云IMchat时用的用户签名
        private String user_sig = "";

        /**
         * Public with no accessor pair, so it is read and written directly, defaults to 0 and is
         * serialized like the private fields.
         */
        public  int emergency_contacts_num;

        /**
         * Null until setUser runs; the getter returns this same object, so edits made through it
         * change the stored profile.
         */
        private UserBean user;

        public String getToken() {
            return token;
        }

        public UserBean getUser() {
            return user;
        }

        public String getUser_sig() {
            return user_sig;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setUser_sig(String user_sig) {
            this.user_sig = user_sig;
        }

        /**
         * Holds the profile; many fields are int codes whose meaning is given only by the inline
         * notes, and an int left unset reads as 0, which for shared_certify and shared_order_state
         * is itself one of the listed states.
         */
        public static class UserBean implements Serializable {

            private int age;
            private String avatar;
            private int comment_count;
            private String comment_goodrate;
            /**
             * A 32-bit int passed through untouched; no conversion to a date happens in this
             * class.
             */
            private int created_at;
            private int credit;
            private String decade;
            private int gender;
            private int grade;
            private String hometown;
            /**
             * Defaults to 0 when absent, so a 0 here cannot be told apart from a missing value.
             */
            private int id;
            private String mobile_phone;
            private String nickname;
            private int pay_certification;
            private String signature;
            private String wx_nickname;
            /**
             * wx_openid and ali_userid start as empty strings rather than null, so they stay
             * non-null unless a setter stores null or a copy is deserialized from one holding
             * null; the nickname fields beside them have no such default.
             */
            private String wx_openid = "";
            private String ali_nickname;
            private String ali_userid = "";
            private String hobby;
            private String profession;
            /**
             * real_name and identity_card are kept apart from shared_real_name and
             * shared_identity_card below; the class never copies between the two pairs.
             */
            private String real_name;
            private String identity_card;
            //认证
            private int autonym;

            //近七日免费预约数(使用支付宝登录时才有)
            private int shared_free_appointment_count;

            //会员状态，如已开通单车会员（是否需要充值才能预约，1：不需要，2：需要）(使用支付宝登录时才有)
            private int shared_is_recharge_appointment;

            /**
             * Has no note of its own; like the other shared_ ints it defaults to 0 when absent.
             */
            private int shared_order_id;
            //实名认证状态（0：未认证，1：待认证，2：已认证，3：未通过）(使用支付宝登录时才有)
            private int shared_certify;
            //处理后订单状态（包含所有单车订单状态）（0：未单车订单，1：使用中订单，2：待付款订单，3：待评论）(使用支付宝登录时才有)
            private int shared_order_state;

            //芝麻认证状态（false：未认证，true：已认证）
            private int shared_certify_zm_state;
            //实名认证状态（false：未认证，true：已认证）
            private int shared_certify_pay_state;
            //订单状态（2、4已付款 6已完成 8已取消）
            private int shared_order_type;
            //驾驶证编号（未绑定支付宝为空）
            private String shared_driving_number;
            //证件号码（未绑定支付宝为空）
            private String shared_identity_card;
            //认证名字（未绑定支付宝为空）
            private String shared_real_name;

            /**
             * certify_id, certify_one and certify_two are independent ints; no rule here ties them
             * to autonym, shared_certify or owner_certify.
             */
            private int certify_id;
            private int certify_one;
            private int certify_two;

            /**
             * Serializing a UserBean writes this list, so both the List implementation and
             * CommonAddressBean must be serializable whenever the list is non-empty, or writing
             * fails with NotSerializableException.
             */
            private List<CommonAddressBean> common_address;
            //钱包余额
            private double balance;
            private int mycoupon_num;

            /**
             * Another certification int with no logic around it; it defaults to 0 and takes any
             * value a setter passes.
             */
            private int owner_certify;

            public int getAge() {
                return age;
            }

            public String getAli_nickname() {
                return ali_nickname;
            }

            public String getAli_userid() {
                return ali_userid;
            }

            public int getAutonym() {
                return autonym;
            }

            public String getAvatar() {
                return avatar;
            }

            /**
             * Returns a double, whereas TransactionRecordBean keeps balances as strings; binary
             * floating point cannot hold most decimal fractions exactly, so 0.1 + 0.2 gives
             * 0.30000000000000004 and display code should round or format it.
             */
            public double getBalance() {
                return balance;
            }

            public int getCertify_id() {
                return certify_id;
            }

            public int getCertify_one() {
                return certify_one;
            }

            public int getCertify_two() {
                return certify_two;
            }

            public int getComment_count() {
                return comment_count;
            }

            public String getComment_goodrate() {
                return comment_goodrate;
            }

            /**
             * Returns the stored list itself, which may be null; callers that add or remove
             * entries modify this profile's list.
             */
            public List<CommonAddressBean> getCommon_address() {
                return common_address;
            }

            public int getCreated_at() {
                return created_at;
            }

            public int getCredit() {
                return credit;
            }

            public String getDecade() {
                return decade;
            }

            public int getGender() {
                return gender;
            }

            public int getGrade() {
                return grade;
            }

            public String getHobby() {
                return hobby;
            }

            public String getHometown() {
                return hometown;
            }

            public int getId() {
                return id;
            }

            public String getIdentity_card() {
                return identity_card;
            }

            public String getMobile_phone() {
                return mobile_phone;
            }

            public int getMycoupon_num() {
                return mycoupon_num;
            }

            public String getNickname() {
                return nickname;
            }

            public int getOwner_certify() {
                return owner_certify;
            }

            public int getPay_certification() {
                return pay_certification;
            }

            public String getProfession() {
                return profession;
            }

            public String getReal_name() {
                return real_name;
            }

            public int getShared_certify() {
                return shared_certify;
            }

            public int getShared_certify_pay_state() {
                return shared_certify_pay_state;
            }

            public int getShared_certify_zm_state() {
                return shared_certify_zm_state;
            }

            public String getShared_driving_number() {
                return shared_driving_number;
            }

            public int getShared_free_appointment_count() {
                return shared_free_appointment_count;
            }

            public String getShared_identity_card() {
                return shared_identity_card;
            }

            public int getShared_is_recharge_appointment() {
                return shared_is_recharge_appointment;
            }

            public int getShared_order_id() {
                return shared_order_id;
            }

            public int getShared_order_state() {
                return shared_order_state;
            }

            public int getShared_order_type() {
                return shared_order_type;
            }

            public String getShared_real_name() {
                return shared_real_name;
            }

            public String getSignature() {
                return signature;
            }

            public String getWx_nickname() {
                return wx_nickname;
            }

            /**
             * Returns the empty-string default until a setter runs, so an empty check rather than
             * a null check detects an unset value; after setWx_openid(null) both checks are
             * needed.
             */
            public String getWx_openid() {
                return wx_openid;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public void setAli_nickname(String ali_nickname) {
                this.ali_nickname = ali_nickname;
            }

            public void setAli_userid(String ali_userid) {
                this.ali_userid = ali_userid;
            }

            public void setAutonym(int autonym) {
                this.autonym = autonym;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            /**
             * Accepts any double, including negative values or NaN, with no rounding.
             */
            public void setBalance(double balance) {
                this.balance = balance;
            }

            public void setCertify_id(int certify_id) {
                this.certify_id = certify_id;
            }

            public void setCertify_one(int certify_one) {
                this.certify_one = certify_one;
            }

            public void setCertify_two(int certify_two) {
                this.certify_two = certify_two;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }

            public void setComment_goodrate(String comment_goodrate) {
                this.comment_goodrate = comment_goodrate;
            }

            /**
             * Stores the caller's list reference rather than a copy, so later changes to that list
             * show through this profile.
             */
            public void setCommon_address(List<CommonAddressBean> common_address) {
                this.common_address = common_address;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public void setCredit(int credit) {
                this.credit = credit;
            }

            public void setDecade(String decade) {
                this.decade = decade;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public void setHobby(String hobby) {
                this.hobby = hobby;
            }

            public void setHometown(String hometown) {
                this.hometown = hometown;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIdentity_card(String identity_card) {
                this.identity_card = identity_card;
            }

            public void setMobile_phone(String mobile_phone) {
                this.mobile_phone = mobile_phone;
            }

            public void setMycoupon_num(int mycoupon_num) {
                this.mycoupon_num = mycoupon_num;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setOwner_certify(int owner_certify) {
                this.owner_certify = owner_certify;
            }

            public void setPay_certification(int pay_certification) {
                this.pay_certification = pay_certification;
            }

            public void setProfession(String profession) {
                this.profession = profession;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            /**
             * Any int is accepted; values outside the codes listed in the field note are stored as
             * is.
             */
            public void setShared_certify(int shared_certify) {
                this.shared_certify = shared_certify;
            }

            public void setShared_certify_pay_state(int shared_certify_pay_state) {
                this.shared_certify_pay_state = shared_certify_pay_state;
            }

            public void setShared_certify_zm_state(int shared_certify_zm_state) {
                this.shared_certify_zm_state = shared_certify_zm_state;
            }

            public void setShared_driving_number(String shared_driving_number) {
                this.shared_driving_number = shared_driving_number;
            }

            public void setShared_free_appointment_count(int shared_free_appointment_count) {
                this.shared_free_appointment_count = shared_free_appointment_count;
            }

            public void setShared_identity_card(String shared_identity_card) {
                this.shared_identity_card = shared_identity_card;
            }

            public void setShared_is_recharge_appointment(int shared_is_recharge_appointment) {
                this.shared_is_recharge_appointment = shared_is_recharge_appointment;
            }

            public void setShared_order_id(int shared_order_id) {
                this.shared_order_id = shared_order_id;
            }

            public void setShared_order_state(int shared_order_state) {
                this.shared_order_state = shared_order_state;
            }

            public void setShared_order_type(int shared_order_type) {
                this.shared_order_type = shared_order_type;
            }

            public void setShared_real_name(String shared_real_name) {
                this.shared_real_name = shared_real_name;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public void setWx_nickname(String wx_nickname) {
                this.wx_nickname = wx_nickname;
            }

            /**
             * Accepts null, which replaces the empty-string default given at declaration;
             * setAli_userid behaves the same for ali_userid.
             */
            public void setWx_openid(String wx_openid) {
                this.wx_openid = wx_openid;
            }
        }
    }
}
