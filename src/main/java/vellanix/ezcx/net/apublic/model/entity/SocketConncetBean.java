/*
 * Three public fields, method, token and uid, which hold null or 0 until assigned.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class SocketConncetBean {

    /**
     * method : conn
     */

    public String method;
    public int uid;
    public String token;
}
