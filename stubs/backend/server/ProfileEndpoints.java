// Stand-in backend (see Backend): the passenger's own area: certification status, profile, real name, trips,
// invoices, emergency contacts, common addresses; and the text check of the profile (Baidu anti-spam's answer).
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

public class ProfileEndpoints {
    private static final int PAGE = 10;
    private final Backend backend;
    /** trips a test adds (addTrip), oldest first; the orders the services hold are listed beside them (see trips(user)) */
    public final List<Map<String, Object>> trips = new ArrayList<>();
    /** the services' orders invoiced: service_type/order_id */
    private final Set<String> invoiced = new HashSet<>();
    /** orders placed in any service (and trips added), counted in the order placed */
    private int placed;
    /** invoices applied for, oldest first */
    public final List<Map<String, Object>> invoices = new ArrayList<>();
    public final List<Map<String, Object>> contacts = new ArrayList<>();
    /** words the text check refuses (label 5: abuse) */
    public final List<String> bannedWords = new ArrayList<>(Arrays.asList("傻瓜"));
    private int nextId = 500;

    ProfileEndpoints(Backend backend) {
        this.backend = backend;
    }

    /** a trip of the user's: service 2 express, 3 special car, 4 driving, 11 ridesharing, 12 taxi; status as the order's */
    public synchronized Map<String, Object> addTrip(Map<String, Object> user, int serviceType, int status, String origin, String destination, String price) {
        Map<String, Object> trip = map("order_id", nextId++, "user_id", user.get("id"), "service_type", serviceType,
                "order_status", status, "stroke_status", 0, "is_pooling", 0, "is_friendshake", 0, "seat_num", 1,
                "created_at", (int) (System.currentTimeMillis() / 1000), "start_time", String.valueOf(System.currentTimeMillis()),
                "price", price, "transaction_price", price, "paid", status == 7, "invoiced", false, "placed", placed++,
                "location", map("address", origin, "lat", "34.2610", "lon", "108.9423", "city", "西安市", "district", "莲湖区"),
                "destination", map("address", destination, "lat", "34.3767", "lon", "108.9394", "city", "西安市", "district", "未央区"));
        trips.add(trip);
        return trip;
    }

    /** a service's order has been placed: when, and its place among all the services' orders */
    synchronized void placed(Map<String, Object> order) {
        order.put("placed", placed++);
        order.put("created_at", (int) (System.currentTimeMillis() / 1000));
    }

    /** the user's trips in every service, oldest first: those added and the orders the services hold, as they stand now */
    private List<Map<String, Object>> trips(Map<String, Object> user) {
        List<Map<String, Object>> all = mine(trips, user);
        Object id = user.get("id");
        for (Map<String, Object> o : backend.express.orders.values()) {
            if (id.equals(o.get("uid"))) {
                all.add(trip(2, o, o.get("id"), num(o.get("order_status"), 0), o.get("price") == null ? "0.00" : ExpressEndpoints.total(o),
                        Boolean.TRUE.equals(o.get("paid"))));
            }
        }
        for (Map<String, Object> o : TaxiEndpoints.of(backend).orders.values()) {
            if (id.equals(o.get("uid"))) {
                int status = num(o.get("order_status"), 0);
                all.add(trip(12, o, o.get("order_id"), status, o.get("fare") == null ? "0.00" : money(TaxiEndpoints.total(o)),
                        status == TaxiEndpoints.PAID || status == TaxiEndpoints.RATED));
            }
        }
        for (Map<String, Object> o : SpecializeCarEndpoints.of(backend).orders.values()) {
            if (id.equals(o.get("uid"))) {
                int status = num(o.get("order_status"), 0);
                all.add(trip(3, o, o.get("order_id"), status, o.get("fare") == null ? String.valueOf(o.get("offer_price"))
                        : money(SpecializeCarEndpoints.total(o)), status == SpecializeCarEndpoints.PAID || status == SpecializeCarEndpoints.RATED));
            }
        }
        for (Map<String, Object> o : DrivingEndpoints.current().orders.values()) {
            if (id.equals(o.get("uid"))) {
                // the screen's states once the bill is settled: 4 paid, 7 rated
                boolean paid = (Boolean) o.get("paid");
                Object price = o.get("paid_amount") != null ? o.get("paid_amount") : o.get("fare") != null ? o.get("fare") : o.get("price");
                all.add(trip(4, o, o.get("id"), paid ? (o.get("comment") == null ? 4 : 7) : num(o.get("status"), 0), String.valueOf(price), paid));
            }
        }
        RidesharingEndpoints rides = RidesharingEndpoints.of(backend);
        for (Map<String, Object> o : rides.orders.values()) {
            if (id.equals(o.get("passenger_uid"))) {
                Map<String, Object> trip = new LinkedHashMap<>(rides.listedOrder(o));
                trip.put("user_id", id);
                trip.put("transaction_price", trip.get("price"));
                trip.put("paid", o.get("paid"));
                trip.put("invoiced", invoiced.contains("11/" + o.get("order_id")));
                trip.put("placed", o.get("placed"));
                all.add(trip);
            }
        }
        all.sort((a, b) -> num(a.get("placed"), 0) - num(b.get("placed"), 0));
        return all;
    }

