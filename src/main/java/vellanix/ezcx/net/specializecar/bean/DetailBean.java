/*
 * Holds a detail result whose data carries a my_comment entry made of text content, a label string
 * and an integer rank.
 */
package vellanix.ezcx.net.specializecar.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class DetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public MyCommentBean my_comment;

        public static class MyCommentBean {

            public String content;
            public String label;
            public int rank;
        }
    }
}
