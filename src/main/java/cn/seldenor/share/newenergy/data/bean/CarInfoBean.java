/*
 * Holds one car's details as a plain value object: an identifier, a coordinate pair, address
 * parts, a distance, and display strings such as energy, range and floor. All twelve values are
 * set together through the constructor and can be read or replaced one at a time through getters
 * and setters that do no checking or conversion. It carries the same values as
 * DeviceCarInfoBean.DataBean, except that lat and lng are flat fields here instead of a nested
 * location object.
 */
package cn.seldenor.share.newenergy.data.bean;

import java.io.Serializable;

//汽车信息bean
public class CarInfoBean implements Serializable {

    /**
     * Java's default serialized form is built from these fields, so adding, removing or retyping
     * one changes the computed class version and stops copies serialized earlier from being read
     * back.
     */
    private String device_id;
    private double lat;
    private double lng;
    private String address;
    private double distance;
    private String street_number;

    private String model;                     //车辆类型
    private String plate_number;              //车牌号
    /**
     * Energy and range are kept as Strings, not numbers, so a caller must parse them before any
     * arithmetic or comparison and handle null or non-numeric text.
     */
    private String dump_energy;               //电量
    private String life_mileage;              //续航里程
    private String floor;                     //楼层
    private String remark;                    //备注

    /**
     * Takes every field at once in the order device_id, lat, lng, address, distance,
     * street_number, model, plate_number, dump_energy, life_mileage, floor, remark. The six String
     * arguments after street_number share one type, so swapping two of them still compiles and
     * stores values in the wrong fields.
     */
    public CarInfoBean(String device_id, double lat, double lng, String address, double distance, String street_number, String model, String plate_number, String dump_energy, String life_mileage, String floor, String remark) {
        this.device_id = device_id;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.distance = distance;
        this.street_number = street_number;
        this.model = model;
        this.plate_number = plate_number;
        this.dump_energy = dump_energy;
        this.life_mileage = life_mileage;
        this.floor = floor;
        this.remark = remark;
    }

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

    public double getLat() {
        return lat;
    }

    public String getLife_mileage() {
        return life_mileage;
    }

    public double getLng() {
        return lng;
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

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLife_mileage(String life_mileage) {
        this.life_mileage = life_mileage;
    }

    public void setLng(double lng) {
        this.lng = lng;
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
}
