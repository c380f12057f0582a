/*
 * Holds one page of a car owner's vehicles: the top object wraps a DataBeanX, whose devices field
 * holds one DevicesBean paging block carrying page numbers, a total and the list of DataBean
 * vehicle rows. Every getter returns what its setter last stored, and nothing is derived.
 * References are null and numbers are 0 until set, so callers check data, devices and the row list
 * in that order before walking down.
 */
package cn.seldenor.yunda.carrental.model.bean;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 车主个人车辆列表
 */
public class OwnerCarListBean extends BaseBean {

    /**
     * Null until setData runs; the getter returns that same stored instance.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        /**
         * A single paging object, not a list, although IndexBean uses the same field name for a
         * list of device entries, so code shared between the two replies cannot treat this field
         * the same way.
         */
        private DevicesBean devices;

        public DevicesBean getDevices() {
            return devices;
        }

        public void setDevices(DevicesBean devices) {
            this.devices = devices;
        }

        public static class DevicesBean {

            /**
             * Paging ints read as 0 when never set, so a current_page or last_page of 0 cannot be
             * told apart from a stored 0.
             */
            private int current_page;
            private int from;
            private int last_page;
            /**
             * next_page_url and prev_page_url are both typed Object, unlike the String
             * next_page_url in the car owner order list, so either must be type-checked before it
             * is used as text.
             */
            private Object next_page_url;
            private int per_page;
            private Object prev_page_url;
            private int to;
            /**
             * total is an int that reads as 0 when unset; the paging blocks of OrderListBean and
             * CarOwnerOrderListBean have no such field.
             */
            private int total;
            /**
             * setData stores the list passed in, not a copy, and a null argument stays null.
             */
            private List<DataBean> data;

            public int getCurrent_page() {
                return current_page;
            }

            public void setCurrent_page(int current_page) {
                this.current_page = current_page;
            }

            public int getFrom() {
                return from;
            }

            public void setFrom(int from) {
                this.from = from;
            }

            public int getLast_page() {
                return last_page;
            }

            public void setLast_page(int last_page) {
                this.last_page = last_page;
            }

            public Object getNext_page_url() {
                return next_page_url;
            }

            public void setNext_page_url(Object next_page_url) {
                this.next_page_url = next_page_url;
            }

            public int getPer_page() {
                return per_page;
            }

            public void setPer_page(int per_page) {
                this.per_page = per_page;
            }

            public Object getPrev_page_url() {
                return prev_page_url;
            }

            public void setPrev_page_url(Object prev_page_url) {
                this.prev_page_url = prev_page_url;
            }

            public int getTo() {
                return to;
            }

            public void setTo(int to) {
                this.to = to;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * One vehicle row with the same field names as an IndexBean device entry, but
             * device_id is Object here and car_images is List<?>, so values copied between the two
             * need a cast or conversion.
             */
            public static class DataBean {

                private String address;
                private String car_model;
                private int certify_state;
                private String che_liang_yan_se;
                /**
                 * Typed Object, so getDevice_id can return any kind of value or null; check its
                 * runtime type before comparing or printing it.
                 */
                private Object device_id;
                private String device_sn;
                private String device_type;
                private int id;
                private String jiao_che_address;
                /**
                 * jiao_che_lat and jiao_che_lng are Strings, while lat and lng are doubles
                 * defaulting to 0.0, so the two coordinate pairs need different handling and an
                 * unset lat or lng reads as a real-looking 0.0.
                 */
                private String jiao_che_lat;
                private String jiao_che_lng;
                private double lat;
                private double lng;
                private String plate_number;
                private int register_state;
                /**
                 * state, certify_state and register_state accept any int through their setters,
                 * with no range check.
                 */
                private int state;
                private int zuo_wei_shu;
                /**
                 * The element type is unknown at compile time, so reading an element yields
                 * Object, which must be cast before it is used as an image string.
                 */
                private List<?> car_images;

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

                public Object getDevice_id() {
                    return device_id;
                }

                public void setDevice_id(Object device_id) {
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
                 * Returns the stored list itself; because it is List<?>, nothing but null can be
                 * added to it through this reference.
                 */
                public List<?> getCar_images() {
                    return car_images;
                }

                public void setCar_images(List<?> car_images) {
                    this.car_images = car_images;
                }
            }
        }
    }
}
