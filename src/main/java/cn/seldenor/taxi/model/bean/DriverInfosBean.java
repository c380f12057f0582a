/*
 * Holds the driver-information response as plain get/set data. The outer bean wraps one DataBean,
 * which groups an origin place, a destination place, the assigned driver's details, and the order
 * and stroke status codes. No method computes or checks anything: each getter returns exactly what
 * the matching setter last stored, so every rule about these values lives in the code that fills
 * and reads them. Until a setter runs, object fields read as null and int fields read as 0, and
 * callers must tell those defaults apart from real values themselves.
 */
package cn.seldenor.taxi.model.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class DriverInfosBean extends BaseBean {

    /**
     * Null until setData is called. Callers reaching into data.getDriver_info() or the place beans
     * must check each level for null, since nothing here creates the nested objects.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer DriverInfosBean instance; the
     * outer bean only references it through data.
     */
    public static class DataBean {

        private DestinationBean destination;
        private DriverInfoBean driver_info;
        /**
         * Status codes are bare ints with no range check or named constants here, so 0 means
         * either a real code of zero or a value that was never set.
         */
        private int order_status;
        private OriginBean origin;
        private int stroke_id;
        private int stroke_status;

        public DestinationBean getDestination() {
            return destination;
        }

        public void setDestination(DestinationBean destination) {
            this.destination = destination;
        }

        public DriverInfoBean getDriver_info() {
            return driver_info;
        }

        public void setDriver_info(DriverInfoBean driver_info) {
            this.driver_info = driver_info;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public OriginBean getOrigin() {
            return origin;
        }

        public void setOrigin(OriginBean origin) {
            this.origin = origin;
        }

        public int getStroke_id() {
            return stroke_id;
        }

        public void setStroke_id(int stroke_id) {
            this.stroke_id = stroke_id;
        }

        public int getStroke_status() {
            return stroke_status;
        }

        public void setStroke_status(int stroke_status) {
            this.stroke_status = stroke_status;
        }

        /**
         * Same three fields as OriginBean, but a separate type, so a destination cannot be passed
         * where an origin is expected without copying field by field.
         */
        public static class DestinationBean {

            private String address;
            /**
             * Coordinates are stored as strings, not numbers; any map or distance code must parse
             * them and handle null or malformed text itself.
             */
            private String lat;
            private String lon;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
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
        }

        /**
         * Driver and car details. Most fields are private with accessors, and the numeric ones
         * read 0 when absent.
         */
        public static class DriverInfoBean {

            private String car_color;
            private int car_id;
            private String car_version;
            private int driver_age;
            private String driver_avatar;
            /**
             * Stored as a String rather than a number, so callers must parse it before any numeric
             * comparison.
             */
            private String driver_comment_goodrate;
            /**
             * An int code with no mapping to a label defined here; its meaning is set by whatever
             * fills and displays it.
             */
            private int driver_gender;
            private String driver_mobile;
            private String driver_real_name;
            private int driver_uid;
            private String license_plate;
            private int order_num;
            private String taxi_enterprise;
            /**
             * Unlike every other field in this class, axb_mobile is public and has no getter or
             * setter, so code reads and writes it directly.
             */
            public String axb_mobile;

            public String getCar_color() {
                return car_color;
            }

            public void setCar_color(String car_color) {
                this.car_color = car_color;
            }

            public int getCar_id() {
                return car_id;
            }

            public void setCar_id(int car_id) {
                this.car_id = car_id;
            }

            public String getCar_version() {
                return car_version;
            }

            public void setCar_version(String car_version) {
                this.car_version = car_version;
            }

            public int getDriver_age() {
                return driver_age;
            }

            public void setDriver_age(int driver_age) {
                this.driver_age = driver_age;
            }

            public String getDriver_avatar() {
                return driver_avatar;
            }

            public void setDriver_avatar(String driver_avatar) {
                this.driver_avatar = driver_avatar;
            }

            public String getDriver_comment_goodrate() {
                return driver_comment_goodrate;
            }

            public void setDriver_comment_goodrate(String driver_comment_goodrate) {
                this.driver_comment_goodrate = driver_comment_goodrate;
            }

            public int getDriver_gender() {
                return driver_gender;
            }

            public void setDriver_gender(int driver_gender) {
                this.driver_gender = driver_gender;
            }

            public String getDriver_mobile() {
                return driver_mobile;
            }

            public void setDriver_mobile(String driver_mobile) {
                this.driver_mobile = driver_mobile;
            }

            public String getDriver_real_name() {
                return driver_real_name;
            }

            public void setDriver_real_name(String driver_real_name) {
                this.driver_real_name = driver_real_name;
            }

            public int getDriver_uid() {
                return driver_uid;
            }

            public void setDriver_uid(int driver_uid) {
                this.driver_uid = driver_uid;
            }

            public String getLicense_plate() {
                return license_plate;
            }

            public void setLicense_plate(String license_plate) {
                this.license_plate = license_plate;
            }

            public int getOrder_num() {
                return order_num;
            }

            public void setOrder_num(int order_num) {
                this.order_num = order_num;
            }

            public String getTaxi_enterprise() {
                return taxi_enterprise;
            }

            public void setTaxi_enterprise(String taxi_enterprise) {
                this.taxi_enterprise = taxi_enterprise;
            }
        }

        /**
         * Start place, shaped like DestinationBean; lat and lon are likewise kept as strings.
         */
        public static class OriginBean {

            private String address;
            private String lat;
            private String lon;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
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
        }
    }
}
