// Stand-in backend (see Backend): ridesharing (顺风车, the hitchhiking module). Passengers publish ride requests
// (strokes), car owners publish trips; a passenger invites an owner's trip, the owner accepts (acceptInvitation, as the
// owner's app would) and an order exists; the owner arrives, the passenger pays on boarding, the owner reaches the
// destination, the passenger confirms, pays nothing more and rates. Common routes, follows and homepages too.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

public class RidesharingEndpoints {
    private static RidesharingEndpoints current;

    private final Backend backend;
    /** every published stroke, passengers' (is_driver 0) and owners' (is_driver 1) */
    public final Map<Integer, Map<String, Object>> strokes = new LinkedHashMap<>();
    public final Map<Integer, Map<String, Object>> orders = new LinkedHashMap<>();
    public final Map<Integer, Map<String, Object>> routes = new LinkedHashMap<>();
    /** who follows whom: follower uid -> followed uids */
    public final Map<Integer, List<Integer>> follows = new LinkedHashMap<>();
    private int nextId = 11001;

    RidesharingEndpoints(Backend backend) {
        this.backend = backend;
        current = this;
    }

    /** the ridesharing state of the running backend */
    public static RidesharingEndpoints of(Backend backend) {
        return current;
    }

    private static int i(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : o == null || o.toString().isEmpty() ? 0 : (int) Double.parseDouble(o.toString());
    }

    private static double d(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : o == null || o.toString().isEmpty() ? 0 : Double.parseDouble(o.toString());
    }

    private static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    /** 20 yuan start + 1.5 yuan a km of straight-line distance; carpooling 80 % of it */
    static double fare(double lat1, double lon1, double lat2, double lon2) {
        double km = Math.hypot((lat2 - lat1) * 111.0, (lon2 - lon1) * 111.0 * Math.cos(Math.toRadians(lat1)));
        return Math.round((20 + 1.5 * km) * 100) / 100.0;
    }

    // ------------------------------------------------------------------ what the owner's app does (tests call these)

    /** an owner's published trip, as the owner's app publishes it */
    public synchronized int addOwnerTrip(Map<String, Object> owner, String origin, double oLat, double oLon, String destination,
                                         double dLat, double dLon, long startTime, int seats) {
        int id = nextId++;
        strokes.put(id, map("stroke_id", id, "id", id, "user_id", owner.get("id"), "is_driver", 1, "nickname", owner.get("nickname"),
                "mobile", owner.get("mobile_phone"), "avatar", "", "gender", owner.get("gender") == null ? 1 : owner.get("gender"),
                "credit", 100, "decade", "80", "car_color", "白色",
                "car_version", "大众朗逸", "license_plate", "陕A12345", "order_num", 12, "origin", origin, "origin_city", "西安市",
                "origin_district", "", "origin_lat", String.valueOf(oLat), "origin_lon", String.valueOf(oLon), "origin_distance", 800,
                "destination", destination, "destination_city", "西安市", "destination_district", "",
                "destination_lat", String.valueOf(dLat), "destination_lon", String.valueOf(dLon), "destination_distance", 600,
                "start_time", startTime, "seat_num", seats, "similarity", "90%", "is_start", 0,
                "invited", new ArrayList<Integer>()));
        return id;
    }

    /** the owner accepts the passenger's invitation: an order for the passenger's stroke on the owner's trip */
    public synchronized int acceptInvitation(int ownerStrokeId, int passengerStrokeId) {
        Map<String, Object> trip = strokes.get(ownerStrokeId);
        Map<String, Object> stroke = strokes.get(passengerStrokeId);
        int id = nextId++;
        Map<String, Object> order = map("order_id", id, "ck_stroke_id", passengerStrokeId, "sj_stroke_id", ownerStrokeId,
                "passenger_uid", stroke.get("user_id"), "driver_uid", trip.get("user_id"), "order_status", 1, "stroke_status", 10,
                "price", stroke.get("price"), "thank_fee", stroke.get("thank_fee"), "paid", false, "comments", new ArrayList<Map<String, Object>>());
        backend.profile.placed(order);
        orders.put(id, order);
        stroke.put("is_start", 1);
        stroke.put("order_id", id);
        trip.put("is_start", 1);
        return id;
    }

    /** the owner moves the order on: 100 arrived at the pick-up, 130 arrived at the destination */
    public synchronized void ownerReports(int orderId, int strokeStatus) {
        Map<String, Object> order = orders.get(orderId);
        order.put("stroke_status", strokeStatus);
        if (strokeStatus > 100 && i(order.get("order_status")) < 2) {
            order.put("order_status", 2);
            strokes.get(i(order.get("ck_stroke_id"))).put("is_start", 2);
        }
    }

    // ------------------------------------------------------------------ answers

