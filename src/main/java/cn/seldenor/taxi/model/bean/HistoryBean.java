/*
 * Holds the passenger history list as public fields that callers read directly; toString builds a
 * readable dump of the whole tree.
 */
package cn.seldenor.taxi.model.bean;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class HistoryBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public int total;
        public int more;
        public int count;
        public List<ChangeInfoBean> change_info;

        @Override
        public String toString() {
            return "DataBean{" +
                    "total=" + total +
                    ", more=" + more +
                    ", count=" + count +
                    ", change_info=" + change_info +
                    '}';
        }

        public static class ChangeInfoBean {

            public String name;
            public String mobile;
            public int id;

            /**
             * A null field prints as null inside the quotes. For example, name A, mobile unset and
             * id 0 gives ChangeInfoBean{name='A', mobile='null', id=0}.
             */
            @Override
            public String toString() {
                return "ChangeInfoBean{" +
                        "name='" + name + '\'' +
                        ", mobile='" + mobile + '\'' +
                        ", id=" + id +
                        '}';
            }
        }
    }
}
