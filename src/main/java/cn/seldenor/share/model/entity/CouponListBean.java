/*
 * Maps the shared-car coupon list response, with the coupons under data.mycoupon.
 */
package cn.seldenor.share.model.entity;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/** 共享汽车优惠券 (mycoupon/shared/mycouponlists) */
public class CouponListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MyCouponBean> mycoupon;

        public List<MyCouponBean> getMycoupon() {
            return mycoupon;
        }

        public static class MyCouponBean {
            private String name;
            /**
             * value and use_limit are kept as Strings, so callers format or parse them themselves.
             */
            private String value;
            private String use_limit;
            /**
             * end_at is a long, unlike the String timestamps in the bill bean; this class does not
             * fix its unit.
             */
            private long end_at;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public String getUse_limit() {
                return use_limit;
            }

            public long getEnd_at() {
                return end_at;
            }
        }
    }
}
