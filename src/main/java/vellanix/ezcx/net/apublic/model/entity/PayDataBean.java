/*
 * Carries the result of placing a payment order; the caller checks type first to decide whether
 * charge must be handed to a third-party payment app.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 支付下单结果：charge 为调起支付所需的数据（支付宝订单串或微信支付参数 JSON）
 */
public class PayDataBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * type : 1 需用 charge 调起第三方支付，0 无需支付（余额/优惠券已付清）
         * charge : 支付宝订单串或微信支付参数；无需支付时为空
         */
        private int type;
        /**
         * Read charge only when type is 1; with type 0 it is expected to be empty.
         */
        private String charge;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCharge() {
            return charge;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }
    }
}
