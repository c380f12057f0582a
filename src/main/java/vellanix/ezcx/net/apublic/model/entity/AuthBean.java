/*
 * Response bean that adds to BaseBean a nested data object carrying only the certification record
 * id. getData returns null until setData has been called.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class AuthBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * certify_id : 认证记录 id
         */
        private int certify_id;

        public int getCertify_id() {
            return certify_id;
        }

        public void setCertify_id(int certify_id) {
            this.certify_id = certify_id;
        }
    }
}
