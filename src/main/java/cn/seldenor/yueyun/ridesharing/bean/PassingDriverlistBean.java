/*
 * Flat record of one entry in PassingDriverBean's stroke list, holding identity and profile
 * fields, car fields, and origin and destination data. Each side is split into name, city,
 * district, coordinates and a distance, alongside a start time, seat count and similarity. It
 * extends only Object and implements Serializable without a serialVersionUID, so adding or
 * renaming a field changes the computed one. Several types differ from the matching fields in
 * PublishStrokeInfoBean, so values moved between the two need conversion.
 */
package cn.seldenor.yueyun.ridesharing.bean;

import java.io.Serializable;

public class PassingDriverlistBean implements Serializable {
    /**
     * id and user_id are separate ints; both read 0 when never set.
     */
    private int id;
    private int user_id;
    private String avatar;
    private String nickname;
    /**
     * Called mobile here but mobile_phone in the home page user beans.
     */
    private String mobile;
    private int gender;
    private int credit;
    private String decade;
    private String car_color;
    private String car_version;
    private int order_num;
    /**
     * origin_* and destination_* fields come in matching sets: name, city, district, lat, lon and
     * distance.
     */
    private String origin;
    private String origin_city;
    private String origin_district;
    /**
     * Coordinates are Strings here but doubles in PublishStrokeInfoBean, so math on them needs
     * Double.parseDouble, which throws NumberFormatException on malformed text and
     * NullPointerException on null.
     */
    private String origin_lat;
    private String origin_lon;
    /**
     * The setter stores any int, negative values included, and an unset distance reads 0.
     */
    private int origin_distance;
    private String destination;
    private String destination_city;
    private String destination_district;
    private String destination_lat;
    private String destination_lon;
    private int destination_distance;
    /**
     * A long here but a String startTime in PublishStrokeInfoBean; this class fixes no unit or
     * format, so converting between them needs the caller's own rule.
     */
    private long start_time;
    /**
     * The setter accepts any int, and an unset count reads 0.
     */
    private int seat_num;
    /**
     * Kept as a String, so sorting by it as text compares character by character and "9" sorts
     * after "10"; parse it first for numeric order.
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

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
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

    public String getOrigin_lat() {
        return origin_lat;
    }

    public void setOrigin_lat(String origin_lat) {
        this.origin_lat = origin_lat;
    }

    public String getOrigin_lon() {
        return origin_lon;
    }

    public void setOrigin_lon(String origin_lon) {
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

    public String getDestination_lat() {
        return destination_lat;
    }

    public void setDestination_lat(String destination_lat) {
        this.destination_lat = destination_lat;
    }

    public String getDestination_lon() {
        return destination_lon;
    }

    public void setDestination_lon(String destination_lon) {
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

    public int getSeat_num() {
        return seat_num;
    }

    public void setSeat_num(int seat_num) {
        this.seat_num = seat_num;
    }

    public String getSimilarity() {
        return similarity;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }
}
