/*
 * Maps the wallet response: balance and deposit as Strings and the coupon count as an int under
 * data.
 */
package cn.seldenor.share.model.entity;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/** 共享汽车钱包: 余额、保证金、优惠券张数 (shared/myWallet) */
public class WalletBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String balance;
        private String cash;
        /**
         * coupon_count reads 0 when the key is absent.
         */
        private int coupon_count;

        public String getBalance() {
            return balance;
        }

        public String getCash() {
            return cash;
        }

        public int getCoupon_count() {
            return coupon_count;
        }
    }
}
