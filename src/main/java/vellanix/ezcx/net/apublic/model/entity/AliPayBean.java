/*
 * Response for a payment request: data holds a type flag and, when payment is needed, the order
 * string passed to the payment call; type is a public field, while charge uses accessors.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class AliPayBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * type : "1" 需用 charge 调起支付宝支付，"0" 无需支付（如余额/优惠券已付清）
         * charge : 支付宝订单信息串（PayTask.payV2 的参数）
         */
        public String type;
        private String charge;

        public String getCharge() {
            return charge;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }
    }
}
