// Stand-in backend (see Backend): taxi orders (出租车): call, cancel, tip, driver, fare, payment, comment, share.
// The driver side moves an order along its states through accept / startTrip / arrive, and reports the taxi's
// positions into Redis as the driver app does (list <prefix>stroke_location_<strokeId> in db 3).
package server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import redis.clients.jedis.Jedis;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

public class TaxiEndpoints {
    /** order_status: 0 waiting for a driver, 1 accepted, 2 in trip, 3 arrived (to pay), 6 paid, 7 rated, 8 cancelled */
    public static final int WAITING = 0, ACCEPTED = 1, IN_TRIP = 2, ARRIVED = 3, PAID = 6, RATED = 7, CANCELLED = 8;

    private static TaxiEndpoints current;

    private final Backend backend;
    public final Map<Integer, Map<String, Object>> orders = new LinkedHashMap<>();
    private int nextOrder = 3001;
    private int nextStroke = 9001;

    TaxiEndpoints(Backend backend) {
        this.backend = backend;
        current = this;
    }

    /** the taxi part of the running backend (fresh per test) */
    public static TaxiEndpoints of(Backend backend) {
        return current;
    }

    void register() {
        backend.on("taxi/publishTaxi", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            Map<String, Object> order = new LinkedHashMap<>(p);
            order.put("order_id", nextOrder++);
            order.put("order_status", WAITING);
            order.put("thank_fee", 0);
            backend.profile.placed(order);
            orders.put((Integer) order.get("order_id"), order);
            return ok(map("order_id", order.get("order_id")));
        });
        backend.on("taxi/changeHistory", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            List<Map<String, Object>> people = new ArrayList<>();
            for (Map<String, Object> o : orders.values()) {
                if (user.get("id").equals(o.get("uid")) && Integer.valueOf(1).equals(o.get("is_change"))) {
                    people.add(map("id", people.size() + 1, "name", o.get("change_name"), "mobile", o.get("change_mobile")));
                }
            }
            return ok(map("change_info", people, "total", people.size(), "count", people.size(), "more", 0));
        });
        backend.on("taxi/cancelOrderOne", p -> change(p, WAITING, o -> o.put("order_status", CANCELLED)));
        backend.on("taxi/cancelOrderTwo", p -> change(p, ACCEPTED, o -> {
            o.put("order_status", CANCELLED);
            o.put("cancel_note", p.get("note"));
        }));
        backend.on("taxi/addThankFee", p -> change(p, WAITING, o -> o.put("thank_fee",
                ((Number) o.get("thank_fee")).intValue() + Integer.parseInt(String.valueOf(p.get("thank_fee"))))));
        backend.on("taxi/driverInfo", p -> {
            Map<String, Object> o = order(p);
            if (o == null || o.get("driver") == null) {
                return fail(1, "订单不存在");
            }
            return ok(map("stroke_id", o.get("stroke_id"), "order_status", o.get("order_status"), "stroke_status", 0,
                    "driver_info", o.get("driver"),
                    "origin", map("address", o.get("origin_address"), "lat", o.get("origin_lat"), "lon", o.get("origin_lon")),
                    "destination", map("address", o.get("destination_address"), "lat", o.get("destination_lat"), "lon", o.get("destination_lon"))));
        });
        backend.on("taxi/getPaymentAmount", p -> {
            Map<String, Object> o = order(p);
            if (o == null || o.get("fare") == null) {
                return fail(1, "订单不存在");
            }
            String price = money(total(o));
            return ok(map("price", price, "discount_price", price, "coupon_id", 0, "coupon_value", "0", "coupon_num", 0));
        });
        backend.on("taxi/priceDetailTwo", p -> {
            Map<String, Object> o = order(p);
            if (o == null || o.get("fare") == null) {
                return fail(1, "订单不存在");
            }
            return ok(map("total_prices", money(total(o)), "base_price", money((Double) o.get("fare")), "toll_fee", "0.00",
                    "luqiao_fee", "0.00", "thank_fee", money(((Number) o.get("thank_fee")).doubleValue()), "parking_fee", "0.00",
                    "coupon_value", "0.00", "actual_amount", money(total(o))));
        });
        backend.on("taxi/payOrder", p -> {
            Map<String, Object> user = backend.user(p);
            Map<String, Object> o = order(p);
            if (o == null) {
                return fail(1, "订单不存在");
            }
            if (((Number) o.get("order_status")).intValue() != ARRIVED) {
                return fail(24, "订单状态不允许此操作");
            }
            int payCode = ((Number) p.get("pay_code")).intValue();
            if (payCode == 4) {
                double balance = Double.parseDouble((String) user.get("balance"));
                if (balance < total(o)) {
                    return fail(30, "余额不足");
                }
                user.put("balance", money(balance - total(o)));
                o.put("order_status", PAID);
                return ok(map("type", "0"));
            }
            // Alipay (2) / WeChat (1): an order for the payment app; paid when the payment service notifies
            o.put("pay_code", payCode);
            return ok(map("type", "1", "charge", payCode == 2 ? "alipay_sdk=stand-in&order_id=" + o.get("order_id") : map("datas",
                    map("appid", "wx-stand-in", "partnerid", "1", "prepayid", "p" + o.get("order_id"), "noncestr", "n",
                            "timestamp", "0", "package", "Sign=WXPay", "sign", "s"))));
        });
        backend.on("comments/ordercomments", p -> order(p) == null ? null : change(p, PAID, o -> {
            o.put("order_status", RATED);
            o.put("comment", map("rank", p.get("rank"), "label", p.get("label"), "content", p.get("content")));
        }));
        backend.on("comments/commentDetailsTwo", p -> {
            Map<String, Object> o = order(p);
            return o == null || o.get("comment") == null ? fail(1, "暂无评价") : ok(map("my_comment", o.get("comment")));
        });
        backend.on("order/strokesharelink", p -> {
            Map<String, Object> o = order(p);
            return o == null ? null : ok(map("url", "http://127.0.0.1:" + Backend.PORT + "/share/" + o.get("order_id")));
        });
        backend.on("user/emergencycalling", p -> ok(map("emergency_calling", "110")));
    }

    private interface Change {
        void apply(Map<String, Object> order);
    }

    /** the user's order in the state the action needs, else the server's answer (1 no order, 24 wrong state) */
    private Map<String, Object> change(Map<String, Object> p, int state, Change change) {
        if (backend.user(p) == null) {
            return fail(16, "登录已失效");
        }
        Map<String, Object> o = order(p);
        if (o == null) {
            return fail(1, "订单不存在");
        }
        if (((Number) o.get("order_status")).intValue() != state) {
            return fail(24, "订单状态不允许此操作");
        }
        change.apply(o);
        return ok(null);
    }

    private Map<String, Object> order(Map<String, Object> p) {
        Object id = p.get("order_id");
        return id == null ? null : orders.get(((Number) id).intValue());
    }

    static double total(Map<String, Object> o) {
        return (Double) o.get("fare") + ((Number) o.get("thank_fee")).doubleValue();
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    // ---------------------------------------------------------------- the driver side

    public synchronized Map<String, Object> order(int orderId) {
        return orders.get(orderId);
    }

    /** a taxi driver takes the order */
    public synchronized void accept(int orderId, String driverName, String mobile) {
        Map<String, Object> o = orders.get(orderId);
        o.put("order_status", ACCEPTED);
        o.put("stroke_id", nextStroke++);
        o.put("driver", map("driver_uid", 77, "driver_real_name", driverName, "driver_mobile", mobile, "driver_gender", 1,
                "driver_avatar", "", "order_num", 128, "taxi_enterprise", "西安出租汽车公司", "license_plate", "陕A·T1234",
                "car_color", "黄色", "car_version", "桑塔纳"));
    }

    public synchronized void startTrip(int orderId) {
        orders.get(orderId).put("order_status", IN_TRIP);
    }

    /** at the destination: the meter's fare is set and the passenger may pay */
    public synchronized void arrive(int orderId, double fare) {
        Map<String, Object> o = orders.get(orderId);
        o.put("order_status", ARRIVED);
        o.put("fare", fare);
    }

    /** what the socket channel sends about the order (isReceiving answer); stroke 133 = can pay */
    public synchronized String statusMessage(int orderId) {
        Map<String, Object> o = orders.get(orderId);
        int state = ((Number) o.get("order_status")).intValue();
        return new Gson().toJson(map("status", 200, "data", map("order_id", orderId, "order_status", state,
                "stroke_status", state == ARRIVED ? 133 : 0, "thank_fee", String.valueOf(o.get("thank_fee")))));
    }

    /** the driver app reports where the taxi is (Redis list <prefix>stroke_location_<strokeId>, db 3) */
    public void reportPosition(String host, int port, String password, String prefix, int orderId, double lat, double lon,
                               String distance, String duration) {
        Object stroke = order(orderId).get("stroke_id");
        try (Jedis jedis = new Jedis(host, port)) {
            jedis.auth(password);
            jedis.select(3);
            jedis.rpush(prefix + "stroke_location_" + stroke, new Gson().toJson(map("lat", lat, "lon", lon,
                    "address", "", "cityCode", "029", "tvDistance", distance, "tvDuration", duration,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000))));
        }
    }

    /** the payment service (Alipay / WeChat Pay) tells the server that the passenger has paid the fare */
    public synchronized void paymentNotified(int orderId) {
        orders.get(orderId).put("order_status", PAID);
    }
}
