// Stand-in backend (see Backend): the home screen (MainActivity): the trip still in progress, the home advert and
// the coupons it hands out, the profile summary of the drawer, the operator's settings and the socket's address.
// (The unread-message count is SettingsEndpoints', over the messages 我的消息 shows.)
package server;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

public class MainEndpoints {
    private final Backend backend;
    /** the operator's home adverts {img, url, name} and coupons on offer {id, name, value, limit, type} */
    public final List<Map<String, Object>> adverts = new ArrayList<>(), coupons = new ArrayList<>();
    /** coupons each user has received (uid → coupon ids) */
    public final Map<Integer, List<Integer>> received = new LinkedHashMap<>();

    /** the socket server (workerman): the app's connection and what it sent, oldest first */
    private static volatile WebSocket socket;
    public static final BlockingQueue<String> fromApp = new LinkedBlockingQueue<>();
    /** config/systemSettings: "1" switches the AES envelope on */
    public String encryptState = "0";
    /** config/systemSettings: what the passenger's app says aloud (people_voice: receive, confirm, arrive, ...) */
    public final Map<String, Object> peopleVoice = map("receive", "司机已接单，请提前到路边等候",
            "confirm", "司机已确认您上车，请系好安全带", "arrive", "您已到达目的地，请带好随身物品，感谢乘坐三秦出行，");

    MainEndpoints(Backend backend) {
        this.backend = backend;
        fromApp.clear();
    }

    static MockResponse socketUpgrade() {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                socket = webSocket;
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                fromApp.add(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, null); // answers the app's close, which ends the connection
            }
        });
    }

    /** the server pushes an event to the app over the socket */
    public void push(String json) {
        socket.send(json);
    }

    public Map<String, Object> addCoupon(int id, String name, String value) {
        Map<String, Object> coupon = map("id", id, "name", name, "value", value, "limit", "满10元可用", "type", 1);
        coupons.add(coupon);
        return coupon;
    }

    @SuppressWarnings("unchecked")
    void register() {
        backend.on("config/redisConfiguration", p -> ok(map("redis_host", RedisServer.HOST, "redis_port", String.valueOf(RedisServer.PORT),
                "redis_password", RedisServer.PASSWORD, "redis_perfix", RedisServer.PREFIX,
                "wokerman_host", "127.0.0.1", "wokerman_port", String.valueOf(Backend.PORT))));
        // the operator's settings: chat (set_tim) and withdrawals open, the online service page, the passenger's voice prompts
        backend.on("config/systemSettings", p -> ok(map("encrypt_state", encryptState,
                "customer_service_site", "http://127.0.0.1:" + Backend.PORT + SettingsEndpoints.SERVICE_PAGE, "phone", "400-000-0000",
                "withdrawClose", "open", "face_recognition", "0", "set_tim", "open", "system_time", (int) (System.currentTimeMillis() / 1000),
                "people_voice", peopleVoice)));
        backend.on("order/passengerUnderwayOrder", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            for (Map<String, Object> o : backend.express.orders.values()) {
                if (o.get("uid").equals(user.get("id")) && (int) o.get("order_status") <= ExpressEndpoints.ARRIVED) {
                    return ok(map("is_underway", 1, "order_id", o.get("id"), "order_status", o.get("order_status"), "service_type", 2,
                            "is_friendshake", 0, "stroke_status", o.get("stroke_status"),
                            "origin", map("lat", String.valueOf(o.get("origin_lat")), "lon", String.valueOf(o.get("origin_lon")))));
                }
            }
            return ok(map("is_underway", 0));
        });
        // one order's details (service_type 2): null for orders that are not the express car's
        backend.on("order/orderlist", p -> {
            Map<String, Object> o = p.get("order_id") == null ? null : backend.express.orders.get(((Number) p.get("order_id")).intValue());
            if (o == null || !Integer.valueOf(2).equals(p.get("service_type"))) {
                return null;
            }
            List<Map<String, Object>> orders = new ArrayList<>();
            orders.add(map("order_id", o.get("id"), "order_status", o.get("order_status"), "stroke_status", o.get("stroke_status"),
                    "is_pooling", 0, "service_type", 2,
                    "location", map("lat", String.valueOf(o.get("origin_lat")), "lon", String.valueOf(o.get("origin_lon"))),
                    "destination", map("lat", String.valueOf(o.get("destination_lat")), "lon", String.valueOf(o.get("destination_lon")),
                            "address", o.get("destination_address"))));
            return ok(map("count", 1, "more", 0, "total", 1, "orders", orders));
        });
        backend.on("content/get_extension", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            List<Map<String, Object>> offered = new ArrayList<>();
            for (Map<String, Object> c : coupons) {
                if (!received((Integer) user.get("id")).contains(c.get("id"))) {
                    offered.add(c);
                }
            }
            return ok(map("coupon_data", offered, "ad_data", adverts));
        });
        backend.on("mycoupon/receive_coupon", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            List<Integer> mine = received((Integer) user.get("id"));
            if (mine.contains(p.get("coupon_id"))) {
                return fail(30, "优惠券已领取");
            }
            mine.add((Integer) p.get("coupon_id"));
            return ok(null);
        });
        // the shell's profile (service_type 11): the user, the IM signature and the number of emergency contacts
        backend.on("user/personalinformation", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null || !Integer.valueOf(11).equals(p.get("service_type"))) {
                return null;
            }
            Map<String, Object> shown = new LinkedHashMap<>(user);
            shown.remove("password");
            shown.remove("token");
            Object contacts = user.get("emergency_contacts");
            return ok(map("user", shown, "user_sig", "sig-" + user.get("mobile_phone"),
                    "emergency_contacts_num", contacts == null ? 0 : ((List<Object>) contacts).size()));
        });
    }

    List<Integer> received(Integer uid) {
        List<Integer> list = received.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            received.put(uid, list);
        }
        return list;
    }
}
