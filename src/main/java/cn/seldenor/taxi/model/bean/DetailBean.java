/*
 * Holds the reply for an order's comment details, reduced to the user's own comment: a rank, a
 * label and free text. The fields are public and also have read-only getters; there are no
 * setters.
 */
package cn.seldenor.taxi.model.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 评价详情（comments/commentDetailsTwo）：我对本单的评价
 */
public class DetailBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public MyCommentBean my_comment;

        public MyCommentBean getMy_comment() {
            return my_comment;
        }

        public static class MyCommentBean {
            public int rank;
            public String label;
            public String content;

            public int getRank() {
                return rank;
            }

            public String getLabel() {
                return label;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
