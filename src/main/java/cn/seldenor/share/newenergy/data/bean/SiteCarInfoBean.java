/*
 * Holds one site's data: its address, street number, distance, a latitude and longitude pair, and
 * a list of devices whose details are all strings. A top-level holder extends BaseBean and wraps a
 * single DataBean, which nests LocationBean and DeviceInfoBean. Every class here only stores
 * values through getters and setters and has no logic of its own.
 */
package cn.seldenor.share.newenergy.data.bean;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class SiteCarInfoBean extends BaseBean {

    /**
     * Null until setData is called; getData returns this same object, so callers change it in
     * place.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Object fields (address, location, street_number, device_info) stay null until set, while
     * distance defaults to 0.0, so a missing distance reads the same as a real zero.
     */
    public static class DataBean {

        private String address;
        private double distance;
        private LocationBean location;
        private String street_number;
        private List<DeviceInfoBean> device_info;

        public String getAddress() {
            return address;
        }

        /**
         * Returns the stored list itself, not a copy, and null when it was never set, so check
         * before iterating.
         */
        public List<DeviceInfoBean> getDevice_info() {
            return device_info;
        }

        public double getDistance() {
            return distance;
        }

        public LocationBean getLocation() {
            return location;
        }

        public String getStreet_number() {
            return street_number;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setDevice_info(List<DeviceInfoBean> device_info) {
            this.device_info = device_info;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }

        public void setStreet_number(String street_number) {
            this.street_number = street_number;
        }

        /**
         * Both coordinates are doubles that default to 0.0, so an unset location reads as lat 0,
         * lng 0 instead of failing.
         */
        public static class LocationBean {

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


        /**
         * Every device field is a String even where a number is likely, so callers must parse it;
         * Integer.parseInt on dump_energy throws NumberFormatException for null, "" or a decimal
         * such as "85.5".
         */
        public static class DeviceInfoBean {

            private String device_id;
            private String plate_number;
            private String model;
            private String floor;
            private String remark;
            private String life_mileage;
            private String dump_energy;

            public String getDevice_id() {
                return device_id;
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

            public String getModel() {
                return model;
            }

            public String getPlate_number() {
                return plate_number;
            }

            public String getRemark() {
                return remark;
            }

            public void setDevice_id(String device_id) {
                this.device_id = device_id;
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

            public void setModel(String model) {
                this.model = model;
            }

            public void setPlate_number(String plate_number) {
                this.plate_number = plate_number;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
