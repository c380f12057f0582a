/*
 * Holds three Strings, title, config and discount, plus a list of DatasBean entries with three
 * String amounts each; all fields are public and stay unset until assigned.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

public class RechargeCountBean extends BaseBean {


    /**
     * data : {"title":"充值有礼","config":"1、充值成功后，立即到账，请注意查收；\n2、充值赠送金额可在余额明细中查看；\n3、可用充值余额和充值赠送金额抵扣车费；\n4、充值赠送金额不可提现。","discount":"已享45折","datas":[{"real_money":"30.00","max_recharge":"60.00","give_balance":"10.00"},{"real_money":"50.00","max_recharge":"20.00","give_balance":"50.00"},{"real_money":"10.00","max_recharge":"45.00","give_balance":"100.00"}]}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * title : 充值有礼
         * config : 1、充值成功后，立即到账，请注意查收；
         * 2、充值赠送金额可在余额明细中查看；
         * 3、可用充值余额和充值赠送金额抵扣车费；
         * 4、充值赠送金额不可提现。
         * discount : 已享45折
         * datas : [{"real_money":"30.00","max_recharge":"60.00","give_balance":"10.00"},{"real_money":"50.00","max_recharge":"20.00","give_balance":"50.00"},{"real_money":"10.00","max_recharge":"45.00","give_balance":"100.00"}]
         */

        public String title;
        public String config;
        public String discount;
        /**
         * Null until assigned, so check it before iterating.
         */
        public List<DatasBean> datas;

        public static class DatasBean {
            /**
             * real_money : 30.00
             * max_recharge : 60.00
             * give_balance : 10.00
             */

            public String real_money;
            public String max_recharge;
            public String give_balance;
            /**
             * The only field with an initializer, false on each new DatasBean. No code in this
             * class sets it, so the code that marks one entry must also clear the others if only
             * one should be true.
             */
            public boolean isSelect = false;
        }
    }
}
