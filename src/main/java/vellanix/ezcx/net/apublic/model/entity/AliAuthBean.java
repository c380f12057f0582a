/*
 * Response model whose data carries an auth info string and a name.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class AliAuthBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String authInfo;
        public String name;
    }
}
