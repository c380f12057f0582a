/*
 * Wraps a single car's details in a data field on top of BaseBean, with the car's values in the
 * nested DataBean and its coordinates one level further down in LocationBean. Readers call
 * getData(), then its getters, then getLocation().getLat() or getLng(), and data and location are
 * both null until set, so each step can yield null. DataBean and LocationBean implement
 * Serializable, which lets a DataBean be written out with Java serialization.
 */
package cn.seldenor.share.newenergy.data.bean;

import java.io.Serializable;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 车辆信息
 *
 */
public class DeviceCarInfoBean extends BaseBean {

    /**
     * Stays null until setData is called, because nothing in this class creates a default value.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{

        private String device_id;
        private String plate_number;
        private double distance;
        private String  model;
        private String  address;
        /**
         * Energy and life_mileage are Strings while distance is a double, so only distance can be
         * used in arithmetic without parsing.
         */
        private String  dump_energy;
        /**
         * Unlike CarInfoBean, this class keeps its coordinates in a nested object rather than in
         * flat fields, so copying values between the two needs a non-null getLocation() first.
         */
        private LocationBean location;
        private String floor;
        private String remark;
        private String street_number;
        private String life_mileage;

        public String getAddress() {
            return address;
        }

        public String getDevice_id() {
            return device_id;
        }

        public double getDistance() {
            return distance;
        }

        public String getDump_energy() {
            return dump_energy;
        }

        public String getFloor() {
            return floor;
        }

        public String getLife_mileage() {
            return life_mileage;
        }

        public LocationBean getLocation() {
            return location;
        }

        public String getModel() {
            return model;
        }

        public String getPlate_number() {
            return plate_number;
        }

        public String getRemark() {
            return remark;
        }

        public String getStreet_number() {
            return street_number;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setDump_energy(String dump_energy) {
            this.dump_energy = dump_energy;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public void setLife_mileage(String life_mileage) {
            this.life_mileage = life_mileage;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setPlate_number(String plate_number) {
            this.plate_number = plate_number;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStreet_number(String street_number) {
            this.street_number = street_number;
        }

        /**
         * Must stay Serializable, because DataBean holds it in a field and Java serialization of a
         * DataBean fails when a value reachable from its fields is not serializable.
         */
        public static class LocationBean implements Serializable{

            private double lat;
            private double lng;

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }
        }
    }
}
