// Stand-in backend (see Backend): special-car orders (专车): fares by car class, flights for airport pick-up,
// call, cancel, tip, driver, fare, payment, comment, share. The driver side moves an order along its states
// through accept / startTrip / arrive, as the driver app would.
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

public class SpecializeCarEndpoints {
    /** order_status as WaitSpecializeCarActivity reads it: 0 waiting for a driver, 1 accepted, 2 in trip, 3 arrived
     * (to pay), 4 paid (to rate), 7 rated, 8 cancelled */
    public static final int WAITING = 0, ACCEPTED = 1, IN_TRIP = 2, ARRIVED = 3, PAID = 4, RATED = 7, CANCELLED = 8;
    /** car_type 0 经济型, 1 舒适型, 2 商务型, 3 豪华型: starting fare and price per km */
    private static final double[] STARTING = {12, 15, 20, 30};
    private static final double[] PER_KM = {2.5, 3.0, 3.8, 5.0};

    private static SpecializeCarEndpoints current;

    private final Backend backend;
    public final Map<Integer, Map<String, Object>> orders = new LinkedHashMap<>();
    /** flights the timetable knows, by flight number */
    public final Map<String, Map<String, Object>> flights = new LinkedHashMap<>();
    private final Map<Object, List<Map<String, Object>>> flightRecords = new LinkedHashMap<>();
    private int nextOrder = 13001;
    private int nextStroke = 19001;

    SpecializeCarEndpoints(Backend backend) {
        this.backend = backend;
        current = this;
        flights.put("MU2101", map("flightNo", "MU2101", "depCity", "北京", "depPort", "首都国际机场", "depTerminal", "T2",
                "depScheduled", "2030-05-01 08:00:00", "arrCity", "西安", "arrPort", "咸阳国际机场", "arrTerminal", "T3",
                "arrScheduled", "2030-05-01 10:10:00"));
    }

    /** the special-car part of the running backend (fresh per test) */
    public static SpecializeCarEndpoints of(Backend backend) {
        return current;
    }

