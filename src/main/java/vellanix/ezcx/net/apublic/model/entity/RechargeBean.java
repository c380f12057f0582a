/*
 * Wraps a single String, charge, inside data; both start null.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class RechargeBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String charge;
    }
}
