/*
 * Holds a price quote under data: the total price plus its fare parts, each kept as a string.
 */
package vellanix.ezcx.net.specializecar.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class GetPriceBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String how_fee;
        public String long_fee;
        public String mileage_fee;
        public String price;
        public String starting_fare;
    }
}
