/*
 * Response model for a paged list of change records, each with an id, name and mobile number, plus
 * paging counters.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

public class HisToryBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public int total;
        public int more;
        public int count;
        /**
         * Stays null when the payload omits it, so callers should check before iterating.
         */
        public List<ChangeInfoBean> change_info;

        public static class ChangeInfoBean {

            public int id;
            public String name;
            public String mobile;
        }
    }
}
