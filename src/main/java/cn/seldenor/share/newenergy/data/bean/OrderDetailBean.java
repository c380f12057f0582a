/*
 * Describes one order in full through a data field on top of BaseBean: who placed it, its state
 * and payment, pick-up and return times and places, the car used with its Bluetooth details,
 * energy and mileage readings, and a route as a list of points. The nested DataBean carries every
 * value and exposes each one only through a plain getter and setter pair with no checks, defaults
 * or conversions. Values of similar meaning use mixed types, such as prices held as String in some
 * fields and double in others, so callers must check each field's type before doing arithmetic.
 * DataBean and LatLngBean implement Serializable so a whole order can be written out with Java
 * serialization.
 */
package cn.seldenor.share.newenergy.data.bean;

import java.io.Serializable;
import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class OrderDetailBean extends BaseBean {

    /**
     * Null until setData is called, so callers must null-check getData() before reading any order
     * value.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every int and double field defaults to 0 and every String and List to null until a value is
     * set, so a getter that returns 0 cannot be told apart from an unset field.
     */
    public static class DataBean implements Serializable{

        private int id;
        private int user_id;
        /**
         * type, state, pay_type, pay_status, flameout_state, door_state and location_state are
         * plain int codes, and nothing here limits which values they may take.
         */
        private int type;
        private int state;
        /**
         * pick_car_time, return_car_time, pay_time, created_at and end_time are kept as raw
         * Strings, and no format is parsed or enforced here.
         */
        private String pick_car_time;
        private String return_car_time;
        private String pick_car_address;
        private int pay_type;
        private String remark;
        /**
         * flag_fall_rice, base_price, freedom_price, coupon_value and extra_energy_price are
         * Strings while total_price and price are doubles, so summing across them means parsing
         * the Strings first and handling null or non-numeric text.
         */
        private String flag_fall_rice;
        private int flameout_state;
        private int door_state;
        private String base_price;
        private String freedom_price;
        private double total_price;
        private String coupon_value;
        private int pay_status;
        private String pay_time;
        private String created_at;
        private double price;

        //客户手机上的当前位置
         private String current_address;
         /**
          * This lat and lng pair goes with current_address and is separate from start_location,
          * end_location and path.
          */
         private double lat;
         private double lng;

        private String car_img;
        /**
         * dump_energy is a String while energy and start_energy are ints; they are separate
         * fields, and nothing here keeps them in step.
         */
        private String dump_energy;
        private String end_address;
        /**
         * Holds a coordinate as a list of Doubles rather than as a LatLngBean; nothing here fixes
         * its size or says which element is which, so readers must check the size before indexing.
         */
        private List<Double> end_location;
        private String end_time;
        private int energy;
        private String extra_energy_price;
        private String floor;
        /**
         * life_mileage is an int here, while CarInfoBean and DeviceCarInfoBean keep a field of the
         * same name as a String, so values need converting when copied between them.
         */
        private int life_mileage;
        private List<Double> start_location;
        private String car_model;
        private String plate_number;

        private String device_id;
        /**
         * The three bluetooth fields are stored and returned exactly as given; nothing in this
         * class derives or validates them.
         */
        private String bluetooth_mac;
        private String bluetooth_name;
        private String bluetooth_pass;

        private int over_time;
        /**
         * mileage and start_mileage are ints while total_mileage and use_energy are doubles, and
         * no field here is computed from the others, so a caller that derives a figure such as
         * mileage 1250 minus start_mileage 1200 giving 50 does so outside this class in int
         * arithmetic.
         */
        private int mileage;
        private int start_energy;
        private int start_mileage;
        private int valid_car_id;
        private int return_car_id;
        private double use_energy;
        private double total_mileage;
        private int use_time;
        private int billing_time;
        private String device_type;

        private int location_state;

        /**
         * Each element is one route point; the list is null when never set and may also be empty,
         * so callers must null-check it before iterating.
         */
        private List<LatLngBean> path;

        public String getBase_price() {
            return base_price;
        }

        public int getBilling_time() {
            return billing_time;
        }

        public String getBluetooth_mac() {
            return bluetooth_mac;
        }

        public String getBluetooth_name() {
            return bluetooth_name;
        }

        public String getBluetooth_pass() {
            return bluetooth_pass;
        }

        public String getCar_img() {
            return car_img;
        }

        public String getCar_model() {
            return car_model;
        }

        public String getCoupon_value() {
            return coupon_value;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getCurrent_address() {
            return current_address;
        }

        public String getDevice_id() {
            return device_id;
        }

        public int getDoor_state() {
            return door_state;
        }

        public String getDump_energy() {
            return dump_energy;
        }

        public String getEnd_address() {
            return end_address;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it also change this order's
         * data.
         */
        public List<Double> getEnd_location() {
            return end_location;
        }

        public int getEnergy() {
            return energy;
        }

        public String getExtra_energy_price() {
            return extra_energy_price;
        }

        public String getFlag_fall_rice() {
            return flag_fall_rice;
        }

        public int getFlameout_state() {
            return flameout_state;
        }

        public String getFloor() {
            return floor;
        }

        public String getFreedom_price() {
            return freedom_price;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public int getLocation_state() {
            return location_state;
        }

        public int getLife_mileage() {
            return life_mileage;
        }

        public List<Double> getStart_location() {
            return start_location;
        }

        public int getOver_time() {
            return over_time;
        }

        public int getMileage() {
            return mileage;
        }

        public int getStart_energy() {
            return start_energy;
        }

        public int getStart_mileage() {
            return start_mileage;
        }

        public int getValid_car_id() {
            return valid_car_id;
        }

        public int getReturn_car_id() {
            return return_car_id;
        }

        public double getUse_energy() {
            return use_energy;
        }

        public double getTotal_mileage() {
            return total_mileage;
        }

        public double getTotal_price() {
            return total_price;
        }

        public int getUse_time() {
            return use_time;
        }

        public String getDevice_type() {
            return device_type;
        }

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getType() {
            return type;
        }

        public int getState() {
            return state;
        }

        public String getPick_car_time() {
            return pick_car_time;
        }

        public String getReturn_car_time() {
            return return_car_time;
        }

        public String getPick_car_address() {
            return pick_car_address;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getPay_type() {
            return pay_type;
        }

        public String getPlate_number() {
            return plate_number;
        }

        public String getRemark() {
            return remark;
        }

        public int getPay_status() {
            return pay_status;
        }

        public String getPay_time() {
            return pay_time;
        }

        public double getPrice() {
            return price;
        }

        public List<LatLngBean> getPath() {
            return path;
        }

        public void setBase_price(String base_price) {
            this.base_price = base_price;
        }

        public void setBilling_time(int billing_time) {
            this.billing_time = billing_time;
        }

        public void setBluetooth_mac(String bluetooth_mac) {
            this.bluetooth_mac = bluetooth_mac;
        }

        public void setBluetooth_name(String bluetooth_name) {
            this.bluetooth_name = bluetooth_name;
        }

        public void setBluetooth_pass(String bluetooth_pass) {
            this.bluetooth_pass = bluetooth_pass;
        }

        public void setCar_img(String car_img) {
            this.car_img = car_img;
        }

        public void setCar_model(String car_model) {
            this.car_model = car_model;
        }

        public void setCoupon_value(String coupon_value) {
            this.coupon_value = coupon_value;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setCurrent_address(String current_address) {
            this.current_address = current_address;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public void setDoor_state(int door_state) {
            this.door_state = door_state;
        }

        public void setDump_energy(String dump_energy) {
            this.dump_energy = dump_energy;
        }

        public void setEnd_address(String end_address) {
            this.end_address = end_address;
        }

        /**
         * Stores the caller's list by reference, so later changes to that list show through
         * getEnd_location().
         */
        public void setEnd_location(List<Double> end_location) {
            this.end_location = end_location;
        }

        public void setEnergy(int energy) {
            this.energy = energy;
        }

        public void setExtra_energy_price(String extra_energy_price) {
            this.extra_energy_price = extra_energy_price;
        }

        public void setFlag_fall_rice(String flag_fall_rice) {
            this.flag_fall_rice = flag_fall_rice;
        }

        public void setFlameout_state(int flameout_state) {
            this.flameout_state = flameout_state;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public void setFreedom_price(String freedom_price) {
            this.freedom_price = freedom_price;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLife_mileage(int life_mileage) {
            this.life_mileage = life_mileage;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setLocation_state(int location_state) {
            this.location_state = location_state;
        }

        public void setMileage(int mileage) {
            this.mileage = mileage;
        }

        public void setOver_time(int over_time) {
            this.over_time = over_time;
        }

        public void setReturn_car_id(int return_car_id) {
            this.return_car_id = return_car_id;
        }

        public void setStart_energy(int start_energy) {
            this.start_energy = start_energy;
        }

        public void setStart_location(List<Double> start_location) {
            this.start_location = start_location;
        }

        public void setStart_mileage(int start_mileage) {
            this.start_mileage = start_mileage;
        }

        public void setTotal_mileage(double total_mileage) {
            this.total_mileage = total_mileage;
        }

        public void setTotal_price(double total_price) {
            this.total_price = total_price;
        }

        public void setUse_energy(double use_energy) {
            this.use_energy = use_energy;
        }

        public void setUse_time(int use_time) {
            this.use_time = use_time;
        }

        public void setValid_car_id(int valid_car_id) {
            this.valid_car_id = valid_car_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setPick_car_time(String pick_car_time) {
            this.pick_car_time = pick_car_time;
        }

        public void setReturn_car_time(String return_car_time) {
            this.return_car_time = return_car_time;
        }

        public void setPick_car_address(String pick_car_address) {
            this.pick_car_address = pick_car_address;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public void setPlate_number(String plate_number) {
            this.plate_number = plate_number;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        /**
         * Keeps the given list by reference; Java serialization of this order succeeds only if the
         * list object and each LatLngBean in it are serializable.
         */
        public void setPath(List<LatLngBean> path) {
            this.path = path;
        }

        /**
         * One route point; it must stay Serializable because DataBean keeps a List of these and
         * Java serialization walks into each element.
         */
        public static class LatLngBean implements Serializable{

            /**
             * These two coordinates are package-private rather than private, so other classes in
             * this package can read or write them directly without going through the setters.
             */
            double lng;
            double lat;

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
