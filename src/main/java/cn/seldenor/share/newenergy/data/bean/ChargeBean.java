/*
 * Holds the WeChat Pay request parameters as Strings under datas.
 */
package cn.seldenor.share.newenergy.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数 (PayDataBean 的 charge 字段)
 */
public class ChargeBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * "package" is a Java keyword, so the field is named packageX and SerializedName maps it
         * to the JSON key package.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            // timestamp is kept as a String, as the payment request takes it.
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
