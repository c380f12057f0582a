/*
 * One live fare update synced from the driver side: distance travelled, update time, order and
 * stroke status, current price and starting terms.
 */
package cn.seldenor.yunda.driving.mode.bean;

/**
 * Redis 中 sync_price_&lt;订单id&gt; 列表的一项：司机端同步的实时计价
 */
public class TripBean {
    public int distance;
    public String update_at;
    public String order_status;
    public String stroke_status;
    /** 当前车费 */
    public String price;
    public String starting_price;
    public String start_mileage;

    @Override
    public String toString() {
        // The text shows only distance, price and update time; the status fields and starting
        // terms are left out.
        return "TripBean{distance=" + distance + ", price='" + price + "', update_at='" + update_at + "'}";
    }
}
