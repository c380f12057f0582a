/*
 * Holds a list of devices as nested plain objects: the top object wraps a DataBean whose devices
 * list contains DevicesBean entries, and each entry exposes its fields only through getters and
 * setters. Nothing is computed; every getter returns what the matching setter last stored.
 * Reference fields are null and numeric fields are 0 until set, so callers check data and devices
 * before iterating.
 */
package cn.seldenor.yunda.carrental.model.bean;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class IndexBean extends BaseBean {

    /**
     * Null until setData runs; the getter returns that stored instance itself.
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
         * setDevices stores the caller's list rather than a copy, so edits made to that list
         * afterwards are visible through getDevices, and a null passed in is kept as null.
         */
        private List<DevicesBean> devices;

        public List<DevicesBean> getDevices() {
            return devices;
        }

        public void setDevices(List<DevicesBean> devices) {
            this.devices = devices;
        }

        /**
         * One device entry with two kinds of coordinates: lat and lng are doubles that default to
         * 0.0, while jiao_che_lat and jiao_che_lng are Strings that must be parsed before any
         * arithmetic.
         */
        public static class DevicesBean {

            private String address;
            private String car_model;
            /**
             * certify_state, register_state and state are plain ints whose setters do no range
             * check, so any value is accepted and an unset one reads as 0.
             */
            private int certify_state;
            private String che_liang_yan_se;
            /**
             * device_id is a String here, but the owner car list row declares the same name as
             * Object, so code moving values between the two types needs a conversion.
             */
            private String device_id;
            private String device_sn;
            private String device_type;
            private int id;
            private String jiao_che_address;
            private String jiao_che_lat;
            private String jiao_che_lng;
            private double lat;
            private double lng;
            private String plate_number;
            private int register_state;
            private int state;
            private int zuo_wei_shu;
            /**
             * Kept as the list handed to setCar_images; it is typed List<String>, unlike the
             * List<?> used for the same name in the owner car list row.
             */
            private List<String> car_images;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCar_model() {
                return car_model;
            }

            public void setCar_model(String car_model) {
                this.car_model = car_model;
            }

            public int getCertify_state() {
                return certify_state;
            }

            public void setCertify_state(int certify_state) {
                this.certify_state = certify_state;
            }

            public String getChe_liang_yan_se() {
                return che_liang_yan_se;
            }

            public void setChe_liang_yan_se(String che_liang_yan_se) {
                this.che_liang_yan_se = che_liang_yan_se;
            }

            public String getDevice_id() {
                return device_id;
            }

            public void setDevice_id(String device_id) {
                this.device_id = device_id;
            }

            public String getDevice_sn() {
                return device_sn;
            }

            public void setDevice_sn(String device_sn) {
                this.device_sn = device_sn;
            }

            public String getDevice_type() {
                return device_type;
            }

            public void setDevice_type(String device_type) {
                this.device_type = device_type;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getJiao_che_address() {
                return jiao_che_address;
            }

            public void setJiao_che_address(String jiao_che_address) {
                this.jiao_che_address = jiao_che_address;
            }

            public String getJiao_che_lat() {
                return jiao_che_lat;
            }

            public void setJiao_che_lat(String jiao_che_lat) {
                this.jiao_che_lat = jiao_che_lat;
            }

            public String getJiao_che_lng() {
                return jiao_che_lng;
            }

            public void setJiao_che_lng(String jiao_che_lng) {
                this.jiao_che_lng = jiao_che_lng;
            }

            /**
             * Returns 0.0 when lat was never set, and 0.0 is a valid coordinate, so this value
             * alone cannot show whether a position was stored.
             */
            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            public String getPlate_number() {
                return plate_number;
            }

            public void setPlate_number(String plate_number) {
                this.plate_number = plate_number;
            }

            public int getRegister_state() {
                return register_state;
            }

            public void setRegister_state(int register_state) {
                this.register_state = register_state;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getZuo_wei_shu() {
                return zuo_wei_shu;
            }

            public void setZuo_wei_shu(int zuo_wei_shu) {
                this.zuo_wei_shu = zuo_wei_shu;
            }

            /**
             * Returns the stored list reference itself, or null; adding to it changes this
             * device's images directly.
             */
            public List<String> getCar_images() {
                return car_images;
            }

            public void setCar_images(List<String> car_images) {
                this.car_images = car_images;
            }
        }
    }
}
