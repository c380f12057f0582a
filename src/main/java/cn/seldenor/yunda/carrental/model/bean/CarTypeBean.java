/*
 * One selectable car type entry with a selected flag and an optional district; the two-argument
 * constructor leaves district at its empty-string default.
 */
package cn.seldenor.yunda.carrental.model.bean;

/**
 * 车型Bean
 */
public class CarTypeBean {
    public String type="";
    public boolean isSelect=false;
    public String district = "";

    public CarTypeBean(String type, boolean isSelect, String district) {
        this.type = type;
        this.isSelect = isSelect;
        this.district = district;
    }

    public CarTypeBean(String type, boolean isSelect) {
        this.type = type;
        this.isSelect = isSelect;
    }
}
