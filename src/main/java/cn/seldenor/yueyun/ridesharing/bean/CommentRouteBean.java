/*
 * Holds one route, as start and end addresses, a time string and an integer type, together with a
 * list of matching driver entries. Each driver entry has its own addresses, time, avatar, name,
 * car note, match rate and sex code. Unlike the other response beans it does not extend BaseBean,
 * so it has no status of its own. Values are only stored and returned; nothing is parsed or
 * validated.
 */
package cn.seldenor.yueyun.ridesharing.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Fields other than driver have package access, so classes in this package can set them directly
 * and bypass the setters.
 */
public class CommentRouteBean implements Serializable {
    String startAddress;
    String endAddress;
    /**
     * Time is free text here; no format is imposed.
     */
    String time;
    int type;
    /**
     * May be null or empty; callers iterating it must handle both.
     */
    private List<KuaichesBean> driver;

    public List<KuaichesBean> getDriver() {
        return driver;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setDriver(List<KuaichesBean> driver) {
        this.driver = driver;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class KuaichesBean implements Serializable {
        String carRemark;
        String driverAvator;
        String driverName;
        String driverTime;
        String driverendAddress;
        String driverstartAddress;
        /**
         * The match rate is a string, so any percentage or number must be parsed by the reader.
         */
        String matchingRate;
        /**
         * Integer sex code; an unset value reads as 0.
         */
        int sex;

        public String getCarRemark() {
            return carRemark;
        }

        public String getDriverAvator() {
            return driverAvator;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getDriverTime() {
            return driverTime;
        }

        public String getDriverendAddress() {
            return driverendAddress;
        }

        public String getDriverstartAddress() {
            return driverstartAddress;
        }

        public String getMatchingRate() {
            return matchingRate;
        }

        public int getSex() {
            return sex;
        }

        public void setCarRemark(String carRemark) {
            this.carRemark = carRemark;
        }

        public void setDriverAvator(String driverAvator) {
            this.driverAvator = driverAvator;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public void setDriverTime(String driverTime) {
            this.driverTime = driverTime;
        }

        public void setDriverendAddress(String driverendAddress) {
            this.driverendAddress = driverendAddress;
        }

        public void setDriverstartAddress(String driverstartAddress) {
            this.driverstartAddress = driverstartAddress;
        }

        public void setMatchingRate(String matchingRate) {
            this.matchingRate = matchingRate;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
