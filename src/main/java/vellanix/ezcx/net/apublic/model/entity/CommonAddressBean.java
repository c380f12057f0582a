/*
 * Saved address entry: a place name, a code telling home from office, city, district, region codes
 * and coordinates.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 常用地址（家 / 公司）
 */
public class CommonAddressBean {

    /**
     * address : 地址名称
     * address_code : 0 家，1 公司
     * city : 城市
     * city_code : 城市编码
     * district : 区县
     * lat : 纬度
     * lon : 经度
     * adCode : 区域编码
     */
    private String address;
    /**
     * An int, so an entry never given a code reads 0, the same value as home.
     */
    private int address_code;
    private String city;
    private String city_code;
    private String district;
    /**
     * Latitude and longitude are kept as strings, so callers must parse them before using them as
     * numbers.
     */
    private String lat;
    private String lon;
    /**
     * adCode is a separate region code held next to city_code, both as text.
     */
    private String adCode;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAddress_code() {
        return address_code;
    }

    public void setAddress_code(int address_code) {
        this.address_code = address_code;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
