/*
 * Holds the response for starting a WeChat payment: data.type says whether payment is needed, and
 * data.charge.datas carries the signed fields the WeChat app needs, namely app id, merchant id,
 * prepay id, nonce, timestamp, package and signature. The path runs from WXPayBean to DataBean to
 * ChargeBean to DatasBean. Any level may be null until set, so check each level in that order.
 * Unlike PayDataBean, type here is a String and charge is a nested object rather than a single
 * string.
 */
package vellanix.ezcx.net.apublic.model.entity;

import com.google.gson.annotations.SerializedName;

public class WXPayBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * type : "1" 需用 charge 调起微信支付，"0" 无需支付
         * charge : 微信支付参数
         */
        public String type;
        private ChargeBean charge;

        public ChargeBean getCharge() {
            return charge;
        }

        public void setCharge(ChargeBean charge) {
            this.charge = charge;
        }

        public static class ChargeBean {

            /**
             * The signed fields sit one level deeper, under datas, not directly in charge.
             */
            private DatasBean datas;

            public DatasBean getDatas() {
                return datas;
            }

            public void setDatas(DatasBean datas) {
                this.datas = datas;
            }

            public static class DatasBean {
                /**
                 * appid : 应用 id
                 * partnerid : 商户号
                 * prepayid : 预支付交易会话 id
                 * noncestr : 随机串
                 * timestamp : 时间戳
                 * package : 扩展字段，固定 "Sign=WXPay"
                 * sign : 签名
                 */
                private String appid;
                private String partnerid;
                private String prepayid;
                private String noncestr;
                private String timestamp;
                @SerializedName("package")
                private String packageX;
                private String sign;

                public String getAppid() {
                    return appid;
                }

                public void setAppid(String appid) {
                    this.appid = appid;
                }

                public String getPartnerid() {
                    return partnerid;
                }

                public void setPartnerid(String partnerid) {
                    this.partnerid = partnerid;
                }

                public String getPrepayid() {
                    return prepayid;
                }

                public void setPrepayid(String prepayid) {
                    this.prepayid = prepayid;
                }

                public String getNoncestr() {
                    return noncestr;
                }

                public void setNoncestr(String noncestr) {
                    this.noncestr = noncestr;
                }

                public String getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(String timestamp) {
                    this.timestamp = timestamp;
                }

                public String getPackageX() {
                    return packageX;
                }

                public void setPackageX(String packageX) {
                    this.packageX = packageX;
                }

                public String getSign() {
                    return sign;
                }

                public void setSign(String sign) {
                    this.sign = sign;
                }

                /**
                 * Lists all seven fields in declaration order and prints packageX under its JSON
                 * name package, for inspecting a parsed response.
                 */
                @Override
                public String toString() {
                    return "DatasBean{appid='" + appid + "', partnerid='" + partnerid + "', prepayid='" + prepayid
                            + "', noncestr='" + noncestr + "', timestamp='" + timestamp + "', package='" + packageX
                            + "', sign='" + sign + "'}";
                }
            }
        }
    }
}
