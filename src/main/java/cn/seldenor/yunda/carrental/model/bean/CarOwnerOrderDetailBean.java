/*
 * Holds one order's detail under a private data object reached through getData and setData, with
 * getter and setter pairs for each field of the nested DataBean. Money amounts, dates, times and
 * coordinates are all kept as raw text, so any arithmetic, ordering or mapping needs parsing by
 * the caller; int fields such as state and pay_status read 0 when never set. The class stores
 * values only: no totals are derived, and setters accept null or empty input unchanged.
 */
package cn.seldenor.yunda.carrental.model.bean;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class CarOwnerOrderDetailBean extends BaseBean {


    /**
     * Null until setData is called, so getData() on an unfilled bean returns null and chained
     * calls such as getData().getState() throw NullPointerException.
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
         * amount, car_price, total_price, fees and the two price fields below are separate
         * strings; nothing here checks that they add up, so a display that sums them must parse
         * each and handle null or non-numeric text.
         */
        private String amount;

        private String nickname;
        private String user_name;
        /**
         * An int, so a missing score and a score of 0 look the same to callers.
         */
        private int zm_score;
        private String avatar;
        private String mobile;
        /**
         * state and pay_status are raw ints with no enum or range check here; whatever number is
         * set is returned unchanged.
         */
        private int state;
        private int order_id;
        /**
         * Date and time are split into separate string pairs for start and end; combining them
         * into one instant is left to the caller, who must parse both parts.
         */
        private String start_date;
        private String start_time;
        private String end_date;
        private String end_time;
        private String order_sn;
        /**
         * Two location sets are kept: pick_* and jiaoche_address with jiao_che_*; the address
         * field lacks the underscores its coordinates have, so the getter names differ too
         * (getJiaoche_address versus getJiao_che_lat).
         */
        private String pick_address;
        private String pick_lat;
        private String pick_lng;
        private String jiaoche_address;
        private String jiao_che_lat;
        private String jiao_che_lng;
        private String car_price;

        private String total_price;
        private String car_model;
        private String fees;

        /**
         * The setter stores the caller's list reference and the getter returns it, so changes to
         * that list after setCar_images show through this bean.
         */
        private List<String> car_images;

        private int pay_status;
        private int zuo_wei_shu;
        private String bian_su_xiang;


        /**
         * coupon_id reads 0 when unset, which cannot be told apart from an id of 0; coupon_name is
         * null in the same case.
         */
        private int coupon_id;
        private String coupon_name;   //优惠券
        private String weizhang_price;      //违章费
        private String platform_price;      //平台收取


        /**
         * Typed Object, so any value may be stored; callers must check its runtime type before
         * casting.
         */
        private Object reply;

        private String pai_liang;

        private String plate_number;


        /**
         * Getters below return the stored value as is, with no default substitution, so String
         * getters may return null.
         */
        public String getAmount() {
            return amount;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBian_su_xiang() {
            return bian_su_xiang;
        }

        public List<String> getCar_images() {
            return car_images;
        }

        public String getCar_model() {
            return car_model;
        }

        public String getCar_price() {
            return car_price;
        }

        public int getCoupon_id() {
            return coupon_id;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getFees() {
            return fees;
        }

        public String getJiao_che_lat() {
            return jiao_che_lat;
        }

        public String getJiao_che_lng() {
            return jiao_che_lng;
        }

        public String getJiaoche_address() {
            return jiaoche_address;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getPai_liang() {
            return pai_liang;
        }

        public int getPay_status() {
            return pay_status;
        }

        public String getPick_address() {
            return pick_address;
        }

        public String getPick_lat() {
            return pick_lat;
        }

        public String getPick_lng() {
            return pick_lng;
        }

        public String getPlate_number() {
            return plate_number;
        }

        public String getPlatform_price() {
            return platform_price;
        }

        public Object getReply() {
            return reply;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getStart_time() {
            return start_time;
        }

        public int getState() {
            return state;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getWeizhang_price() {
            return weizhang_price;
        }

        public int getZm_score() {
            return zm_score;
        }

        public int getZuo_wei_shu() {
            return zuo_wei_shu;
        }

        /**
         * Setters below assign without validation or copying; passing null clears the field.
         */
        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBian_su_xiang(String bian_su_xiang) {
            this.bian_su_xiang = bian_su_xiang;
        }

        public void setCar_images(List<String> car_images) {
            this.car_images = car_images;
        }

        public void setCar_model(String car_model) {
            this.car_model = car_model;
        }

        public void setCar_price(String car_price) {
            this.car_price = car_price;
        }

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setFees(String fees) {
            this.fees = fees;
        }

        public void setJiao_che_lat(String jiao_che_lat) {
            this.jiao_che_lat = jiao_che_lat;
        }

        public void setJiao_che_lng(String jiao_che_lng) {
            this.jiao_che_lng = jiao_che_lng;
        }

        public void setJiaoche_address(String jiaoche_address) {
            this.jiaoche_address = jiaoche_address;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setPai_liang(String pai_liang) {
            this.pai_liang = pai_liang;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public void setPick_address(String pick_address) {
            this.pick_address = pick_address;
        }

        public void setPick_lat(String pick_lat) {
            this.pick_lat = pick_lat;
        }

        public void setPick_lng(String pick_lng) {
            this.pick_lng = pick_lng;
        }

        public void setPlate_number(String plate_number) {
            this.plate_number = plate_number;
        }

        public void setPlatform_price(String platform_price) {
            this.platform_price = platform_price;
        }

        public void setReply(Object reply) {
            this.reply = reply;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setWeizhang_price(String weizhang_price) {
            this.weizhang_price = weizhang_price;
        }

        public void setZm_score(int zm_score) {
            this.zm_score = zm_score;
        }

        public void setZuo_wei_shu(int zuo_wei_shu) {
            this.zuo_wei_shu = zuo_wei_shu;
        }
    }


}
