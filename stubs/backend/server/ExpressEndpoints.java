// Stand-in backend (see Backend): the express car (快车): fare estimate, orders placed by the app, their progress
// (moved along by a test as the driver side would: accept, arrive, start, finish), cancel, tip, pay, rate.
package server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

/**
 * Keeps express-car orders in an in-memory map and answers the app's requests through the handlers
 * that register() installs on the Backend. A test moves an order through accept, arrive, startTrip
 * and finish (statuses 0, 1, 2 and 3), and builds the socket replies with receivingMessage and
 * strokeMessage; the latter always places the driver at the origin, with a fixed 1200 distance and
 * 300 duration. The fare is 8 yuan plus 2 yuan for each straight-line km between origin and
 * destination; the pooled price is 80% of that, and the total adds the thank fee. Paying from the
 * balance (pay_code 4) completes at once. Other codes record the pending flag under "paying" and
 * return fixed charge data, and the order stays unpaid until paymentNotified sets that flag, which
 * moves a fare payment to status 5. Cancelling an accepted order after arrive() costs 5 yuan.
 */
public class ExpressEndpoints {
    /** order_status: 0 waiting, 1 accepted, 2 in trip, 3 arrived (to pay), 5 paid, 6 evaluated, 8 cancelled */
    public static final int WAITING = 0, ACCEPTED = 1, IN_TRIP = 2, ARRIVED = 3, PAID = 5, EVALUATED = 6, CANCELLED = 8;
    /** the penalty for cancelling after the driver has arrived at the pick-up point */
    public static final double LIQUIDATED_DAMAGES = 5.0;

    private final Backend backend;
    public final Map<Integer, Map<String, Object>> orders = new LinkedHashMap<>();
    private int nextOrderId = 5000;

    ExpressEndpoints(Backend backend) {
        this.backend = backend;
    }

