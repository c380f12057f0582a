/*
 * Holds one trip's state as plain fields. Unlike most results here, it has no base class and no
 * nested data wrapper.
 */
package vellanix.ezcx.net.specializecar.bean;

public class TripBean{
    public int distance;//距离
    public String update_at;
    public String exceed_mileag;
    public String exceed_mileag_fee;
    public String order_status;//订单状态
    public String price;//价格
    public String stroke_status;//行程状态
    public int service_type;//	业务类型
    public String starting_price;//起步价格
    public String start_mileage;
}
