// Stand-in backend (see Backend): designated driver (代驾): estimate and its make-up, orders called (for oneself or
// for someone else), cancelled, billed with a coupon, paid, rated and shared. The driver's side of a trip (accept,
// start, finish, the live fare and positions it writes to Redis) is done by a test through the methods below.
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

/**
 * Keeps designated-driver orders and each user's coupons in in-memory maps, and answers the app's
 * requests through the handlers that register() installs on the Backend. A test drives the
 * driver's side: accept, startDriving and finish move an order through statuses 0, 1, 2 and 3, and
 * each returns the JSON pushed to the passenger. The fare rounds metres up to whole kilometres,
 * then charges 39 yuan for the first 10 km and 3 yuan for each further km, so 12,400 m gives 13 km
 * and 48.00. Payment from the balance (code 4), or code 6 when the amount is zero, completes at
 * once. Alipay (2) and WeChat (1) return fixed charge data and stay unpaid until paymentNotified.
 * The constructor stores itself in a static field, so current() gives the most recently built
 * instance.
 */
public class DrivingEndpoints {
    /** 起步价（元），含起步里程 */
    static final double START_PRICE = 39.0;
    /** 起步里程（公里） */
    static final int START_KM = 10;
    /** 超出起步里程后每公里（元） */
    static final double PER_KM = 3.0;

    /** order status as the app reads it: 0 waiting for a driver, 1 accepted, 2 driving, 3 ended, 8 cancelled */
    public static final int WAITING = 0, ACCEPTED = 1, DRIVING = 2, ENDED = 3, CANCELLED = 8;

    private static DrivingEndpoints current;

    private final Backend backend;
    private final Gson gson = new Gson();
    public final Map<Integer, Map<String, Object>> orders = new LinkedHashMap<>();
    /** each user's unused coupons: {id, value} */
    private final Map<Integer, List<Map<String, Object>>> coupons = new LinkedHashMap<>();
    private int nextOrder = 7001;
    private int nextStroke = 9001;
    private int nextCoupon = 301;

    DrivingEndpoints(Backend backend) {
        this.backend = backend;
        current = this;
    }

    /** the designated-driver side of the backend of the running test */
    public static DrivingEndpoints current() {
        return current;
    }

    static String money(double yuan) {
        return String.format(Locale.ROOT, "%.2f", yuan);
    }

    static int km(Object meters) {
        return (int) Math.ceil(((Number) meters).doubleValue() / 1000.0);
    }

    static double fare(int km) {
        return START_PRICE + Math.max(0, km - START_KM) * PER_KM;
    }