    private static double num(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    private static int intOf(Object o) {
        return (int) num(o);
    }

    /** straight-line distance in km */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** fare: 8 yuan start, 2 yuan a km; pooling pays 80 % */
    public static String fare(Map<String, Object> p) {
        double km = km(num(p.get("origin_lat")), num(p.get("origin_lon")), num(p.get("destination_lat")), num(p.get("destination_lon")));
        return String.format(java.util.Locale.US, "%.2f", 8 + 2 * km);
    }

    private Map<String, Object> order(Map<String, Object> p) {
        return p.get("order_id") == null ? null : orders.get(intOf(p.get("order_id")));
    }

    void register() {
        backend.on("price/calculateExpressPrice", p -> {
            if (backend.user(p) == null) {
                return fail(16, "登录已失效");
            }
            String price = fare(p);
            String pooled = String.format(java.util.Locale.US, "%.2f", num(price) * 0.8);
            return ok(map("price", price, "pinche_price", pooled, "pinche_price_two", pooled, "pinche_on_off", 1));
        });
        backend.on("express/publishexpress", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            for (Map<String, Object> o : orders.values()) {
                if (o.get("uid").equals(user.get("id")) && (int) o.get("order_status") < ARRIVED) {
                    return fail(21, "您有未完成的订单");
                }
            }
            int id = nextOrderId++;
            Map<String, Object> order = new LinkedHashMap<>(p);
            order.put("id", id);
            order.put("uid", user.get("id"));
            order.put("order_status", WAITING);
            order.put("stroke_status", 0);
            order.put("thank_fee", 0.0);
            backend.profile.placed(order);
            orders.put(id, order);
            return ok(map("order_id", id, "state", 0));
        });
        backend.on("order/orderDriverInfo", p -> {
            Map<String, Object> o = order(p);
            if (o == null || o.get("driver") == null) {
                return fail(24, "订单状态不符合");
            }
            return ok(map("driver_info", o.get("driver"), "ck_info", new ArrayList<>()));
        });
        backend.on("express/cancelorderone", p -> {
            Map<String, Object> o = order(p);
            if (o == null || (int) o.get("order_status") != WAITING) {
                return fail(24, "订单状态不符合");
            }
            o.put("order_status", CANCELLED);
            return ok(null);
        });
        backend.on("express/cancelorder", p -> {
            Map<String, Object> o = order(p);
            if (o == null || (int) o.get("order_status") != ACCEPTED) {
                return fail(24, "订单状态不符合");
            }
            o.put("order_status", CANCELLED);
            o.put("cancel_note", p.get("note"));
            boolean responsible = Boolean.TRUE.equals(o.get("driver_arrived"));
            o.put("liquidated_damages", responsible ? LIQUIDATED_DAMAGES : 0.0);
            return ok(map("is_responsible", responsible ? 1 : 0, "liquidated_damages", responsible ? LIQUIDATED_DAMAGES : 0.0));
        });
        backend.on("express/payLiquidatedDamages", p -> pay(p, "damages_paid", num(orderOr(p, "liquidated_damages"))));
        backend.on("express/addthankfee", p -> {
            Map<String, Object> o = order(p);
            if (o == null || (int) o.get("order_status") != WAITING) {
                return fail(24, "订单状态不符合");
            }
            o.put("thank_fee", num(o.get("thank_fee")) + num(p.get("thank_fee")));
            return ok(null);
        });
        backend.on("express/change_destination", p -> {
            Map<String, Object> o = order(p);
            if (o == null || (int) o.get("order_status") > IN_TRIP) {
                return fail(24, "订单状态不符合");
            }
            o.put("destination_lat", p.get("change_lat"));
            o.put("destination_lon", p.get("change_lon"));
            o.put("destination_address", p.get("change_address"));
            return ok(null);
        });
        backend.on("friendshake/setDestination", p -> {
            Map<String, Object> o = order(p);
            if (o == null) {
                return fail(24, "订单状态不符合");
            }
            o.put("destination_lat", p.get("destination_lat"));
            o.put("destination_lon", p.get("destination_lon"));
            o.put("destination_address", p.get("destination_address"));
            o.put("price", fare(o));
            return ok(null);
        });
        backend.on("order/getpaymentamount", p -> {
            Map<String, Object> o = order(p);
            if (o == null) {
                return fail(20, "该行程不存在");
            }
            String total = total(o);
            return ok(map("price", total, "discount_price", total, "coupon_id", 0, "coupon_value", "0", "coupon_num", "0"));
        });
        backend.on("express/priceDetail", p -> {
            Map<String, Object> o = order(p);
            if (o == null) {
                return fail(20, "该行程不存在");
            }
            return ok(map("pay_code", o.get("pay_code") == null ? 0 : o.get("pay_code"), "total_price", total(o),
                    "actual_amount", total(o), "coupon_value", "0", "how_fee", "0", "long_fee", "0",
                    "mileage_fee", String.valueOf(o.get("price")), "toll_fee", "0", "parking_fee", "0", "luqiao_fee", "0",
                    "thank_fee", String.valueOf(o.get("thank_fee"))));
        });
        backend.on("express/payexpressorder", p -> {
            Map<String, Object> o = order(p);
            if (o == null || (int) o.get("order_status") != ARRIVED) {
                return fail(24, "订单状态不符合");
            }
            return pay(p, "paid", num(total(o)));
        });
        backend.on("comments/ordercomments", p -> {
            Map<String, Object> o = order(p);
            if (o == null) {
                return null;
            }
            if ((int) o.get("order_status") != PAID) {
                return fail(24, "订单状态不符合");
            }
            o.put("order_status", EVALUATED);
            o.put("comment", map("rank", intOf(p.get("rank")), "content", p.get("content"), "label", p.get("label")));
            return ok(null);
        });
        backend.on("comments/commentdetails", p -> {
            Map<String, Object> o = order(p);
            if (o == null || o.get("comment") == null) {
                return fail(20, "该行程不存在");
            }
            return ok(map("my_comment", o.get("comment"), "price", total(o)));
        });
        backend.on("express/changeHistory", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : orders.values()) {
                if (o.get("uid").equals(user.get("id")) && o.get("change_name") != null) {
                    list.add(map("id", o.get("id"), "name", o.get("change_name"), "mobile", o.get("change_mobile")));
                }
            }
            return ok(map("total", list.size(), "more", 0, "count", list.size(), "change_info", list));
        });
        backend.on("user/emergencycalling", p -> ok(map("emergency_calling", "110")));
        // shake (摇一摇): an express order from where the user stands, its destination set later (friendshake/setDestination)
        backend.on("friendshake/publishFriendshake", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            int id = nextOrderId++;
            Map<String, Object> order = new LinkedHashMap<>(p);
            order.put("id", id);
            order.put("uid", user.get("id"));
            order.put("is_friendshake", 1);
            order.put("order_status", WAITING);
            order.put("stroke_status", 0);
            order.put("thank_fee", 0.0);
            backend.profile.placed(order);
            orders.put(id, order);
            return ok(map("orderId", id, "location", map("lat", p.get("origin_lat"), "lon", p.get("origin_lon"))));
        });
    }

    private Object orderOr(Map<String, Object> p, String key) {
        Map<String, Object> o = order(p);
        return o == null || o.get(key) == null ? 0 : o.get(key);
    }

    static String total(Map<String, Object> o) {
        return String.format(java.util.Locale.US, "%.2f", num(o.get("price")) + num(o.get("thank_fee")));
    }

    /**
     * pay_code 2: an Alipay order string (the payment itself is Alipay's; the stand-in PayTask answers);
     * 4: from the user's balance, done at once; 1: a WeChat prepay order. Alipay and WeChat leave it unpaid until
     * the payment service's notice (paymentNotified).
     */
    private Map<String, Object> pay(Map<String, Object> p, String flag, double amount) {
        Map<String, Object> user = backend.user(p);
        Map<String, Object> o = order(p);
        if (user == null) {
            return fail(16, "登录已失效");
        }
        if (o == null) {
            return fail(20, "该行程不存在");
        }
        int payCode = intOf(p.get("pay_code"));
        o.put("pay_code", payCode);
        if (payCode == 4) {
            double balance = num(user.get("balance"));
            if (balance < amount) {
                return fail(40, "余额不足");
            }
            user.put("balance", String.format(java.util.Locale.US, "%.2f", balance - amount));
            paid(o, flag);
            return ok(map("type", "0"));
        }
        o.put("paying", flag);
        if (payCode == 1) {
            return ok(map("type", "1", "charge", map("datas", map("appid", "wx-app", "partnerid", "p", "prepayid",
                    "prepay" + o.get("id"), "noncestr", "n", "timestamp", "0", "package", "Sign=WXPay", "sign", "s"))));
        }
        return ok(map("type", "1", "charge", "app_id=stand-in&out_trade_no=" + o.get("id") + "&total_amount=" + amount));
    }

    private static void paid(Map<String, Object> o, String flag) {
        o.put(flag, true);
        if ("paid".equals(flag)) {
            o.put("order_status", PAID);
        }
    }

    /** the payment service (Alipay / WeChat Pay) tells the server that the passenger has paid what was asked (fare or penalty) */
    public synchronized void paymentNotified(int orderId) {
        Map<String, Object> o = orders.get(orderId);
        paid(o, (String) o.remove("paying"));
    }

    // ---------------------------------------------------------------- the driver side, as a test moves it

    public Map<String, Object> lastOrder() {
        Map<String, Object> last = null;
        for (Map<String, Object> o : orders.values()) {
            last = o;
        }
        return last;
    }

    public void accept(int orderId, String driverName, String plate) {
        Map<String, Object> o = orders.get(orderId);
        o.put("order_status", ACCEPTED);
        o.put("stroke_id", 9000 + orderId);
        o.put("driver", map("driver_uid", 77, "driver_nickname", driverName, "driver_realname", driverName,
                "driver_mobile", "13900000077", "axb_mobile", "", "license_plate", plate, "car_color", "白色",
                "car_version", "大众朗逸", "order_num", 120, "driver_gender", 1, "driver_avatar", "", "car_id", 1));
    }

    public void arrive(int orderId) {
        orders.get(orderId).put("driver_arrived", true);
    }

    public void startTrip(int orderId) {
        orders.get(orderId).put("order_status", IN_TRIP);
    }

    /** the driver ends the trip and asks for the fare (stroke_status 133: the passenger can pay) */
    public void finish(int orderId) {
        Map<String, Object> o = orders.get(orderId);
        o.put("order_status", ARRIVED);
        o.put("stroke_status", 133);
    }

    /** what the socket answers to the screen's isReceiving heartbeat */
    public String receivingMessage(int orderId) {
        Map<String, Object> o = orders.get(orderId);
        return new Gson().toJson(map("status", 200, "data", map("order_id", orderId, "order_status", o.get("order_status"),
                "stroke_status", o.get("stroke_status"), "who_cancel_order", 0, "thank_fee", String.valueOf(o.get("thank_fee")))));
    }

    /** what the socket answers to the screen's strokeData heartbeat: the driver's place and the order's state */
    public String strokeMessage(int orderId) {
        Map<String, Object> o = orders.get(orderId);
        return new Gson().toJson(map("status", 200, "data", map("type", 2,
                "driver_location", map("lat", String.valueOf(o.get("origin_lat")), "lon", String.valueOf(o.get("origin_lon"))),
                "order_info", map("order_id", orderId, "stroke_id", o.get("stroke_id"), "order_status", o.get("order_status"),
                        "stroke_status", o.get("stroke_status"), "passengers_num", 1,
                        "origin_lat", o.get("origin_lat"), "origin_lon", o.get("origin_lon"),
                        "destination_lat", o.get("destination_lat"), "destination_lon", o.get("destination_lon")),
                "distance", 1200, "duration", 300, "price", num(total(o)))));
    }
}
