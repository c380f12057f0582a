/*
 * Response model for an order cancel, giving a damages amount as a double and an int flag.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class CancelOrderBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public double liquidated_damages;
        public int is_responsible;
    }
}
