/*
 * Bundles a string position with an order id, token and uid, all filled through the constructor in
 * declaration order.
 */
package cn.seldenor.yueyun.expressbus.model.bean;

public class LocactionBean {

    public String lat;
    public String lon;
    public int order_id;
    public String token;
    public int uid;

    public LocactionBean(String lat, String lon, int order_id, String token, int uid) {
        this.lat = lat;
        this.lon = lon;
        this.order_id = order_id;
        this.token = token;
        this.uid = uid;
    }
}
