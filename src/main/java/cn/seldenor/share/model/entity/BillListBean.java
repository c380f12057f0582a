/*
 * Maps the paged account-detail response, nested as data.result.data. DataBeanX holds the result,
 * ResultBean holds the page numbers and the entries, and each DataBean is one bill line with its
 * note, amount text, status and update time.
 */
package cn.seldenor.share.model.entity;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/** 账单明细 (shared/accountDetail), 分页 */
public class BillListBean extends BaseBean {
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
             * Compare current_page with last_page to tell whether more pages can be requested;
             * equal values mean this page is the last.
             */
            private int current_page;
            private int last_page;
            private List<DataBean> data;

            public int getCurrent_page() {
                return current_page;
            }

            public int getLast_page() {
                return last_page;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                private String note;
                /**
                 * price_log stays a String exactly as received, not a number.
                 */
                private String price_log;
                private int status;
                private String updated_at;

                public String getNote() {
                    return note;
                }

                public String getPrice_log() {
                    return price_log;
                }

                /**
                 * getStatusX returns the status field; the getter name differs from the field
                 * name.
                 */
                public int getStatusX() {
                    return status;
                }

                public String getUpdated_at() {
                    return updated_at;
                }
            }
        }
    }
}
