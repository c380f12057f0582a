/*
 * Gson target for a driving licence recognition response. words_result holds one WordsBean per
 * licence field, and each WordsBean's words is that field's recognised text. The SerializedName
 * labels map the response's Chinese keys onto the English field names. A label missing from the
 * response leaves its bean null, so callers must null-check before calling getWords.
 */
package com.baidu.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 驾驶证识别结果实体
 */
public class DrivingLicenseEntity {
    private WordsResultBean words_result;
    private String data;
    private String certify_id;
    /**
     * Read by Gson from the response, but no getter exposes it.
     */
    private long log_id;

    public WordsResultBean getWords_result() {
        return words_result;
    }

    public String getData() {
        return data;
    }

    public String getCertify_id() {
        return certify_id;
    }

    public static class WordsBean {
        private String words;

        public String getWords() {
            return words;
        }
    }

    /**
     * Each getter returns the whole WordsBean rather than its text, so a missing field surfaces as
     * a null bean instead of a null string.
     */
    public static class WordsResultBean {
        @SerializedName("姓名")
        private WordsBean name;
        @SerializedName("性别")
        private WordsBean sex;
        @SerializedName("出生日期")
        private WordsBean birthDay;
        @SerializedName("证号")
        private WordsBean license;
        @SerializedName("初次领证日期")
        private WordsBean firstGetLicense;
        @SerializedName("有效期限")
        private WordsBean endDate;
        @SerializedName("准驾车型")
        private WordsBean canDriveType;

        public WordsBean getNameBean() {
            return name;
        }

        public WordsBean getSexBean() {
            return sex;
        }

        public WordsBean getBirthDayBean() {
            return birthDay;
        }

        public WordsBean getLicenseBean() {
            return license;
        }

        public WordsBean getFirstGetLicenseBean() {
            return firstGetLicense;
        }

        public WordsBean getEndDateBean() {
            return endDate;
        }

        public WordsBean getCanDriveTypeBean() {
            return canDriveType;
        }
    }
}
