/*
 * Data holder for a vehicle licence recognition result, with public fields for a JSON mapper to
 * fill. WordsResultBean holds one field per recognised item, and each item wraps the recognised
 * text in a single words string.
 */
package com.baidu.entity;

/**
 * 行驶证识别结果实体
 */
public class VehicleLicenseEntity {
    public WordsResultBean words_result;
    public int direction;
    public int words_result_num;
    public long log_id;


    /**
     * Every field may be absent from a given result, so read each item and its words through a
     * null check.
     */
    public static class WordsResultBean {

        // field names are the JSON keys of the result
        public VinBean 车辆识别代号;
        public PlateNumberBean 号牌号码;
        public UsageNatureBean 使用性质;
        public EngineNumberBean 发动机号码;
        public VehicleTypeBean 车辆类型;
        public OwnerBean 所有人;
        public AddressBean 住址;
        public IssueDateBean 发证日期;
        public BrandModelBean 品牌型号;
        public RegisterDateBean 注册日期;


        /**
         * All item classes share the same single words field; they exist separately so each key
         * maps to its own type.
         */
        public static class VinBean {
            public String words;
        }

        public static class PlateNumberBean {
            public String words;
        }

        public static class UsageNatureBean {
            public String words;
        }

        public static class EngineNumberBean {
            public String words;
        }

        public static class VehicleTypeBean {
            public String words;
        }

        public static class OwnerBean {
            public String words;
        }

        public static class AddressBean {
            public String words;
        }

        public static class IssueDateBean {
            public String words;
        }

        public static class BrandModelBean {
            public String words;
        }

        public static class RegisterDateBean {
            public String words;
        }
    }
}