    void register() {
        backend.on("price/calculateTailoredTaxiPrice", p -> {
            int type = ((Number) p.get("car_type")).intValue();
            double km = Double.parseDouble(String.valueOf(p.get("offer_distance"))) / 1000;
            double mileage = PER_KM[type] * km;
            return ok(map("price", money(STARTING[type] + mileage), "starting_fare", money(STARTING[type]),
                    "mileage_fee", money(mileage), "how_fee", "0.00", "long_fee", "0.00"));
        });
        backend.on("tailoredTaxi/publishTailoredTaxi", p -> {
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
        backend.on("tailoredTaxi/changeHistory", p -> {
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
        backend.on("tailoredTaxi/flightSchedule", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            Map<String, Object> flight = flights.get(String.valueOf(p.get("flightNo")).toUpperCase(Locale.US));
            if (flight == null) {
                return fail(1, "未查询到该航班");
            }
            List<Map<String, Object>> records = flightRecords.computeIfAbsent(user.get("id"), k -> new ArrayList<>());
            Map<String, Object> record = new LinkedHashMap<>(flight);
            record.put("id", records.size() + 1);
            record.put("user_id", user.get("id"));
            records.add(record);
            return ok(flight);
        });
        backend.on("tailoredTaxi/flightScheduleRecord", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            List<Map<String, Object>> records = flightRecords.getOrDefault(user.get("id"), new ArrayList<>());
            return ok(map("record_info", records, "total", records.size(), "count", records.size(), "more", 0));
        });
        backend.on("tailoredTaxi/emptyFlightScheduleRecord", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            flightRecords.remove(user.get("id"));
            return ok(null);
        });
        backend.on("tailoredTaxi/cancelOrderOne", p -> change(p, WAITING, o -> o.put("order_status", CANCELLED)));
        backend.on("tailoredTaxi/cancelOrderTwo", p -> change(p, ACCEPTED, o -> {
            o.put("order_status", CANCELLED);
            o.put("cancel_note", p.get("note"));
        }));
        backend.on("tailoredTaxi/addThankFee", p -> change(p, WAITING, o -> o.put("thank_fee",
                ((Number) o.get("thank_fee")).intValue() + Integer.parseInt(String.valueOf(p.get("thank_fee"))))));
        backend.on("tailoredTaxi/driverInfo", p -> {
            Map<String, Object> o = order(p);
            if (o == null || o.get("driver") == null) {
                return fail(1, "订单不存在");
            }
            return ok(map("stroke_id", o.get("stroke_id"), "order_status", o.get("order_status"), "stroke_status", 0,
                    "driver_info", o.get("driver"),
                    "origin", map("address", o.get("origin_address"), "lat", o.get("origin_lat"), "lon", o.get("origin_lon")),
                    "destination", map("address", o.get("destination_address"), "lat", o.get("destination_lat"), "lon", o.get("destination_lon"))));
        });
        backend.on("tailoredTaxi/getPaymentAmount", p -> {
            Map<String, Object> o = order(p);
            if (o == null || o.get("fare") == null) {
                return fail(1, "订单不存在");
            }
            String price = money(total(o));
            return ok(map("price", price, "discount_price", price, "coupon_id", 0, "coupon_value", "0", "coupon_num", 0));
        });
        backend.on("tailoredTaxi/priceDetailTwo", p -> {
            Map<String, Object> o = order(p);
            if (o == null || o.get("fare") == null) {
                return fail(1, "订单不存在");
            }
            return ok(map("total_prices", money(total(o)), "mileage_fee", money((Double) o.get("fare")), "toll_fee", "0.00",
                    "luqiao_fee", "0.00", "thank_fee", money(((Number) o.get("thank_fee")).doubleValue()), "parking_fee", "0.00",
                    "how_fee", "0.00", "long_fee", "0.00", "coupon_value", "0.00", "actual_amount", money(total(o))));
        });
        backend.on("tailoredTaxi/payOrder", p -> {
            Map<String, Object> user = backend.user(p);
            Map<String, Object> o = order(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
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
            // The charge values here are fixed placeholders that no payment service signed; the
            // Alipay and WeChat Pay SDKs accept only an order string or parameter set signed
            // through the payment service, so the payment app cannot complete these orders.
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
            return o == null ? null : o.get("comment") == null ? fail(1, "暂无评价") : ok(map("my_comment", o.get("comment")));
        });
        backend.on("order/strokesharelink", p -> {
            Map<String, Object> o = order(p);
            return o == null ? null : ok(map("url", "http://127.0.0.1:" + Backend.PORT + "/share/" + o.get("order_id")));
        });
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

    /** a special-car driver takes the order */
    public synchronized void accept(int orderId, String driverName, String mobile) {
        Map<String, Object> o = orders.get(orderId);
        o.put("order_status", ACCEPTED);
        o.put("stroke_id", nextStroke++);
        o.put("driver", map("driver_uid", 88, "driver_real_name", driverName, "driver_mobile", mobile, "driver_gender", 1,
                "driver_avatar", "", "order_num", 256, "license_plate", "陕A·Z6688", "car_color", "黑色",
                "car_version", "奥迪A6L"));
    }

    public synchronized void startTrip(int orderId) {
        orders.get(orderId).put("order_status", IN_TRIP);
    }

    /** the driver's app writes the running fare of the trip so far (car class's starting fare and price per km) to Redis
     * (db 1, list sync_price_<order>), where the passenger's trip screen reads it */
    public synchronized void syncPrice(int orderId, int meters) {
        int type = ((Number) orders.get(orderId).get("car_type")).intValue();
        try (Jedis jedis = RedisServer.client(1)) {
            jedis.rpush(RedisServer.PREFIX + "sync_price_" + orderId, new Gson().toJson(map("distance", meters,
                    "price", money(STARTING[type] + PER_KM[type] * meters / 1000), "order_status", String.valueOf(IN_TRIP))));
        }
    }

    /** at the destination: the fare is set and the passenger may pay */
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
}
