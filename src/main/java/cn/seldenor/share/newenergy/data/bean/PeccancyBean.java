/*
 * Holds one record in a data field on top of BaseBean, with all nine values stored as Strings in
 * the inner DataBean, even count, so a caller needing a number or a time must parse it and handle
 * null or non-numeric text.
 */
package cn.seldenor.share.newenergy.data.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class PeccancyBean extends BaseBean {

        /**
         * Null until setData is called.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * DataBean is an inner class, not a static nested one, so each instance holds a hidden
         * reference to an enclosing PeccancyBean, and outside code can create one only with an
         * expression like outer.new DataBean().
         */
        public class DataBean {

            private String archive;
            private String car_model;
            private String count;
            private String degree;
            private String department;
            private String location;
            private String plate_number;
            private String reason;
            private String wz_time;

            public String getArchive() {
                return archive;
            }

            public String getCar_model() {
                return car_model;
            }

            public String getCount() {
                return count;
            }

            public String getDegree() {
                return degree;
            }

            public String getDepartment() {
                return department;
            }

            public String getLocation() {
                return location;
            }

            public String getPlate_number() {
                return plate_number;
            }

            public String getReason() {
                return reason;
            }

            public String getWz_time() {
                return wz_time;
            }

            public void setArchive(String archive) {
                this.archive = archive;
            }

            public void setCar_model(String car_model) {
                this.car_model = car_model;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setDegree(String degree) {
                this.degree = degree;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public void setPlate_number(String plate_number) {
                this.plate_number = plate_number;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public void setWz_time(String wz_time) {
                this.wz_time = wz_time;
            }
        }
}
