/*
 * Wraps one UnRegisterData payload beside BaseBean's fields, reachable by public field or
 * accessors.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class UnRegisterUserBean extends BaseBean{

    public UnRegisterData data;

    public UnRegisterData getData() {
        return data;
    }

    public void setData(UnRegisterData data) {
        this.data = data;
    }
}
