/*
 * Holds one flight's details under data: flight number, owning user, and departure and arrival
 * city, port, terminal and scheduled time, all kept as strings.
 */
package vellanix.ezcx.net.specializecar.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class FlightInfoBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String depCity;
        public String user_id;
        public String depScheduled;
        public String depPort;
        public String depTerminal;
        public String arrCity;
        public String arrScheduled;
        public String arrTerminal;
        public String flightNo;
        public String arrPort;
    }
}
