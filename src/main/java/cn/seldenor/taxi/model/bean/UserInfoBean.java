/*
 * Carries an order id, uid and token, all set by the one constructor; fields remain publicly
 * mutable.
 */
package cn.seldenor.taxi.model.bean;

public class UserInfoBean {

    public int order_id;
    public int uid;
    public String token;

    public UserInfoBean(int order_id, int uid, String token) {
        this.order_id = order_id;
        this.uid = uid;
        this.token = token;
    }
}