    void register() {
        backend.on("price/calculateEstimatedPrice", p -> ok(map("price", money(fare(km(p.get("offer_distance")))))));
        backend.on("designatedDriver/priceDetail", p -> {
            int km = km(p.get("offer_distance"));
            return ok(map("start_mileage", START_KM + "公里", "start_price", money(START_PRICE),
                    "exceed_mileage", Math.max(0, km - START_KM) + "公里", "mileage_fee", money(Math.max(0, km - START_KM) * PER_KM)));
        });
        backend.on("designatedDriver/publish", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            for (Map<String, Object> o : orders.values()) {
                if (o.get("uid").equals(user.get("id")) && ((Integer) o.get("status")) < ENDED) {
                    return fail(400, "您有未完成的订单");
                }
            }
            Map<String, Object> order = new LinkedHashMap<>(p);
            order.remove("token");
            order.put("id", nextOrder++);
            order.put("uid", user.get("id"));
            order.put("status", WAITING);
            order.put("stroke_status", 0);
            order.put("paid", false);
            backend.profile.placed(order);
            orders.put((Integer) order.get("id"), order);
            return ok(map("order_id", order.get("id")));
        });
        backend.on("designatedDriver/changeHistory", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            List<Map<String, Object>> people = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            int id = 1;
            for (Map<String, Object> o : orders.values()) {
                if (o.get("uid").equals(user.get("id")) && Integer.valueOf(1).equals(o.get("is_change"))
                        && !seen.contains(o.get("change_mobile"))) {
                    seen.add((String) o.get("change_mobile"));
                    people.add(map("id", id++, "name", o.get("change_name"), "mobile", o.get("change_mobile")));
                }
            }
            return ok(map("change_info", people));
        });
        backend.on("designatedDriver/driverInfo", p -> {
            Map<String, Object> order = order(p);
            if (order == null || order.get("driver") == null) {
                return fail(400, "暂无司机信息");
            }
            return ok(map("stroke_id", order.get("stroke_id"), "driver_info", order.get("driver")));
        });
        backend.on("designatedDriver/cancelOrderOne", p -> {
            Map<String, Object> order = order(p);
            if (order == null || (Integer) order.get("status") != WAITING) {
                return fail(400, "司机已接单，请选择取消原因");
            }
            order.put("status", CANCELLED);
            return ok(null);
        });
        backend.on("designatedDriver/cancelOrder", p -> {
            Map<String, Object> order = order(p);
            if (order == null || (Integer) order.get("status") > ACCEPTED) {
                return fail(400, "行程已开始，不能取消");
            }
            order.put("status", CANCELLED);
            order.put("cancel_note", p.get("note"));
            return ok(null);
        });
        backend.on("designatedDriver/getPaymentAmount", p -> {
            Map<String, Object> order = order(p);
            if (order == null || (Integer) order.get("status") != ENDED) {
                return fail(400, "行程未结束");
            }
            double price = Double.parseDouble((String) order.get("fare"));
            List<Map<String, Object>> mine = coupons(order);
            Map<String, Object> coupon = coupon(order, p.get("coupon_id"));
            double value = coupon == null ? 0 : (Double) coupon.get("value");
            return ok(map("price", money(price), "discount_price", money(Math.max(0, price - value)),
                    "coupon_id", coupon == null ? 0 : coupon.get("id"), "coupon_num", mine.size(), "coupon_value", money(value)));
        });
        backend.on("designatedDriver/priceDetailTwo", p -> {
            Map<String, Object> order = order(p);
            if (order == null || (Integer) order.get("status") != ENDED) {
                return fail(400, "行程未结束");
            }
            int km = (Integer) order.get("km");
            Map<String, Object> coupon = coupon(order, p.get("coupon_id"));
            double value = coupon == null ? 0 : (Double) coupon.get("value");
            double price = Double.parseDouble((String) order.get("fare"));
            return ok(map("start_mileage", String.valueOf(START_KM), "starting_price", money(START_PRICE),
                    "exceed_mileage", String.valueOf(Math.max(0, km - START_KM)), "exceed_mileage_fee", money(Math.max(0, km - START_KM) * PER_KM),
                    "toll_fee", "0.00", "luqiao_fee", "0.00", "refueling_fee", "0.00", "coupon_value", money(value),
                    "actual_amount", money(Math.max(0, price - value))));
        });
        backend.on("designatedDriver/payOrder", p -> {
            Map<String, Object> user = backend.user(p);
            Map<String, Object> order = order(p);
            if (user == null || order == null || !order.get("uid").equals(user.get("id"))) {
                return fail(16, "登录已失效");
            }
            if ((Integer) order.get("status") != ENDED || (Boolean) order.get("paid")) {
                return fail(400, "订单无需支付");
            }
            Map<String, Object> coupon = coupon(order, p.get("coupon_id"));
            double amount = Math.max(0, Double.parseDouble((String) order.get("fare")) - (coupon == null ? 0 : (Double) coupon.get("value")));
            int payCode = (Integer) p.get("pay_code");
            if (payCode == 2) {
                // Alipay: the order string that PayTask takes; the payment is confirmed by Alipay's notice, not here
                return ok(map("type", "1", "charge", "app_id=2021000000000000&biz_content={\"out_trade_no\":\"DJ" + order.get("id")
                        + "\",\"total_amount\":\"" + money(amount) + "\"}&method=alipay.trade.app.pay"));
            }
            if (payCode == 1) {
                return ok(map("type", "1", "charge", map("datas", map("appid", "wx0000000000000000", "partnerid", "1900000109",
                        "prepayid", "wx" + order.get("id"), "noncestr", backend.newToken(), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "package", "Sign=WXPay", "sign", "0000"))));
            }
            if (payCode == 4) {
                double balance = Double.parseDouble((String) user.get("balance"));
                if (balance < amount) {
                    return fail(400, "余额不足");
                }
                user.put("balance", money(balance - amount));
            } else if (payCode != 6 || amount > 0) {
                return fail(400, "支付方式不可用");
            }
            if (coupon != null) {
                coupons(order).remove(coupon);
            }
            order.put("paid", true);
            order.put("paid_amount", money(amount));
            order.put("stroke_status", 135);
            return ok(map("type", "0"));
        });
        backend.on("comments/ordercomments", p -> {
            Map<String, Object> order = order(p);
            if (order == null) {
                return null;
            }
            if (backend.user(p) == null) {
                return fail(16, "登录已失效");
            }
            if (!(Boolean) order.get("paid")) {
                return fail(400, "请先支付");
            }
            order.put("comment", map("rank", p.get("rank"), "label", p.get("label"), "content", p.get("content")));
            return ok(null);
        });
        backend.on("designatedDriver/commentDetails", p -> {
            Map<String, Object> order = order(p);
            if (order == null || order.get("comment") == null) {
                return fail(400, "暂无评价");
            }
            return ok(map("my_comment", order.get("comment")));
        });
        backend.on("order/strokesharelink", p -> {
            Map<String, Object> order = order(p);
            return order == null ? null : ok(map("url", "http://127.0.0.1:" + Backend.PORT + "/share/stroke?order_id=" + order.get("id")));
        });
        backend.on("user/emergencycalling", p -> ok(map("emergency_calling", "110")));
    }

    private Map<String, Object> order(Map<String, Object> p) {
        Object id = p.get("order_id");
        return id == null ? null : orders.get(((Number) id).intValue());
    }

    private List<Map<String, Object>> coupons(Map<String, Object> order) {
        List<Map<String, Object>> list = coupons.get(order.get("uid"));
        if (list == null) {
            list = new ArrayList<>();
            coupons.put((Integer) order.get("uid"), list);
        }
        return list;
    }

    /** the coupon the passenger chose, or (none chosen) the largest one, as the server picks it */
    private Map<String, Object> coupon(Map<String, Object> order, Object couponId) {
        Map<String, Object> best = null;
        for (Map<String, Object> c : coupons(order)) {
            if (couponId != null && ((Number) couponId).intValue() != 0) {
                if (c.get("id").equals(((Number) couponId).intValue())) {
                    return c;
                }
            } else if (best == null || (Double) c.get("value") > (Double) best.get("value")) {
                best = c;
            }
        }
        return best;
    }

    // ---------------------------------------------------------------- the passenger's coupons

    public synchronized int addCoupon(Map<String, Object> user, double value) {
        int id = nextCoupon++;
        List<Map<String, Object>> list = coupons.get(user.get("id"));
        if (list == null) {
            list = new ArrayList<>();
            coupons.put((Integer) user.get("id"), list);
        }
        list.add(map("id", id, "value", value));
        return id;
    }

    // ---------------------------------------------------------------- the driver's side

    /** a driver takes the order; answers what the socket pushes to the passenger */
    public synchronized String accept(int orderId, String nickname, String mobile) {
        Map<String, Object> order = orders.get(orderId);
        order.put("status", ACCEPTED);
        order.put("stroke_id", nextStroke++);
        order.put("driver", map("driver_uid", 2000 + orderId % 1000, "driver_nickname", nickname, "driver_mobile", mobile,
                "axb_mobile", "", "driver_avatar", "", "driver_age", "8", "order_num", "126", "driver_comment_goodrate", "4.9"));
        return push(order);
    }

    public synchronized String startDriving(int orderId) {
        Map<String, Object> order = orders.get(orderId);
        order.put("status", DRIVING);
        return push(order);
    }

    /** the driver arrives and sets the fare of the distance driven (stroke status 133: to be paid) */
    public synchronized String finish(int orderId, int meters) {
        Map<String, Object> order = orders.get(orderId);
        order.put("status", ENDED);
        order.put("stroke_status", 133);
        order.put("km", km(meters));
        order.put("fare", money(fare(km(meters))));
        return push(order);
    }

    /** what the message channel pushes when an order changes: {"status":200,"data":{order_id, order_status, stroke_status}} */
    public String push(Map<String, Object> order) {
        return gson.toJson(ok(map("order_id", order.get("id"), "order_status", order.get("status"), "stroke_status", order.get("stroke_status"))));
    }

    /** the driver's app syncs the running fare to Redis (db 1, list sync_price_<order>) */
    public void syncPrice(int orderId, int meters) {
        try (Jedis jedis = RedisServer.client(1)) {
            jedis.rpush(RedisServer.PREFIX + "sync_price_" + orderId,
                    gson.toJson(map("distance", meters, "price", money(fare(km(meters))), "order_status", "2", "stroke_status", "120")));
        }
    }

    /** the driver's app reports its position to Redis (db 3, list stroke_location_<stroke>) */
    public void reportLocation(int orderId, double lat, double lon, String distance, String duration) {
        try (Jedis jedis = RedisServer.client(3)) {
            jedis.rpush(RedisServer.PREFIX + "stroke_location_" + orders.get(orderId).get("stroke_id"),
                    gson.toJson(map("lat", lat, "lon", lon, "tvDistance", distance, "tvDuration", duration,
                            "timestamp", String.valueOf(System.currentTimeMillis() / 1000))));
        }
    }

    /** the payment service (Alipay / WeChat Pay) tells the server that the passenger has paid the bill */
    public synchronized void paymentNotified(int orderId) {
        Map<String, Object> order = orders.get(orderId);
        order.put("paid", true);
        order.put("stroke_status", 135);
    }
}
