/*
 * Maps the paged shared-car order list response, nested as data.result.data, where each entry is a
 * StrokeInfoBean trip.
 */
package cn.seldenor.share.model.entity;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/** 共享汽车订单列表 (shared/orderList), 分页 */
public class OrderBean extends BaseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            /**
             * The page numbers come with the list, so a caller can stop requesting once
             * current_page reaches last_page.
             */
            private int current_page;
            private int last_page;
            private List<StrokeInfoBean> data;

            public int getCurrent_page() {
                return current_page;
            }

            public int getLast_page() {
                return last_page;
            }

            public List<StrokeInfoBean> getData() {
                return data;
            }
        }
    }
}
