/*
 * Response bean for the areas endpoint: the BaseBean status plus a data block holding a list of
 * districts, each with a name and a code. Every level implements Serializable, so the whole tree
 * can go through Java serialization. Any new nested class must also stay Serializable, or
 * serialization fails at run time.
 */
package cn.seldenor.yueyun.ridesharing.bean;

import java.io.Serializable;
import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class AreaBean extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The getter hands back the list itself, not a copy, so edits made through it change this
         * bean.
         */
        private List<DistrictBean> district;

        public List<DistrictBean> getDistrict() {
            return district;
        }

        public void setDistrict(List<DistrictBean> district) {
            this.district = district;
        }

        public static class DistrictBean implements Serializable {
            private String name;
            /**
             * The code is kept as a String, so any leading zeros survive, which parsing it as an
             * int would drop.
             */
            private String code;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }
    }
}
