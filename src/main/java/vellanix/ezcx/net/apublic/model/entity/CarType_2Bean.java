/*
 * Response model whose data holds one service ID string.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class CarType_2Bean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String serviceID;
    }
}