    private Map<String, Object> strokeJson(Map<String, Object> s) {
        Map<String, Object> out = new LinkedHashMap<>(s);
        out.remove("invited");
        Object orderId = s.get("order_id");
        if (orderId != null) {
            Map<String, Object> order = orders.get(i(orderId));
            Map<String, Object> trip = strokes.get(i(order.get("sj_stroke_id")));
            out.put("order_status", order.get("order_status"));
            out.put("driver_info", map("order_id", order.get("order_id"), "driver_uid", trip.get("user_id"),
                    "nickname", trip.get("nickname"), "mobile", trip.get("mobile"), "axb_mobile", "", "avatar", "",
                    "gender", trip.get("gender"), "credit", trip.get("credit"), "decade", trip.get("decade"),
                    "car_color", trip.get("car_color"), "car_version", trip.get("car_version"), "license_plate", trip.get("license_plate"),
                    "order_num", trip.get("order_num"), "appointment_time", String.valueOf(trip.get("start_time")),
                    "order_status", order.get("order_status"), "stroke_status", order.get("stroke_status")));
            // the other passengers riding along on the same trip (cancelled orders, 8, left out)
            List<Object> members = new ArrayList<>();
            for (Map<String, Object> other : orders.values()) {
                if (other != order && other.get("sj_stroke_id").equals(order.get("sj_stroke_id")) && i(other.get("order_status")) != 8) {
                    Map<String, Object> m = strokes.get(i(other.get("ck_stroke_id")));
                    members.add(map("user_id", m.get("user_id"), "nickname", m.get("nickname"), "avatar", "",
                            "origin", m.get("origin"), "origin_city", m.get("origin_city"), "destination", m.get("destination"),
                            "destination_city", m.get("destination_city"), "seat_num", m.get("seat_num")));
                }
            }
            out.put("member_info", members);
        }
        return out;
    }

    private Map<String, Object> page(String key, List<Map<String, Object>> all, Object byNo, int count) {
        int page = Math.max(1, i(byNo));
        int from = Math.min(all.size(), (page - 1) * count);
        int to = Math.min(all.size(), from + count);
        return map("count", to - from, "total", all.size(), "more", to < all.size() ? 1 : 0, key, new ArrayList<>(all.subList(from, to)));
    }

    private Map<String, Object> order(Map<String, Object> p, Map<String, Object> user) {
        Map<String, Object> order = orders.get(i(p.get("order_id")));
        return order != null && (user.get("id").equals(order.get("passenger_uid")) || user.get("id").equals(order.get("driver_uid"))) ? order : null;
    }

    private interface UserHandler {
        Map<String, Object> handle(Map<String, Object> p, Map<String, Object> user);
    }

    private void on(String path, final UserHandler handler) {
        backend.on(path, p -> {
            Map<String, Object> user = backend.user(p);
            return user == null ? fail(16, "登录已失效") : handler.handle(p, user);
        });
    }

