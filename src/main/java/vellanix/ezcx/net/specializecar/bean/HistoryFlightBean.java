/*
 * Holds a paged list of past flight lookups. Its data gives total, more and count integers and a
 * record_info list, where each record repeats the flight fields with a record id. Here user_id is
 * an integer, unlike the string user_id in the single-flight result.
 */
package vellanix.ezcx.net.specializecar.bean;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class HistoryFlightBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public int total;
        public int more;
        public int count;
        public List<RecordInfoBean> record_info;

        public static class RecordInfoBean {

            public String arrCity;
            public int user_id;
            public String depScheduled;
            public String depPort;
            public String depTerminal;
            public String arrScheduled;
            public String arrTerminal;
            public String depCity;
            public String flightNo;
            public int id;
            public String arrPort;
        }
    }
}
