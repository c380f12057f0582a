/*
 * Carries an address with its city code, timestamp, distance and duration texts, and double
 * coordinates, and renders them all through toString.
 */
package cn.seldenor.yueyun.expressbus.model.bean;

public class JedisBean {

    public String timestamp;
    public String cityCode;
    public String address;
    public String tvDistance;
    public String tvDuration;

    public double lat;
    public double lon;

    @Override
    public String toString() {
        // Fields print in alphabetical order, not declaration order. Strings are wrapped in single
        // quotes and a null one prints as 'null', while lat and lon print bare.
        return "JedisBean{" +
                "address='" + address + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", lat=" + lat +
                ", lon=" + lon +
                ", timestamp='" + timestamp + '\'' +
                ", tvDistance='" + tvDistance + '\'' +
                ", tvDuration='" + tvDuration + '\'' +
                '}';
    }
}