    @SuppressWarnings("unchecked")
    void register() {
        backend.on("hitchhiking/slideshow", p -> ok(map("index_slogan", "顺路同行，分摊车费", "banner", new ArrayList<Object>())));
        backend.on("config/recommend/share", p -> ok(map("share_title", "邀请好友坐顺风车", "share_content", "注册即得优惠券",
                "share_url", "https://api.rideshare.example/web/invite?uid=")));
        backend.on("hitchhiking/systemConfiguration", p -> ok(map("system_time", System.currentTimeMillis() / 1000, "liquidated_damages_time", 30)));
        backend.on("user/emergencycalling", p -> ok(map("emergency_calling", "110")));

        on("hitchhiking/strokePrice", (p, u) -> {
            double fare = fare(d(p.get("origin_lat")), d(p.get("origin_lon")), d(p.get("destination_lat")), d(p.get("destination_lon")));
            int seats = Math.max(1, i(p.get("seat_num")));
            return ok(map("price", money(fare * seats), "pinzuo_price", money(fare * seats * 0.8)));
        });
        on("hitchhiking/publishStroke", (p, u) -> {
            if (i(p.get("start_time")) == 0 || i(p.get("seat_num")) == 0 || p.get("destination") == null) {
                return fail(-1, "参数填写不合法");
            }
            int id = nextId++;
            Map<String, Object> s = new LinkedHashMap<>(p);
            s.remove("uid");
            s.remove("token");
            s.put("stroke_id", id);
            s.put("user_id", u.get("id"));
            s.put("is_driver", 0);
            s.put("is_start", 0);
            s.put("nickname", u.get("nickname"));
            s.put("mobile", u.get("mobile_phone"));
            s.put("origin_lat", String.valueOf(p.get("origin_lat")));
            s.put("origin_lon", String.valueOf(p.get("origin_lon")));
            s.put("destination_lat", String.valueOf(p.get("destination_lat")));
            s.put("destination_lon", String.valueOf(p.get("destination_lon")));
            s.put("created_at", System.currentTimeMillis() / 1000);
            s.put("invited", new ArrayList<Integer>());
            strokes.put(id, s);
            return ok(map("stroke_id", id));
        });
        on("hitchhiking/updateStroke", (p, u) -> {
            Map<String, Object> s = strokes.get(i(p.get("stroke_id")));
            if (s == null || !u.get("id").equals(s.get("user_id")) || i(s.get("is_start")) != 0) {
                return fail(-1, "行程不可修改");
            }
            for (Map.Entry<String, Object> e : p.entrySet()) {
                if (!e.getKey().equals("uid") && !e.getKey().equals("token")) {
                    s.put(e.getKey(), e.getKey().endsWith("_lat") || e.getKey().endsWith("_lon") ? String.valueOf(e.getValue()) : e.getValue());
                }
            }
            return ok(map("stroke_id", s.get("stroke_id")));
        });
        on("hitchhiking/strokeList", (p, u) -> {
            // code 2: the strokes still under way (home page); 4: all of them (my strokes); withdrawn ones are gone
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> s : strokes.values()) {
                int state = i(s.get("is_start"));
                if (u.get("id").equals(s.get("user_id")) && i(s.get("is_driver")) == i(p.get("is_driver")) && state != 4
                        && (i(p.get("code")) != 2 || state < 3)) {
                    list.add(0, strokeJson(s));
                }
            }
            return ok(page("stroke", list, p.get("by_no"), Math.max(1, i(p.get("count")))));
        });
        on("hitchhiking/exitStroke", (p, u) -> {
            Map<String, Object> s = strokes.get(i(p.get("stroke_id")));
            if (s == null || !u.get("id").equals(s.get("user_id"))) {
                return fail(-1, "参数填写不合法");
            }
            if (i(s.get("is_start")) != 0) {
                return fail(-1, "行程已被接单，请取消订单");
            }
            s.put("is_start", 4);
            return ok(null);
        });
        on("hitchhiking/updateRemark", (p, u) -> {
            Map<String, Object> s = strokes.get(i(p.get("stroke_id")));
            s.put("remark", p.get("remark"));
            return ok(null);
        });
        on("hitchhiking/addThankFee", (p, u) -> {
            Map<String, Object> s = strokes.get(i(p.get("stroke_id")));
            double fee = d(p.get("amount")) + (i(p.get("code")) == 1 ? d(s.get("thank_fee")) : 0);
            s.put("thank_fee", money(fee));
            return ok(null);
        });
        on("hitchhiking/passingDrivers", (p, u) -> {
            // the owners' open trips, with how far their start and end lie from mine; sort 1: women first, 2: the earliest start
            // first, 3: the nearest start first (else as published)
            Map<String, Object> mine = strokes.get(i(p.get("stroke_id")));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> s : strokes.values()) {
                if (i(s.get("is_driver")) == 1 && i(s.get("is_start")) == 0 && mine != null && !s.get("user_id").equals(mine.get("user_id"))) {
                    Map<String, Object> out = new LinkedHashMap<>(s);
                    out.remove("invited");
                    out.put("origin_distance", (int) (km(d(mine.get("origin_lat")), d(mine.get("origin_lon")),
                            d(s.get("origin_lat")), d(s.get("origin_lon"))) * 1000));
                    out.put("destination_distance", (int) (km(d(mine.get("destination_lat")), d(mine.get("destination_lon")),
                            d(s.get("destination_lat")), d(s.get("destination_lon"))) * 1000));
                    list.add(out);
                }
            }
            int sort = i(p.get("sort"));
            if (sort == 1) {
                list.sort((a, b) -> i(b.get("gender")) - i(a.get("gender")));
            } else if (sort == 2 || sort == 3) {
                String key = sort == 2 ? "start_time" : "origin_distance";
                list.sort((a, b) -> Double.compare(d(a.get(key)), d(b.get(key))));
            }
            return ok(page("stroke", list, p.get("by_no"), Math.max(1, i(p.get("count")) == 0 ? 20 : i(p.get("count")))));
        });
        on("hitchhiking/matchStroke", (p, u) -> {
            Map<String, Object> trip = strokes.get(i(p.get("sj_stroke_id")));
            Map<String, Object> mine = strokes.get(i(p.get("ck_stroke_id")));
            if (trip == null || mine == null || !u.get("id").equals(mine.get("user_id")) || i(mine.get("is_start")) != 0) {
                return fail(-1, "参数填写不合法");
            }
            List<Integer> invited = (List<Integer>) trip.get("invited");
            if (!invited.contains(i(mine.get("stroke_id")))) {
                invited.add(i(mine.get("stroke_id")));
            }
            return ok(null);
        });
        on("hitchhiking/passengerOrderDetail", (p, u) -> {
            Map<String, Object> order = order(p, u);
            return order == null ? fail(-1, "参数填写不合法")
                    : ok(map("orderInfo", java.util.Collections.singletonList(strokeJson(strokes.get(i(order.get("ck_stroke_id")))))));
        });
        on("hitchhiking/couponPrice", (p, u) -> {
            Map<String, Object> order = order(p, u);
            return order == null ? fail(-1, "参数填写不合法") : ok(map("coupon_id", 0, "coupon_value", "0.00", "discount_price", total(order)));
        });
        on("hitchhiking/priceDetail", (p, u) -> {
            Map<String, Object> order = order(p, u);
            return order == null ? fail(-1, "参数填写不合法") : ok(map("total_price", order.get("price"),
                    "thank_fee", order.get("thank_fee") == null ? "0.00" : order.get("thank_fee"), "coupon_value", "0.00",
                    "pay_price", total(order), "pay_code", order.get("pay_code") == null ? 0 : order.get("pay_code")));
        });
        Backend.Handler pay = p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            Map<String, Object> order = order(p, user);
            if (order == null || Boolean.TRUE.equals(order.get("paid"))) {
                return fail(-1, "订单无需支付");
            }
            int code = i(p.get("pay_code"));
            if (code == 4) {
                double balance = d(user.get("balance"));
                if (balance < Double.parseDouble(total(order))) {
                    return fail(41, "余额不足");
                }
                user.put("balance", money(balance - Double.parseDouble(total(order))));
                paid(order, code);
                return ok(map("type", "0"));
            }
            order.put("pay_code", code);
            return ok(map("type", "1", "charge", "order_id=" + order.get("order_id") + "&total_amount=" + total(order)));
        };
        backend.on("hitchhiking/aliPay", pay);
        backend.on("hitchhiking/wxPay", pay);
        on("hitchhiking/finishOrder", (p, u) -> {
            Map<String, Object> order = order(p, u);
            if (order == null || i(order.get("stroke_status")) != 130) {
                return fail(-1, "车主尚未到达目的地");
            }
            order.put("stroke_status", 135);
            order.put("order_status", 4);
            strokes.get(i(order.get("ck_stroke_id"))).put("is_start", 3);
            return ok(null);
        });
        on("hitchhiking/evaluate", (p, u) -> {
            Map<String, Object> order = order(p, u);
            if (order == null || i(order.get("order_status")) < 4) {
                return fail(-1, "行程未结束，不能评价");
            }
            ((List<Map<String, Object>>) order.get("comments")).add(map("is_driver", p.get("is_driver"), "rank", p.get("rank"),
                    "content", p.get("content"), "label", p.get("label")));
            // who has rated: 5 the owner, 6 the passenger, 7 both
            boolean owner = false, passenger = false;
            for (Map<String, Object> c : (List<Map<String, Object>>) order.get("comments")) {
                owner |= i(c.get("is_driver")) == 1;
                passenger |= i(c.get("is_driver")) == 0;
            }
            order.put("order_status", owner && passenger ? 7 : owner ? 5 : 6);
            return ok(null);
        });
        on("hitchhiking/evaluation", (p, u) -> {
            Map<String, Object> order = order(p, u);
            if (order == null) {
                return fail(-1, "参数填写不合法");
            }
            Map<String, Object> mine = null;
            Map<String, Object> his = null;
            for (Map<String, Object> c : (List<Map<String, Object>>) order.get("comments")) {
                if (i(c.get("is_driver")) == i(p.get("is_driver"))) {
                    mine = c;
                } else {
                    his = c;
                }
            }
            // the other party: the passenger for the owner (is_driver 1), the owner and his car for the passenger
            Map<String, Object> other = strokes.get(i(order.get(i(p.get("is_driver")) == 1 ? "ck_stroke_id" : "sj_stroke_id")));
            return ok(map("price", total(order), "my_comment", mine, "he_comment", his, "user_info", map("user_id", other.get("user_id"),
                    "nickname", other.get("nickname"), "avatar", "", "gender", other.get("gender"), "credit", other.get("credit"),
                    "decade", other.get("decade"), "car_color", other.get("car_color"), "car_version", other.get("car_version"),
                    "license_plate", other.get("license_plate"))));
        });
        on("hitchhiking/cancelOrder", (p, u) -> {
            Map<String, Object> order = order(p, u);
            if (order == null || i(order.get("stroke_status")) > 100) {
                return fail(-1, "行程已开始，不能取消");
            }
            order.put("order_status", 8);
            order.put("cancel_reason", p.get("reason"));
            strokes.get(i(order.get("ck_stroke_id"))).put("is_start", 4);
            return ok(null);
        });
        on("hitchhiking/cancelReason", (p, u) -> {
            Map<String, Object> order = order(p, u);
            if (order == null) {
                return fail(-1, "参数填写不合法");
            }
            order.put("cancel_reason", p.get("reasons"));
            return ok(null);
        });
        on("hitchhiking/liquidatedDamages", (p, u) -> {
            // a passenger who cancels an accepted order less than 30 minutes before the start owes 5 yuan
            for (Map<String, Object> order : orders.values()) {
                long start = (long) d(strokes.get(i(order.get("ck_stroke_id"))).get("start_time"));
                if (u.get("id").equals(order.get("passenger_uid")) && i(order.get("order_status")) == 1
                        && start - System.currentTimeMillis() / 1000 <= 30 * 60) {
                    return ok(map("order_id", order.get("order_id"), "order_sn", "LD" + order.get("order_id"), "amount", "5.00"));
                }
            }
            return ok(map("order_id", 0, "order_sn", "", "amount", "0.00"));
        });
        Backend.Handler payPenalty = p -> {
            // paying the penalty cancels the order; the balance pays at once, Alipay/WeChat answer a charge (unpaid)
            Map<String, Object> user = backend.user(p);
            Map<String, Object> order = user == null ? null : order(p, user);
            if (order == null || i(order.get("order_status")) != 1) {
                return fail(-1, "订单无需支付");
            }
            if (i(p.get("pay_code")) != 4) {
                return ok(map("type", "1", "charge", "order_sn=" + p.get("order_sn") + "&total_amount=" + p.get("pay_price")));
            }
            double balance = d(user.get("balance"));
            if (balance < d(p.get("pay_price"))) {
                return fail(41, "余额不足");
            }
            user.put("balance", money(balance - d(p.get("pay_price"))));
            order.put("order_status", 8);
            order.put("penalty", p.get("pay_price"));
            strokes.get(i(order.get("ck_stroke_id"))).put("is_start", 4);
            return ok(map("type", "0"));
        };
        backend.on("hitchhiking/aliPayLiquidatedDamages", payPenalty);
        backend.on("hitchhiking/wxPayLiquidatedDamages", payPenalty);
        on("order/strokesharelink", (p, u) -> orders.get(i(p.get("order_id"))) == null ? null
                : ok(map("url", "http://127.0.0.1:" + Backend.PORT + "/share/hitchhiking/" + p.get("order_id"))));

        // common routes
        on("hitchhiking/addCommonRoute", (p, u) -> {
            int id = p.get("route_id") != null ? i(p.get("route_id")) : nextId++;
            Map<String, Object> r = map("id", id, "user_id", u.get("id"), "is_driver", p.get("is_driver"), "service_type", 11,
                    "label", p.get("label"), "start_time", p.get("start_time"), "origin", p.get("origin"),
                    "origin_lat", String.valueOf(p.get("origin_lat")), "origin_lon", String.valueOf(p.get("origin_lon")),
                    "origin_adcode", p.get("origin_adcode"), "destination", p.get("destination"),
                    "destination_lat", String.valueOf(p.get("destination_lat")), "destination_lon", String.valueOf(p.get("destination_lon")),
                    "destination_adcode", p.get("destination_adcode"));
            routes.put(id, r);
            return ok(null);
        });
        on("hitchhiking/commonRoutes", (p, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : routes.values()) {
                if (u.get("id").equals(r.get("user_id")) && i(r.get("is_driver")) == i(p.get("is_driver"))) {
                    list.add(r);
                }
            }
            return ok(page("route", list, p.get("by_no"), 20));
        });
        on("hitchhiking/deleteCommonRoute", (p, u) -> {
            Map<String, Object> r = routes.get(i(p.get("route_id")));
            if (r == null || !u.get("id").equals(r.get("user_id"))) {
                return fail(-1, "参数填写不合法");
            }
            routes.remove(i(p.get("route_id")));
            return ok(null);
        });
        on("hitchhiking/commonRouteDrivers", (p, u) -> {
            // the open owner trips that leave on the day asked for (date "yyyy-MM-dd ...")
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> s : strokes.values()) {
                String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date((long) d(s.get("start_time")) * 1000));
                if (i(s.get("is_driver")) == 1 && i(s.get("is_start")) == 0 && String.valueOf(p.get("date")).startsWith(day)) {
                    Map<String, Object> out = new LinkedHashMap<>(s);
                    out.remove("invited");
                    list.add(out);
                }
            }
            return ok(page("stroke", list, p.get("by_no"), 20));
        });

        // homepages and follows
        on("hitchhiking/homePage", (p, u) -> {
            int strokeNum = 0;
            for (Map<String, Object> s : strokes.values()) {
                if (u.get("id").equals(s.get("user_id"))) {
                    strokeNum++;
                }
            }
            return ok(map("stroke_num", strokeNum, "common_route_num", routes.size(), "fellow_traveler_num", followers(i(u.get("id"))).size(),
                    "user", profile(u)));
        });
        on("hitchhiking/userHomePage", (p, u) -> {
            Map<String, Object> other = backend.usersById.get(i(p.get("v_uid")));
            if (other == null) {
                return fail(-1, "用户不存在");
            }
            int followed = follows(i(u.get("id"))).contains(i(other.get("id"))) ? 1 : 0;
            return ok(map("stroke_num", 0, "is_concern", followed, "is_focus", followed, "car_color", "", "car_version", "", "user", profile(other)));
        });
        on("hitchhiking/concern", (p, u) -> {
            // type 1 follow, 2 unfollow
            List<Integer> mine = follows(i(u.get("id")));
            Integer other = i(p.get("f_uid"));
            if (i(p.get("type")) == 1) {
                if (!mine.contains(other)) {
                    mine.add(other);
                }
            } else {
                mine.remove(other);
            }
            return ok(map("is_mutually", mine.contains(other) && follows(other).contains(i(u.get("id"))) ? 1 : 0));
        });
        on("hitchhiking/concernList", (p, u) -> {
            // type 1: people I follow; 2: my followers; 3: my fellow travellers (those I follow here)
            List<Integer> ids = i(p.get("type")) == 2 ? followers(i(u.get("id"))) : follows(i(u.get("id")));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Integer id : ids) {
                Map<String, Object> other = backend.usersById.get(id);
                if (other != null) {
                    list.add(map("user_id", id, "nickname", other.get("nickname"), "avatar", "", "gender", 1, "decade", "90", "profession", ""));
                }
            }
            return ok(page("concerns", list, p.get("by_no"), 20));
        });

        // the owner's side: publish a trip, see the requests along it, withdraw it (exitStroke above)
        on("hitchhiking/publishDriverStroke", (p, u) -> {
            if (i(p.get("start_time")) == 0 || i(p.get("seat_num")) == 0 || p.get("destination") == null) {
                return fail(-1, "参数填写不合法");
            }
            int id = addOwnerTrip(u, String.valueOf(p.get("origin")), d(p.get("origin_lat")), d(p.get("origin_lon")),
                    String.valueOf(p.get("destination")), d(p.get("destination_lat")), d(p.get("destination_lon")), i(p.get("start_time")), i(p.get("seat_num")));
            for (String key : new String[]{"origin_city", "origin_citycode", "origin_district", "origin_adcode",
                    "destination_city", "destination_citycode", "destination_district", "destination_adcode", "is_transregional"}) {
                strokes.get(id).put(key, p.get(key));
            }
            return ok(map("stroke_id", id));
        });
        on("hitchhiking/strokeFellowTravelers", (p, u) -> {
            // the passengers' requests still waiting, other than the owner's own
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> s : strokes.values()) {
                if (i(s.get("is_driver")) == 0 && i(s.get("is_start")) == 0 && !u.get("id").equals(s.get("user_id"))) {
                    Map<String, Object> out = strokeJson(s);
                    out.put("id", s.get("stroke_id"));
                    out.put("similarity", "90%");
                    list.add(out);
                }
            }
            return ok(page("stroke", list, p.get("by_no"), 20));
        });
        on("hitchhiking/driverStrokeDetail", (p, u) -> {
            // the owner's trip under way: its empty seats and the passengers' orders on it
            Map<String, Object> trip = strokes.get(i(p.get("stroke_id")));
            if (trip == null || !u.get("id").equals(trip.get("user_id"))) {
                return fail(20, "行程不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            int seats = i(trip.get("seat_num"));
            for (Map<String, Object> order : orders.values()) {
                if (i(order.get("sj_stroke_id")) == i(trip.get("stroke_id")) && i(order.get("order_status")) != 8) {
                    list.add(ownerOrderJson(order));
                    seats -= i(strokes.get(i(order.get("ck_stroke_id"))).get("seat_num"));
                }
            }
            return ok(map("driver_stroke", map("stroke_id", trip.get("stroke_id"), "seat_num", seats, "start_time", trip.get("start_time"),
                    "origin", trip.get("origin"), "destination", trip.get("destination")), "orders", list));
        });
        on("hitchhiking/meet", (p, u) -> {
            // the owner's stages: 1 at the pick-up (100), 2 the passenger aboard (110), 3 at the destination (130); refused (24) once cancelled
            Map<String, Object> order = order(p, u);
            if (order == null || !u.get("id").equals(order.get("driver_uid")) || i(order.get("order_status")) == 8) {
                return fail(24, "订单状态不符合");
            }
            ownerReports(i(order.get("order_id")), new int[]{100, 110, 130}[Math.max(1, Math.min(3, i(p.get("type")))) - 1]);
            return ok(map("order", ownerOrderJson(order)));
        });
        registerOwnerSide();
    }

    /** an order as the owner sees it: the passenger's request with the order's state */
    private Map<String, Object> ownerOrderJson(Map<String, Object> order) {
        Map<String, Object> out = strokeJson(strokes.get(i(order.get("ck_stroke_id"))));
        out.remove("driver_info");
        out.put("order_id", order.get("order_id"));
        out.put("order_status", order.get("order_status"));
        out.put("stroke_status", order.get("stroke_status"));
        out.put("similarity", "90%");
        out.put("is_service", 0);
        return out;
    }

    private static String total(Map<String, Object> order) {
        return money(d(order.get("price")) + d(order.get("thank_fee")));
    }

    private void paid(Map<String, Object> order, int code) {
        order.put("paid", true);
        order.put("pay_code", code);
        order.put("order_status", 3);
        order.put("stroke_status", 105);
        strokes.get(i(order.get("ck_stroke_id"))).put("is_start", 2);
    }

    private List<Integer> follows(int uid) {
        List<Integer> list = follows.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            follows.put(uid, list);
        }
        return list;
    }

    private List<Integer> followers(int uid) {
        List<Integer> list = new ArrayList<>();
        for (Map.Entry<Integer, List<Integer>> e : follows.entrySet()) {
            if (e.getValue().contains(uid)) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    private static Map<String, Object> profile(Map<String, Object> u) {
        return map("avatar", "", "nickname", u.get("nickname"), "mobile_phone", u.get("mobile_phone"), "gender", 1, "credit", 100,
                "decade", "90", "balance", u.get("balance"), "comment_goodrate", 5, "autonym", 1, "owner_certify", 0,
                "pay_certification", 1, "hobby", "", "hometown", "", "profession", "", "signature", "");
    }

    // ------------------------------------------------------------------ my ridesharing orders, the nearby-request notice

    /** registered last (Backend.reset), so that ridesharing's order lists are answered before the shell's list of all trips */
    void registerOrders() {
        // my ridesharing orders as passenger (is_driver 0) or as owner (1), newest first; null for other lists and single orders
        backend.on("order/orderlist", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null || p.get("order_id") != null || i(p.get("service_type")) != 11) {
                return null;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> order : orders.values()) {
                if (user.get("id").equals(order.get(i(p.get("is_driver")) == 1 ? "driver_uid" : "passenger_uid"))) {
                    list.add(0, listedOrder(order));
                }
            }
            return ok(page("orders", list, p.get("by_no"), 10));
        });
        // the owner's trip an order belongs to
        on("order/getstrokrid", (p, u) -> {
            Map<String, Object> order = order(p, u);
            return order == null ? fail(-1, "参数填写不合法") : ok(map("stroke_id", order.get("sj_stroke_id")));
        });
        // the requests waiting within 5 km of the owner (lat, lon) for the owner's trip stroke_id, nearest first (no uid sent)
        backend.on("hitchhiking/nearbyFellowTravelers", p -> {
            Map<String, Object> trip = strokes.get(i(p.get("stroke_id")));
            if (trip == null || i(trip.get("is_driver")) != 1) {
                return fail(20, "行程不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> s : strokes.values()) {
                double km = km(d(p.get("lat")), d(p.get("lon")), d(s.get("origin_lat")), d(s.get("origin_lon")));
                if (i(s.get("is_driver")) == 0 && i(s.get("is_start")) == 0 && !trip.get("user_id").equals(s.get("user_id")) && km <= 5) {
                    Map<String, Object> out = strokeJson(s);
                    out.put("id", s.get("stroke_id"));
                    out.put("origin_distance", (int) (km * 1000));
                    list.add(out);
                }
            }
            list.sort((a, b) -> i(a.get("origin_distance")) - i(b.get("origin_distance")));
            return ok(page("stroke", list, p.get("by_no"), 20));
        });
    }

    /** straight-line distance in km */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        return Math.hypot((lat2 - lat1) * 111.0, (lon2 - lon1) * 111.0 * Math.cos(Math.toRadians(lat1)));
    }

    /** an order in the order list: the passenger's request, the owner (employee) and the passenger (employer) */
    Map<String, Object> listedOrder(Map<String, Object> order) {
        Map<String, Object> s = strokes.get(i(order.get("ck_stroke_id")));
        Map<String, Object> trip = strokes.get(i(order.get("sj_stroke_id")));
        return map("order_id", order.get("order_id"), "order_status", order.get("order_status"), "stroke_status", order.get("stroke_status"),
                "service_type", 11, "is_pooling", i(s.get("is_pooling")), "is_friendshake", 0, "seat_num", s.get("seat_num"),
                "price", total(order), "start_time", String.valueOf(s.get("start_time")), "created_at", i(s.get("created_at")),
                "location", map("address", s.get("origin"), "lat", s.get("origin_lat"), "lon", s.get("origin_lon"), "city", s.get("origin_city")),
                "destination", map("address", s.get("destination"), "lat", s.get("destination_lat"), "lon", s.get("destination_lon"),
                        "city", s.get("destination_city")),
                "employee", map("user_id", trip.get("user_id"), "nickname", trip.get("nickname"), "mobile", trip.get("mobile"), "avatar", "",
                        "gender", trip.get("gender"), "credit", trip.get("credit"), "decade", trip.get("decade"),
                        "license_plate", trip.get("license_plate"), "car_version", trip.get("car_version"), "car_color", trip.get("car_color")),
                "employer", map("user_id", s.get("user_id"), "nickname", s.get("nickname"), "mobile", s.get("mobile"), "avatar", "",
                        "gender", 1, "credit", 100, "decade", "90"));
    }

    // ------------------------------------------------------------------ owner side: verification, finding and inviting passengers

    /** the owner's verification: uid -> driving licence (one) and vehicle licence (two), as sent */
    public final Map<Integer, Map<String, Object>> licences = new LinkedHashMap<>();
    public final Map<Integer, Map<String, Object>> permits = new LinkedHashMap<>();

    /** the platform's reviewer decides: 1 passed, 2 rejected (both licences) */
    public synchronized void review(Map<String, Object> owner, int state) {
        owner.put("certify_one", state);
        owner.put("certify_two", state);
    }

    /** a multipart form's user (its fields arrive as text) */
    private Map<String, Object> formUser(Map<String, Object> p) {
        Map<String, Object> form = new LinkedHashMap<>(p);
        form.put("uid", i(p.get("uid")));
        return backend.user(form);
    }

    /** a waiting passenger request as the owner's lists show it */
    private Map<String, Object> passengerJson(Map<String, Object> s) {
        Map<String, Object> out = strokeJson(s);
        out.put("id", s.get("stroke_id"));
        out.put("similarity", "90%");
        out.put("origin_distance", 800);
        out.put("destination_distance", 600);
        out.putIfAbsent("remark", "");
        out.putIfAbsent("thank_fee", "0.00");
        return out;
    }

    private List<Map<String, Object>> waiting(Map<String, Object> u, String destination) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : strokes.values()) {
            if (i(s.get("is_driver")) == 0 && i(s.get("is_start")) == 0 && !u.get("id").equals(s.get("user_id"))
                    && (destination == null || String.valueOf(s.get("destination")).contains(destination))) {
                list.add(passengerJson(s));
            }
        }
        return list;
    }

    /** the owner takes the passenger's request on a trip of his (a new one when he has none for it) */
    private Map<String, Object> take(Map<String, Object> u, int passengerStrokeId, Map<String, Object> trip, int seats) {
        Map<String, Object> stroke = strokes.get(passengerStrokeId);
        if (stroke == null || i(stroke.get("is_driver")) != 0) {
            return fail(23, "行程状态不符合");
        }
        if (i(stroke.get("is_start")) != 0) {
            return fail(58, "该订单已经被抢啦");
        }
        int tripId = trip != null ? i(trip.get("stroke_id")) : addOwnerTrip(u, String.valueOf(stroke.get("origin")), d(stroke.get("origin_lat")),
                d(stroke.get("origin_lon")), String.valueOf(stroke.get("destination")), d(stroke.get("destination_lat")),
                d(stroke.get("destination_lon")), (long) d(stroke.get("start_time")), Math.max(seats, i(stroke.get("seat_num"))));
        acceptInvitation(tripId, passengerStrokeId);
        return ok(map("stroke_id", tripId));
    }

    private void registerOwnerSide() {
        backend.on("user/drivinglicencecertify", p -> {
            Map<String, Object> u = formUser(p);
            if (u == null) {
                return fail(16, "登录已失效");
            }
            int state = u.get("certify_one") == null ? 3 : i(u.get("certify_one"));
            if (state != 2 && state != 3 && i(p.get("is_modify")) == 0) {
                return state == 1 ? fail(18, "认证已经通过审核，请勿重复提交") : fail(17, "认证正在审核中，请勿重复提交");
            }
            if (p.get("driving_license_photo") == null && i(p.get("is_modify")) == 0) {
                return fail(19, "上传图片失败");
            }
            int id = i(p.get("is_modify")) == 1 ? i(p.get("certify_id")) : nextId++;
            Map<String, Object> licence = new LinkedHashMap<>(p);
            licence.remove("token");
            licence.put("certify_id", id);
            licence.put("receive_date", (long) d(p.get("receive_date")));
            licence.put("gender", i(p.get("gender")));
            licence.put("driving_license_photo", "");
            licences.put(i(u.get("id")), licence);
            u.put("certify_one", 0);
            u.put("certify_id", id);
            u.put("real_name", p.get("real_name"));
            return ok(map("certify_id", id));
        });
        backend.on("user/drivingpermitcertify", p -> {
            Map<String, Object> u = formUser(p);
            if (u == null) {
                return fail(16, "登录已失效");
            }
            if (u.get("certify_id") == null || i(u.get("certify_id")) != i(p.get("certify_id"))) {
                return fail(11, "请先提交驾驶证");
            }
            Map<String, Object> permit = new LinkedHashMap<>(p);
            permit.remove("token");
            permit.put("vehicle_registration_date", (long) d(p.get("vehicle_registration_date")));
            permit.put("driving_permit_photo", "");
            permits.put(i(u.get("id")), permit);
            u.put("certify_two", 0);
            return ok(map("certify_id", u.get("certify_id")));
        });
        // the districts with waiting passengers; the passengers near me (type 1) or going to a destination (type 2)
        on("hitchhiking/areas", (p, u) -> {
            List<Map<String, Object>> districts = new ArrayList<>();
            for (Map<String, Object> s : waiting(u, null)) {
                Map<String, Object> d = map("name", s.get(i(p.get("type")) == 2 ? "destination_city" : "origin_district"), "code", "");
                if (!districts.contains(d)) {
                    districts.add(d);
                }
            }
            return ok(map("district", districts));
        });
        on("hitchhiking/fellowTravelersByDestination", (p, u) ->
                ok(page("stroke", waiting(u, i(p.get("type")) == 2 ? String.valueOf(p.get("destination")) : null), p.get("by_no"), 10)));
        // the waiting passengers leaving on the day asked for (date "yyyy-MM-dd")
        on("hitchhiking/commonRoutePassengers", (p, u) -> {
            if (routes.get(i(p.get("route_id"))) == null) {
                return fail(-1, "参数填写不合法");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> s : waiting(u, null)) {
                String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date((long) d(s.get("start_time")) * 1000));
                if (String.valueOf(p.get("date")).startsWith(day)) {
                    list.add(s);
                }
            }
            return ok(page("stroke", list, p.get("by_no"), 20));
        });
        // the owner takes a request on his trip (sj_stroke_id), or on a new trip (none / from his common route)
        on("hitchhiking/inviteStroke", (p, u) -> {
            Map<String, Object> trip = strokes.get(i(p.get("sj_stroke_id")));
            if (i(p.get("sj_stroke_id")) != 0 && (trip == null || !u.get("id").equals(trip.get("user_id")))) {
                return fail(23, "行程状态不符合");
            }
            return take(u, i(p.get("ck_stroke_id")), trip, i(p.get("seat_num")));
        });
        on("hitchhiking/inviteRoute", (p, u) -> {
            Map<String, Object> route = routes.get(i(p.get("route_id")));
            return route == null || !u.get("id").equals(route.get("user_id")) ? fail(23, "行程状态不符合")
                    : take(u, i(p.get("ck_stroke_id")), null, i(p.get("seat_num")));
        });
        // the owner shares his trip (its id in order_id)
        on("order/strokesharelink", (p, u) -> {
            Map<String, Object> trip = strokes.get(i(p.get("order_id")));
            return trip == null || !u.get("id").equals(trip.get("user_id")) ? null
                    : ok(map("url", "http://127.0.0.1:" + Backend.PORT + "/share/hitchhiking/trip/" + p.get("order_id")));
        });
    }
}
