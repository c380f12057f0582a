/*
 * Review-detail response. data holds my_comment, which has the user's text, a single label string
 * and an integer rank, all read through getters only, with no setters.
 */
package cn.seldenor.yunda.driving.mode.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 评价详情
 */
public class DetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private MyCommentBean my_comment;

        public MyCommentBean getMy_comment() {
            return my_comment;
        }

        public static class MyCommentBean {

            private String content;
            private String label;
            /**
             * The rank is an integer score; the label arrives as one string, not as a list.
             */
            private int rank;

            public String getContent() {
                return content;
            }

            public String getLabel() {
                return label;
            }

            public int getRank() {
                return rank;
            }
        }
    }
}
