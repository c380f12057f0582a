/*
 * Maps the recharge options response with public fields that callers read directly: data.config
 * plus a list of tiers, each with its amounts as Strings and a writable isSelect flag.
 */
package cn.seldenor.share.model.entity;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/** 充值档位 (balance_recharge/get_recharge_config) */
public class RechargeCountBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String config;
        public List<DatasBean> datas;

        public static class DatasBean {
            public String max_recharge;
            public String real_money;
            public String give_balance;
            public boolean isSelect;
        }
    }
}
