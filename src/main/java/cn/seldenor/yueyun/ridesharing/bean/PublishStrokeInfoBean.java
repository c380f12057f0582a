/*
 * Mutable holder with a getter and setter for every field and no validation, so each field takes
 * whatever the caller sets, and unset ones read 0, 0.0 or null. Origin and destination each come
 * as a name, city, city code, district, double coordinates and an adcode. Most fields are
 * camelCase, but origin_adcode, destination_adcode and is_inform use snake_case, and their
 * accessors keep the underscore. toString is the only method with logic and prints a subset of the
 * fields.
 */
package cn.seldenor.yueyun.ridesharing.bean;

import java.io.Serializable;

/**
 * 发布行程时填写的行程信息
 */
public class PublishStrokeInfoBean implements Serializable {
    /**
     * Reads 0 when never set; nothing here marks whether a 0 means no id has been assigned yet.
     */
    private int strokeId;
    private int isTransregional;
    /**
     * startTime and latestTime are Strings with no format check, so any text is stored;
     * PassingDriverlistBean holds its start time as a long.
     */
    private String startTime;
    private String latestTime;
    private String origin;
    private String originCity;
    private String originCityCode;
    private String originDistrict;
    /**
     * Doubles default to 0.0, so an unset coordinate reads as latitude 0, longitude 0 rather than
     * null, and a missing point can't be detected from the value alone.
     */
    private double originLat;
    private double originLon;
    private String origin_adcode;
    private String destination;
    private String destinationCity;
    private String destinationCityCode;
    private String destinationDistrict;
    private double destinationLat;
    private double destinationLon;
    private String destination_adcode;
    private int seatNum;
    /**
     * isTransregional, isPooling, isChange and is_inform are ints rather than booleans, so any
     * value is stored and an unset one reads 0.
     */
    private int isPooling;
    /**
     * price and thankFee are Strings while tollFee is an int, so combining them means parsing the
     * first two.
     */
    private String price;
    private String remark;
    private String thankFee;
    private int isChange;
    private String changeName;
    private String changeMobile;
    private int is_inform;
    private int tollFee;
    /**
     * An int that reads 0 when no coupon id was set.
     */
    private int couponId;

    public int getStrokeId() {
        return strokeId;
    }

    public void setStrokeId(int strokeId) {
        this.strokeId = strokeId;
    }

    public int getIsTransregional() {
        return isTransregional;
    }

    public void setIsTransregional(int isTransregional) {
        this.isTransregional = isTransregional;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOriginCity() {
        return originCity;
    }

    public void setOriginCity(String originCity) {
        this.originCity = originCity;
    }

    public String getOriginCityCode() {
        return originCityCode;
    }

    public void setOriginCityCode(String originCityCode) {
        this.originCityCode = originCityCode;
    }

    public String getOriginDistrict() {
        return originDistrict;
    }

    public void setOriginDistrict(String originDistrict) {
        this.originDistrict = originDistrict;
    }

    public double getOriginLat() {
        return originLat;
    }

    public void setOriginLat(double originLat) {
        this.originLat = originLat;
    }

    public double getOriginLon() {
        return originLon;
    }

    public void setOriginLon(double originLon) {
        this.originLon = originLon;
    }

    public String getOrigin_adcode() {
        return origin_adcode;
    }

    public void setOrigin_adcode(String origin_adcode) {
        this.origin_adcode = origin_adcode;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public void setDestinationCity(String destinationCity) {
        this.destinationCity = destinationCity;
    }

    public String getDestinationCityCode() {
        return destinationCityCode;
    }

    public void setDestinationCityCode(String destinationCityCode) {
        this.destinationCityCode = destinationCityCode;
    }

    public String getDestinationDistrict() {
        return destinationDistrict;
    }

    public void setDestinationDistrict(String destinationDistrict) {
        this.destinationDistrict = destinationDistrict;
    }

    public double getDestinationLat() {
        return destinationLat;
    }

    public void setDestinationLat(double destinationLat) {
        this.destinationLat = destinationLat;
    }

    public double getDestinationLon() {
        return destinationLon;
    }

    public void setDestinationLon(double destinationLon) {
        this.destinationLon = destinationLon;
    }

    public String getDestination_adcode() {
        return destination_adcode;
    }

    public void setDestination_adcode(String destination_adcode) {
        this.destination_adcode = destination_adcode;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public int getIsPooling() {
        return isPooling;
    }

    public void setIsPooling(int isPooling) {
        this.isPooling = isPooling;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getThankFee() {
        return thankFee;
    }

    public void setThankFee(String thankFee) {
        this.thankFee = thankFee;
    }

    public int getIsChange() {
        return isChange;
    }

    public void setIsChange(int isChange) {
        this.isChange = isChange;
    }

    public String getChangeName() {
        return changeName;
    }

    public void setChangeName(String changeName) {
        this.changeName = changeName;
    }

    public String getChangeMobile() {
        return changeMobile;
    }

    public void setChangeMobile(String changeMobile) {
        this.changeMobile = changeMobile;
    }

    public int getIs_inform() {
        return is_inform;
    }

    public void setIs_inform(int is_inform) {
        this.is_inform = is_inform;
    }

    public int getTollFee() {
        return tollFee;
    }

    public void setTollFee(int tollFee) {
        this.tollFee = tollFee;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so null Strings print as "null" instead of
        // throwing, and each place name is followed by its city code in parentheses: origin "A"
        // with originCityCode "010" gives origin=A(010). Left out are isTransregional, both
        // cities, districts, coordinates and adcodes, changeName, changeMobile and is_inform, so
        // log output alone won't show them.
        return "PublishStrokeInfoBean{strokeId=" + strokeId + ", startTime=" + startTime + ", latestTime=" + latestTime
                + ", origin=" + origin + "(" + originCityCode + "), destination=" + destination + "(" + destinationCityCode
                + "), seatNum=" + seatNum + ", isPooling=" + isPooling + ", price=" + price + ", remark=" + remark
                + ", thankFee=" + thankFee + ", isChange=" + isChange + ", tollFee=" + tollFee + ", couponId=" + couponId + "}";
    }
}
