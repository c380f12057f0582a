/*
 * Holds one car record under a private data object, which wraps a CarBean whose fields each have a
 * plain getter and setter. Values are stored as given: text fields start null, int fields start 0,
 * and fields typed Object accept any value, so callers must check types before casting. Location,
 * price and date values are kept as text, so any maths or comparison needs parsing first. Reaching
 * a field takes getData().getCar() and then a getter, and either of the first two calls may return
 * null on a bean that was never filled.
 */
package cn.seldenor.yunda.carrental.model.bean;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class CarInfoBean extends BaseBean {

    /**
     * Null until setData runs; getData() on a bean never filled returns null, so guard before
     * calling getCar().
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
         * Also null until setCar; DataBean carries no other fields, so it only nests the car one
         * level deeper.
         */
        private CarBean car;

        public CarBean getCar() {
            return car;
        }

        public void setCar(CarBean car) {
            this.car = car;
        }

        /**
         * Field order here differs from accessor order below, which begins with bei_yong_yao_shi,
         * city_code and last_address; find accessors by name, not by position.
         */
        public static class CarBean {
            /**
             * id, uid and car_model_id are ints, so 0 is both the default and a possible real
             * value; an unset id cannot be detected here.
             */
            private int id;
            private int uid;
            private int car_model_id;
            /**
             * car_model holds text beside the numeric car_model_id; nothing keeps the two
             * consistent when only one is set.
             */
            private String car_model;
            private String city;
            private int bei_yong_yao_shi;
            private String city_code;
            private String area;
            private String last_address;
            /**
             * energy is an int with no range check; whatever number is set, including a negative
             * one, is returned as is.
             */
            private int energy;
            /**
             * device_id, yong_che_xu_zhi and akey are typed Object, so they can hold any object or
             * null; cast only after an instanceof check. CarListBean types device_id as String
             * instead.
             */
            private Object device_id;
            /**
             * register_state, state and certify_state are separate ints read back exactly as set;
             * nothing here ties them together or limits their values.
             */
            private int register_state;
            /**
             * The jiao_che_* address and coordinates are strings, unlike the double lat and lng in
             * CarDetailBean, so using them as numbers needs Double.parseDouble, which throws on
             * null or non-numeric text.
             */
            private String jiao_che_address;
            private String jiao_che_lat;
            private String jiao_che_lng;
            private Object yong_che_xu_zhi;
            private String dao_che_fu_zhu;
            /**
             * device_type, device_sn, sim and the two bluetooth fields are free text; the setters
             * do not check format, so a malformed value is kept as given.
             */
            private String device_type;
            private String device_sn;
            private String sim;
            private String bluetooth_name;
            private String bluetooth_mac;
            private Object akey;
            private String pai_liang;
            private String bian_su_xiang;
            /**
             * che_sun_xian, che_jia_hao and fa_dong_ji_hao are ints defaulting to 0, so an unset
             * field and a field set to 0 look the same.
             */
            private int che_sun_xian;
            private int che_jia_hao;
            private int fa_dong_ji_hao;
            private String qu_dong_fang_shi;
            private String you_xing;
            /**
             * The two insurance policy fields are plain strings; nothing here checks that they are
             * non-empty.
             */
            private String business_insurance_policy;
            private String jiaoqiang_insurance_policy;
            /**
             * zuo_wei_shu is an int while li_cheng_shu is a String, so the two need different
             * handling when shown or compared.
             */
            private int zuo_wei_shu;
            private String li_cheng_shu;
            private int state;
            private int certify_state;
            /**
             * certify_time and nian_jian are raw text; any date comparison requires parsing them
             * in a known format first.
             */
            private String certify_time;
            private String nian_jian;
            /**
             * The two driver_license_* strings are stored as given, with no check that they are
             * non-empty or well formed.
             */
            private String driver_license_positive;
            private String driver_license_sideline;
            /**
             * day_price and month_price are text, so totals need parsing, e.g. new
             * BigDecimal("12.50") to keep cents exact; BigDecimal throws NumberFormatException on
             * empty text.
             */
            private String day_price;
            private String month_price;
            /**
             * The eight int fields from here to wai_jie_yin_yuan each default to 0 and are stored
             * without any range limit, so 2 or -1 is kept just like 0 or 1.
             */
            private int xing_che_ji_lu_yi;
            private int dao_hang_yi;
            private int zhen_pi_zuo_yi;
            private int er_tong_zuo_yi;
            private int fu_jia_xian;
            private int jiao_qiang_xian;
            private int san_zhe_ze_ren_xian;
            private int wai_jie_yin_yuan;
            /**
             * che_liang_miao_shu, che_liang_yan_se and tian_chuang_pei_zhi are free text, null
             * until set.
             */
            private String che_liang_miao_shu;
            private String che_liang_yan_se;
            private String tian_chuang_pei_zhi;
            private String plate_number;
            /**
             * A list reference shared with the caller: setCar_images stores it as passed and
             * getCar_images returns the same object, so edits on either side are seen by both.
             */
            private List<String> car_images;

            public int getBei_yong_yao_shi() {
                return bei_yong_yao_shi;
            }

            /**
             * Setters assign directly and return nothing, so calls cannot be chained; each call
             * replaces the previous value, including with null.
             */
            public void setBei_yong_yao_shi(int bei_yong_yao_shi) {
                this.bei_yong_yao_shi = bei_yong_yao_shi;
            }

            public String getCity_code() {
                return city_code;
            }

            public void setCity_code(String city_code) {
                this.city_code = city_code;
            }

            public String getLast_address() {
                return last_address;
            }

            public void setLast_address(String last_address) {
                this.last_address = last_address;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public int getCar_model_id() {
                return car_model_id;
            }

            public void setCar_model_id(int car_model_id) {
                this.car_model_id = car_model_id;
            }

            /**
             * getCar_model returns text independent of getCar_model_id; update both when changing
             * the model.
             */
            public String getCar_model() {
                return car_model;
            }

            public void setCar_model(String car_model) {
                this.car_model = car_model;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }


            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }


            public int getEnergy() {
                return energy;
            }

            public void setEnergy(int energy) {
                this.energy = energy;
            }

            /**
             * Returns the stored Object as is; a caller expecting text should use String.valueOf
             * or check instanceof String, since a direct cast throws ClassCastException on any
             * other type.
             */
            public Object getDevice_id() {
                return device_id;
            }

            public void setDevice_id(Object device_id) {
                this.device_id = device_id;
            }

            public int getRegister_state() {
                return register_state;
            }

            public void setRegister_state(int register_state) {
                this.register_state = register_state;
            }

            public String getJiao_che_address() {
                return jiao_che_address;
            }

            public void setJiao_che_address(String jiao_che_address) {
                this.jiao_che_address = jiao_che_address;
            }

            /**
             * Returns the text exactly as stored, so a blank string and null need separate
             * handling before parsing.
             */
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

            public Object getYong_che_xu_zhi() {
                return yong_che_xu_zhi;
            }

            public void setYong_che_xu_zhi(Object yong_che_xu_zhi) {
                this.yong_che_xu_zhi = yong_che_xu_zhi;
            }

            public String getDao_che_fu_zhu() {
                return dao_che_fu_zhu;
            }

            public void setDao_che_fu_zhu(String dao_che_fu_zhu) {
                this.dao_che_fu_zhu = dao_che_fu_zhu;
            }

            public String getDevice_type() {
                return device_type;
            }

            public void setDevice_type(String device_type) {
                this.device_type = device_type;
            }

            public String getDevice_sn() {
                return device_sn;
            }

            public void setDevice_sn(String device_sn) {
                this.device_sn = device_sn;
            }

            public String getSim() {
                return sim;
            }

            public void setSim(String sim) {
                this.sim = sim;
            }

            public String getBluetooth_name() {
                return bluetooth_name;
            }

            public void setBluetooth_name(String bluetooth_name) {
                this.bluetooth_name = bluetooth_name;
            }

            public String getBluetooth_mac() {
                return bluetooth_mac;
            }

            public void setBluetooth_mac(String bluetooth_mac) {
                this.bluetooth_mac = bluetooth_mac;
            }

            /**
             * Like getDevice_id, returns a raw Object; do not assume it is text.
             */
            public Object getAkey() {
                return akey;
            }

            public void setAkey(Object akey) {
                this.akey = akey;
            }

            public String getPai_liang() {
                return pai_liang;
            }

            public void setPai_liang(String pai_liang) {
                this.pai_liang = pai_liang;
            }

            public String getBian_su_xiang() {
                return bian_su_xiang;
            }

            public void setBian_su_xiang(String bian_su_xiang) {
                this.bian_su_xiang = bian_su_xiang;
            }

            /**
             * Returns 0 both when unset and when set to 0.
             */
            public int getChe_sun_xian() {
                return che_sun_xian;
            }

            public void setChe_sun_xian(int che_sun_xian) {
                this.che_sun_xian = che_sun_xian;
            }

            public int getChe_jia_hao() {
                return che_jia_hao;
            }

            public void setChe_jia_hao(int che_jia_hao) {
                this.che_jia_hao = che_jia_hao;
            }

            public int getFa_dong_ji_hao() {
                return fa_dong_ji_hao;
            }

            public void setFa_dong_ji_hao(int fa_dong_ji_hao) {
                this.fa_dong_ji_hao = fa_dong_ji_hao;
            }

            public String getQu_dong_fang_shi() {
                return qu_dong_fang_shi;
            }

            public void setQu_dong_fang_shi(String qu_dong_fang_shi) {
                this.qu_dong_fang_shi = qu_dong_fang_shi;
            }

            public String getYou_xing() {
                return you_xing;
            }

            public void setYou_xing(String you_xing) {
                this.you_xing = you_xing;
            }

            public String getBusiness_insurance_policy() {
                return business_insurance_policy;
            }

            public void setBusiness_insurance_policy(String business_insurance_policy) {
                this.business_insurance_policy = business_insurance_policy;
            }

            public String getJiaoqiang_insurance_policy() {
                return jiaoqiang_insurance_policy;
            }

            public void setJiaoqiang_insurance_policy(String jiaoqiang_insurance_policy) {
                this.jiaoqiang_insurance_policy = jiaoqiang_insurance_policy;
            }

            public int getZuo_wei_shu() {
                return zuo_wei_shu;
            }

            public void setZuo_wei_shu(int zuo_wei_shu) {
                this.zuo_wei_shu = zuo_wei_shu;
            }

            public String getLi_cheng_shu() {
                return li_cheng_shu;
            }

            public void setLi_cheng_shu(String li_cheng_shu) {
                this.li_cheng_shu = li_cheng_shu;
            }

            /**
             * Returns the last int passed to setState with no mapping; the meaning of each number
             * is not defined in this class.
             */
            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getCertify_state() {
                return certify_state;
            }

            public void setCertify_state(int certify_state) {
                this.certify_state = certify_state;
            }

            public String getCertify_time() {
                return certify_time;
            }

            public void setCertify_time(String certify_time) {
                this.certify_time = certify_time;
            }

            public String getNian_jian() {
                return nian_jian;
            }

            public void setNian_jian(String nian_jian) {
                this.nian_jian = nian_jian;
            }

            public String getDriver_license_positive() {
                return driver_license_positive;
            }

            public void setDriver_license_positive(String driver_license_positive) {
                this.driver_license_positive = driver_license_positive;
            }

            public String getDriver_license_sideline() {
                return driver_license_sideline;
            }

            public void setDriver_license_sideline(String driver_license_sideline) {
                this.driver_license_sideline = driver_license_sideline;
            }

            /**
             * Returns the price text unparsed; "300" must be parsed to 300 before any arithmetic,
             * since adding it as text concatenates, giving "300" + "3" = "3003".
             */
            public String getDay_price() {
                return day_price;
            }

            public void setDay_price(String day_price) {
                this.day_price = day_price;
            }

            public String getMonth_price() {
                return month_price;
            }

            public void setMonth_price(String month_price) {
                this.month_price = month_price;
            }

            public int getXing_che_ji_lu_yi() {
                return xing_che_ji_lu_yi;
            }

            public void setXing_che_ji_lu_yi(int xing_che_ji_lu_yi) {
                this.xing_che_ji_lu_yi = xing_che_ji_lu_yi;
            }

            public int getDao_hang_yi() {
                return dao_hang_yi;
            }

            public void setDao_hang_yi(int dao_hang_yi) {
                this.dao_hang_yi = dao_hang_yi;
            }

            public int getZhen_pi_zuo_yi() {
                return zhen_pi_zuo_yi;
            }

            public void setZhen_pi_zuo_yi(int zhen_pi_zuo_yi) {
                this.zhen_pi_zuo_yi = zhen_pi_zuo_yi;
            }

            public int getEr_tong_zuo_yi() {
                return er_tong_zuo_yi;
            }

            public void setEr_tong_zuo_yi(int er_tong_zuo_yi) {
                this.er_tong_zuo_yi = er_tong_zuo_yi;
            }

            public int getFu_jia_xian() {
                return fu_jia_xian;
            }

            public void setFu_jia_xian(int fu_jia_xian) {
                this.fu_jia_xian = fu_jia_xian;
            }

            public int getJiao_qiang_xian() {
                return jiao_qiang_xian;
            }

            public void setJiao_qiang_xian(int jiao_qiang_xian) {
                this.jiao_qiang_xian = jiao_qiang_xian;
            }

            public int getSan_zhe_ze_ren_xian() {
                return san_zhe_ze_ren_xian;
            }

            public void setSan_zhe_ze_ren_xian(int san_zhe_ze_ren_xian) {
                this.san_zhe_ze_ren_xian = san_zhe_ze_ren_xian;
            }

            public int getWai_jie_yin_yuan() {
                return wai_jie_yin_yuan;
            }

            public void setWai_jie_yin_yuan(int wai_jie_yin_yuan) {
                this.wai_jie_yin_yuan = wai_jie_yin_yuan;
            }

            public String getChe_liang_miao_shu() {
                return che_liang_miao_shu;
            }

            public void setChe_liang_miao_shu(String che_liang_miao_shu) {
                this.che_liang_miao_shu = che_liang_miao_shu;
            }

            public String getChe_liang_yan_se() {
                return che_liang_yan_se;
            }

            public void setChe_liang_yan_se(String che_liang_yan_se) {
                this.che_liang_yan_se = che_liang_yan_se;
            }

            public String getTian_chuang_pei_zhi() {
                return tian_chuang_pei_zhi;
            }

            public void setTian_chuang_pei_zhi(String tian_chuang_pei_zhi) {
                this.tian_chuang_pei_zhi = tian_chuang_pei_zhi;
            }


            public String getPlate_number() {
                return plate_number;
            }

            public void setPlate_number(String plate_number) {
                this.plate_number = plate_number;
            }


            /**
             * Returns the stored list itself, possibly null; check before iterating or calling
             * size().
             */
            public List<String> getCar_images() {
                return car_images;
            }

            /**
             * Keeps the caller's list without copying; passing null clears the images.
             */
            public void setCar_images(List<String> car_images) {
                this.car_images = car_images;
            }
        }


    }
}