    /** a service's order as the list shows it: from, to, its state and price now */
    private Map<String, Object> trip(int serviceType, Map<String, Object> o, Object orderId, int status, String price, boolean paid) {
        return map("order_id", orderId, "user_id", o.get("uid"), "service_type", serviceType, "order_status", status,
                "stroke_status", num(o.get("stroke_status"), 0), "is_pooling", num(o.get("is_pooling"), 0),
                "is_friendshake", num(o.get("is_friendshake"), 0), "seat_num", num(o.get("seat_num"), 1),
                "created_at", o.get("created_at"), "start_time", String.valueOf(1000L * num(o.get("created_at"), 0)),
                "price", price, "transaction_price", price, "paid", paid, "invoiced", invoiced.contains(serviceType + "/" + orderId),
                "placed", o.get("placed"),
                "location", map("address", o.get("origin_address"), "lat", String.valueOf(o.get("origin_lat")),
                        "lon", String.valueOf(o.get("origin_lon"))),
                "destination", o.get("destination_lat") == null ? null : map("address", o.get("destination_address"),
                        "lat", String.valueOf(o.get("destination_lat")), "lon", String.valueOf(o.get("destination_lon"))));
    }

    private static String money(double yuan) {
        return String.format(Locale.US, "%.2f", yuan);
    }

    /** one page (by_no from 1) of a list, newest first, with "more" */
    private static Map<String, Object> page(List<Map<String, Object>> all, Object byNo, String name) {
        List<Map<String, Object>> newest = new ArrayList<>(all);
        java.util.Collections.reverse(newest);
        int from = Math.max(0, (byNo == null ? 1 : ((Number) byNo).intValue()) - 1) * PAGE;
        List<Map<String, Object>> one = newest.subList(Math.min(from, newest.size()), Math.min(from + PAGE, newest.size()));
        return map(name, new ArrayList<>(one), "count", one.size(), "total", all.size(), "more", from + PAGE < all.size() ? 1 : 0);
    }

