package com.baidu.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 驾驶证识别结果实体
 */
public class DrivingLicenseEntity {
    private WordsResultBean words_result;
    private long log_id;
    private int words_result_num;

    public WordsResultBean getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        @SerializedName("证号")
        private WordsBean licenseBean;
        @SerializedName("姓名")
        private WordsBean nameBean;
        @SerializedName("初次领证日期")
        private WordsBean firstGetLicenseBean;
        @SerializedName("性别")
        private WordsBean sexBean;
        @SerializedName("出生日期")
        private WordsBean birthDayBean;

        public WordsBean getLicenseBean() {
            return licenseBean;
        }

        public WordsBean getNameBean() {
            return nameBean;
        }

        public WordsBean getFirstGetLicenseBean() {
            return firstGetLicenseBean;
        }

        public WordsBean getSexBean() {
            return sexBean;
        }

        public WordsBean getBirthDayBean() {
            return birthDayBean;
        }
    }

    public static class WordsBean {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
