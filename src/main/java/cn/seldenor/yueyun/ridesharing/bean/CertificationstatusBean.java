/*
 * Models the decoded certification-status reply: the BaseBean part plus a data payload that
 * carries two separate records, one for a person's driving licence and one for a vehicle and its
 * permit. All types here only store values through getters and setters and do no checks, so any
 * field can be null or zero if the reply lacks it. Every nested type also implements Serializable,
 * so the whole object graph can go through Java serialization, for example as an Intent extra.
 */
package cn.seldenor.yueyun.ridesharing.bean;

import java.io.Serializable;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or renaming fields here changes it and breaks reading objects serialized before the change.
 */
public class CertificationstatusBean extends BaseBean implements Serializable{

    /**
     * Null until set; callers must check it before reaching into the two certification records.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{

        /**
         * The two records are independent: either can be null while the other is filled, so test
         * each one on its own.
         */
        private CertifyOneBean certify_one;
        private CertifyTwoBean certify_two;

        public CertifyOneBean getCertify_one() {
            return certify_one;
        }

        public CertifyTwoBean getCertify_two() {
            return certify_two;
        }


        public void setCertify_one(CertifyOneBean certify_one) {
            this.certify_one = certify_one;
        }

        public void setCertify_two(CertifyTwoBean certify_two) {
            this.certify_two = certify_two;
        }

        public static class CertifyOneBean implements Serializable{

            /**
             * Unlike the other fields this one has no private modifier, so code in this package
             * can also read or write it without the accessor.
             */
            int certify_id;
            private String real_name;
            /**
             * Integer code with no meaning mapped here; an absent value reads as 0.
             */
            private int gender;
            /**
             * Age is kept as text, so it must be parsed before any numeric comparison.
             */
            private String age;
            private String driving_license_number;
            private String city_name;
            /**
             * Stored as a long with no unit or epoch fixed here; an unset value reads as 0.
             */
            private long receive_date;
            private String driving_license_photo;
            /**
             * Raw integer state code, 0 when unset; nothing in this class interprets it.
             */
            private int state;

            public String getAge() {
                return age;
            }

            public int getCertify_id() {
                return certify_id;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getDriving_license_number() {
                return driving_license_number;
            }

            public String getDriving_license_photo() {
                return driving_license_photo;
            }

            public int getGender() {
                return gender;
            }

            public String getReal_name() {
                return real_name;
            }

            public long getReceive_date() {
                return receive_date;
            }

            public int getState() {
                return state;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public void setCertify_id(int certify_id) {
                this.certify_id = certify_id;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public void setDriving_license_number(String driving_license_number) {
                this.driving_license_number = driving_license_number;
            }

            public void setDriving_license_photo(String driving_license_photo) {
                this.driving_license_photo = driving_license_photo;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public void setReceive_date(long receive_date) {
                this.receive_date = receive_date;
            }

            public void setState(int state) {
                this.state = state;
            }
        }

        /**
         * Vehicle record with its own state code, separate from the state in CertifyOneBean, so
         * the two can differ.
         */
        public static class CertifyTwoBean implements Serializable{

            private int state;
            private String owner_name;
            private String vehicle_brand;
            /**
             * Same as receive_date: a long with an unstated unit, 0 when unset.
             */
            private long vehicle_registration_date;
            private String engine_number;
            private String licence_plate;
            private String driving_permit_photo;

            public int getState() {
                return state;
            }

            public String getDriving_permit_photo() {
                return driving_permit_photo;
            }

            public String getEngine_number() {
                return engine_number;
            }

            public String getLicence_plate() {
                return licence_plate;
            }

            public String getOwner_name() {
                return owner_name;
            }

            public String getVehicle_brand() {
                return vehicle_brand;
            }

            public long getVehicle_registration_date() {
                return vehicle_registration_date;
            }

            public void setDriving_permit_photo(String driving_permit_photo) {
                this.driving_permit_photo = driving_permit_photo;
            }

            public void setEngine_number(String engine_number) {
                this.engine_number = engine_number;
            }

            public void setLicence_plate(String licence_plate) {
                this.licence_plate = licence_plate;
            }

            public void setOwner_name(String owner_name) {
                this.owner_name = owner_name;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setVehicle_brand(String vehicle_brand) {
                this.vehicle_brand = vehicle_brand;
            }

            public void setVehicle_registration_date(long vehicle_registration_date) {
                this.vehicle_registration_date = vehicle_registration_date;
            }
        }
    }
}