    private List<Map<String, Object>> mine(List<Map<String, Object>> list, Map<String, Object> user) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> m : list) {
            if (m.get("user_id").equals(user.get("id"))) {
                mine.add(m);
            }
        }
        return mine;
    }

    private static int num(Object o, int otherwise) {
        return o instanceof Number ? ((Number) o).intValue() : o == null ? otherwise : Integer.parseInt(o.toString());
    }

    interface UserHandler {
        Map<String, Object> handle(Map<String, Object> user, Map<String, Object> p);
    }

    private void onUser(String path, UserHandler handler) {
        backend.on(path, p -> {
            Map<String, Object> user = backend.user(p);
            return user == null ? fail(16, "登录已失效") : handler.handle(user, p);
        });
    }

    @SuppressWarnings("unchecked")
    void register() {
        onUser("hitchhiking/certificationStatus", (u, p) -> ok(map(
                "certify_one", map("certify_id", num(u.get("certify_id"), 0), "state", num(u.get("certify_one"), 3), "real_name", u.get("real_name")),
                "certify_two", map("state", num(u.get("certify_two"), 3)))));
        // the texts the profile screen sends beside nickname/age/gender (SharedAccountEndpoints keeps those and answers)
        backend.on("user/editprofile", p -> {
            Map<String, Object> form = new LinkedHashMap<>(p); // multipart: every field is text
            form.put("uid", num(p.get("uid"), 0));
            Map<String, Object> user = backend.user(form);
            for (String key : new String[]{"signature", "profession", "hometown", "hobby"}) {
                if (user != null && p.get(key) != null) {
                    user.put(key, p.get(key));
                }
            }
            if (user != null && p.get("avatar") != null) {
                user.put("avatar", "http://127.0.0.1:" + Backend.PORT + "/uploads/avatar_" + user.get("id") + ".png");
            }
            return null;
        });
        onUser("user/autonym", (u, p) -> {
            if (num(u.get("autonym"), 0) == 1) {
                return fail(18, "认证已经通过审核，请勿重复提交");
            }
            u.put("autonym", 1);
            u.put("real_name", p.get("real_name"));
            u.put("identity_card", p.get("identity_card"));
            return ok(map("autonym", 1, "real_name", u.get("real_name"), "identity_card", u.get("identity_card")));
        });
        // all services' trips (the single-order detail passes order_id: not this list)
        backend.on("order/orderlist", p -> {
            Map<String, Object> user = backend.user(p);
            if (p.get("order_id") != null) {
                return null;
            }
            return user == null ? fail(16, "登录已失效") : ok(page(trips(user), p.get("by_no"), "orders"));
        });
        onUser("invoice/invoiceOrderList", (u, p) -> {
            List<Map<String, Object>> open = new ArrayList<>();
            for (Map<String, Object> trip : trips(u)) {
                if (String.valueOf(trip.get("service_type")).equals(String.valueOf(p.get("service_type")))
                        && (Boolean) trip.get("paid") && !(Boolean) trip.get("invoiced")) {
                    open.add(trip);
                }
            }
            return ok(page(open, p.get("by_no"), "orders"));
        });
        onUser("invoice/invoice", (u, p) -> {
            List<Map<String, Object>> chosen = new ArrayList<>();
            for (String id : String.valueOf(p.get("order_id")).split(",")) {
                for (Map<String, Object> trip : trips(u)) {
                    if (String.valueOf(trip.get("order_id")).equals(id.trim())) {
                        if ((Boolean) trip.get("invoiced")) {
                            return fail(24, "订单状态不符合");
                        }
                        chosen.add(trip);
                    }
                }
            }
            if (chosen.isEmpty()) {
                return fail(1, "该订单不存在");
            }
            for (Map<String, Object> trip : chosen) {
                trip.put("invoiced", true);
                invoiced.add(trip.get("service_type") + "/" + trip.get("order_id"));
            }
            Map<String, Object> invoice = new LinkedHashMap<>(map("invoice_id", nextId++, "user_id", u.get("id"), "state", 0,
                    "service_type", num(p.get("service_type"), 0), "order_num", chosen.size(), "created_at", System.currentTimeMillis() / 1000));
            for (String key : new String[]{"company_name", "invoice_content", "invoice_amount", "recipient_name", "phone", "location", "detailed_address"}) {
                invoice.put(key, p.get(key));
            }
            invoices.add(invoice);
            return ok(null);
        });
        onUser("invoice/invoiceHistoryList", (u, p) -> ok(page(mine(invoices, u), p.get("by_no"), "invoices")));
        onUser("user/emergencycontactlists", (u, p) -> {
            List<Map<String, Object>> mine = mine(contacts, u); // in the order added
            return ok(map("emergency_contact", mine, "count", mine.size(), "total", mine.size(), "more", 0));
        });
        onUser("user/addemergencycontact", (u, p) -> {
            for (Map<String, Object> c : mine(contacts, u)) {
                if (c.get("contact_mobile").equals(p.get("contact_mobile"))) {
                    return fail(-1, "该联系人已添加");
                }
            }
            contacts.add(map("id", nextId++, "user_id", u.get("id"), "contact_name", p.get("contact_name"),
                    "contact_mobile", p.get("contact_mobile"), "checked", 0, "created_at", (int) (System.currentTimeMillis() / 1000)));
            u.put("emergency_contacts_num", mine(contacts, u).size());
            return ok(null);
        });
        onUser("user/deleteemergencycontact", (u, p) -> {
            boolean gone = contacts.removeIf(c -> c.get("user_id").equals(u.get("id")) && c.get("id").equals(p.get("id")));
            u.put("emergency_contacts_num", mine(contacts, u).size());
            return gone ? ok(null) : fail(-1, "参数填写不合法");
        });
        onUser("user/checkedemergencycontact", (u, p) -> {
            for (Map<String, Object> c : mine(contacts, u)) {
                if (c.get("id").equals(p.get("id"))) {
                    c.put("checked", num(p.get("checked"), 0));
                    return ok(null);
                }
            }
            return fail(-1, "参数填写不合法");
        });
        onUser("user/getcommonaddress", (u, p) -> ok(map("common_address", u.get("common_address"))));
        // Baidu's text check (spam 0: passed; 1 with label 5: abuse) and its access token
        backend.on("/oauth/2.0/token", p -> map("access_token", "token-" + nextId++, "expires_in", 2592000));
        // The verdict here rests only on whether the content contains one of bannedWords as a
        // plain substring, and the access token sent with the request is never checked; Baidu's
        // service judges the text itself and refuses calls that carry no valid token.
        backend.on("/rest/2.0/antispam/v1/spam", p -> {
            for (String word : bannedWords) {
                if (String.valueOf(p.get("content")).contains(word)) {
                    return map("result", map("spam", 1, "labels", Arrays.asList(5)));
                }
            }
            return map("result", map("spam", 0, "labels", new ArrayList<>()));
        });
    }
}
