// Stand-in backend (see Backend): car sharing, account area (cn.seldenor.share): wallet (balance shared with the rental
// flow's SharedCarEndpoints), recharge, bills, deposit and its refund, identity verification, coupons, messages,
// the user's car-sharing orders (SharedCarEndpoints' orders), profile.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

public class SharedAccountEndpoints {
    /** the deposit a user pays before renting (元) */
    public static final int DEPOSIT = 500;
    /** deposit states as shared/getRefundState answers them: paid, refund under review */
    public static final int DEPOSIT_PAID = -1, DEPOSIT_REFUNDING = 0;
    /** bill types (shared/accountDetail type): 1 spending, 2 income */
    public static final int SPENDING = 1, INCOME = 2;

    private final Backend backend;
    /** per user id: the coupons, messages and bills */
    public final Map<Integer, List<Map<String, Object>>> coupons = new LinkedHashMap<>();
    public final Map<Integer, List<Map<String, Object>>> messages = new LinkedHashMap<>();
    public final Map<Integer, List<Map<String, Object>>> bills = new LinkedHashMap<>();
    /** per user id: what the user asked to pay and has not paid yet ("recharge" with an amount, or "deposit") */
    public final Map<Integer, Map<String, Object>> pendingPay = new LinkedHashMap<>();
    private int nextId = 900;

    SharedAccountEndpoints(Backend backend) {
        this.backend = backend;
    }

    // ---------------------------------------------------------------- state a test sets up or moves along

    public Map<String, Object> addCoupon(Map<String, Object> user, String name, String value, String useLimit, long endAt) {
        Map<String, Object> c = map("id", nextId++, "name", name, "value", value, "use_limit", useLimit, "end_at", endAt);
        list(coupons, user).add(c);
        return c;
    }

    public Map<String, Object> addMessage(Map<String, Object> user, String content) {
        Map<String, Object> m = map("id", nextId++, "content", content, "created_at", System.currentTimeMillis() / 1000,
                "imgurl", "", "is_readed", 0);
        list(messages, user).add(0, m);
        return m;
    }

    /** the payment service reports that the user paid what was last asked (recharge or deposit) */
    public void paymentArrived(Map<String, Object> user) {
        Map<String, Object> pending = pendingPay.remove((Integer) user.get("id"));
        if (pending == null) {
            return;
        }
        if ("deposit".equals(pending.get("what"))) {
            user.put("shared_certify_pay_state", 1);
            user.put("shared_deposit_state", DEPOSIT_PAID);
            bill(user, SPENDING, "缴纳保证金", DEPOSIT);
        } else {
            double money = (Double) pending.get("money");
            double give = (Double) pending.get("give");
            user.put("balance", String.format(Locale.US, "%.2f", balance(user) + money + give));
            bill(user, INCOME, "余额充值", money + give);
        }
    }

    // ---------------------------------------------------------------- endpoints

    void register() {
        backend.on("shared/myWallet", p -> {
            Map<String, Object> user = user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            return ok(map("balance", String.format(Locale.US, "%.2f", balance(user)),
                    "cash", depositPaid(user) ? String.valueOf(DEPOSIT) : "0", "coupon_count", list(coupons, user).size()));
        });
        backend.on("balance_recharge/get_recharge_config", p -> {
            List<Map<String, Object>> datas = new ArrayList<>();
            for (int[] tier : new int[][]{{50, 0}, {100, 10}, {200, 30}}) {
                datas.add(map("max_recharge", String.valueOf(tier[0]), "real_money", String.valueOf(tier[0]),
                        "give_balance", String.valueOf(tier[1])));
            }
            return ok(map("config", "recharge_give", "datas", datas));
        });
        backend.on("balance_recharge/recharge", p -> {
            Map<String, Object> user = user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            double money;
            try {
                money = Double.parseDouble(String.valueOf(p.get("money")));
            } catch (NumberFormatException e) {
                return fail(400, "充值金额不正确");
            }
            if (money <= 0) {
                return fail(400, "充值金额不正确");
            }
            double give = money >= 200 ? 30 : money >= 100 ? 10 : 0;
            pendingPay.put((Integer) user.get("id"), map("what", "recharge", "money", money, "give", give));
            return ok(map("charge", charge(user, num(p.get("pay_code")), money)));
        });
        backend.on("shared/accountDetail", p -> {
            Map<String, Object> user = user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            int type = (int) num(p.get("type"));
            String date = String.valueOf(p.get("date"));
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> b : list(bills, user)) {
                if ((Integer) b.get("type") == type && String.valueOf(b.get("updated_at")).startsWith(date)) {
                    shown.add(b);
                }
            }
            return ok(map("result", map("current_page", (int) num(p.get("page")), "last_page", 1, "data", shown)));
        });
        backend.on("shared/getRefundState", p -> {
            Map<String, Object> user = user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            Object state = user.get("shared_deposit_state");
            return ok(map("cash", DEPOSIT, "state", state == null ? 1 : state, "zm_score", 600,
                    "zm_state", user.containsKey("shared_zm_state") ? user.get("shared_zm_state") : 0));
        });
        backend.on("shared/isFreeCertify", p -> {
            Map<String, Object> user = user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            // 芝麻信用: no credit service here, the authorisation fails
            return ok(map("state", 0));
        });
        backend.on("shared/payCertify", p -> {
            Map<String, Object> user = user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            if (depositPaid(user)) {
                return fail(400, "您已缴纳保证金");
            }
            pendingPay.put((Integer) user.get("id"), map("what", "deposit"));
            return ok(map("charge", charge(user, num(p.get("pay_code")), DEPOSIT)));
        });
        backend.on("shared/refund", p -> {
            Map<String, Object> user = user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            if (!depositPaid(user)) {
                return fail(400, "没有可退的保证金");
            }
            for (Map<String, Object> order : backend.sharedCars.orders.values()) {
                int state = (Integer) order.get("state");
                if (order.get("user_id").equals(user.get("id")) && state >= SharedCarEndpoints.RESERVED
                        && state < SharedCarEndpoints.PAID) {
                    return fail(400, "您有未完成的订单");
                }
            }
            user.put("shared_deposit_state", DEPOSIT_REFUNDING);
            return ok(null);
        });
        backend.on("shared/identityCertify", p -> {
            Map<String, Object> user = user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            for (String part : new String[]{"identity_name", "identity_number", "identity_front", "identity_back",
                    "driving_main", "driving_minor"}) {
                if (p.get(part) == null || String.valueOf(p.get(part)).isEmpty()) {
                    return fail(400, "请上传完整的认证资料");
                }
            }
            user.put("shared_certify", 3);
            user.put("identity_name", p.get("identity_name"));
            return ok(null);
        });
        backend.on("mycoupon/shared/mycouponlists", p -> {
            Map<String, Object> user = user(p);
            return user == null ? fail(16, "登录已失效") : ok(map("mycoupon", list(coupons, user)));
        });
        backend.on("message/messageListByShared", p -> {
            Map<String, Object> user = user(p);
            return user == null ? fail(16, "登录已失效") : ok(map("messages", list(messages, user)));
        });
        backend.on("message/signread", p -> {
            Map<String, Object> m = message(p);
            if (m == null) {
                return null;
            }
            m.put("is_readed", 1);
            return ok(null);
        });
        backend.on("message/deletemessage", p -> {
            Map<String, Object> m = message(p);
            if (m == null) {
                return null;
            }
            list(messages, user(p)).remove(m);
            return ok(null);
        });
        backend.on("shared/orderList", p -> {
            Map<String, Object> user = user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> order : backend.sharedCars.orders.values()) {
                if (order.get("user_id").equals(user.get("id"))) {
                    Map<String, Object> car = backend.sharedCars.cars.get(order.get("device_id"));
                    Object minutes = order.get("use_time");
                    mine.add(0, map("id", order.get("id"), "type", order.get("type"), "state", order.get("state"),
                            "plate_number", car.get("plate_number"), "created_at", String.valueOf(order.get("created_at")),
                            "use_time", String.valueOf(minutes == null ? 0 : minutes),
                            "mileage", String.valueOf(order.containsKey("total_mileage") ? order.get("total_mileage") : 0),
                            "price", minutes == null ? "0" : String.valueOf(Math.max(10.0, 0.5 * (Integer) minutes))));
                }
            }
            return ok(map("result", map("current_page", (int) num(p.get("page")), "last_page", 1, "data", mine)));
        });
        backend.on("user/editprofile", p -> {
            Map<String, Object> user = user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            for (String key : new String[]{"nickname", "age", "gender"}) {
                if (p.get(key) != null) {
                    user.put(key, key.equals("gender") ? (int) num(p.get(key)) : p.get(key));
                }
            }
            Map<String, Object> shown = new LinkedHashMap<>(user);
            shown.remove("password");
            shown.remove("token");
            return ok(map("token", user.get("token"), "user", shown));
        });
    }

    // ---------------------------------------------------------------- helpers

    private static List<Map<String, Object>> list(Map<Integer, List<Map<String, Object>>> all, Map<String, Object> user) {
        Integer id = (Integer) user.get("id");
        List<Map<String, Object>> list = all.get(id);
        if (list == null) {
            list = new ArrayList<>();
            all.put(id, list);
        }
        return list;
    }

    private Map<String, Object> message(Map<String, Object> p) {
        Map<String, Object> user = user(p);
        if (user == null || p.get("message_id") == null) {
            return null;
        }
        for (Map<String, Object> m : list(messages, user)) {
            if (((Integer) m.get("id")) == (int) num(p.get("message_id"))) {
                return m;
            }
        }
        return null;
    }

    private void bill(Map<String, Object> user, int type, String note, double amount) {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new java.util.Date());
        list(bills, user).add(0, map("note", note, "price_log", String.format(Locale.US, "%.2f", amount),
                "status", type == INCOME ? 30 : 20, "type", type, "updated_at", today));
    }

    private static boolean depositPaid(Map<String, Object> user) {
        Object state = user.get("shared_certify_pay_state");
        return state != null && ((Number) state).intValue() == 1 && !Integer.valueOf(DEPOSIT_REFUNDING).equals(user.get("shared_deposit_state"));
    }

    private static double balance(Map<String, Object> user) {
        return Double.parseDouble(String.valueOf(user.get("balance")));
    }

    private String charge(Map<String, Object> user, double payCode, double amount) {
        if (payCode == 1) {
            // The sign is the fixed text "sig", unlike WeChat Pay, whose app-payment parameters
            // carry a signature computed over the other fields with the merchant's key.
            return backend.gson.toJson(map("datas", map("appid", "wx-app", "partnerid", "1900000109", "prepayid", "wx" + user.get("id"),
                    "noncestr", "n" + user.get("id"), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "package", "Sign=WXPay", "sign", "sig")));
        }
        // This order string has no sign or sign_type field, unlike an Alipay app-payment order
        // string, which the server signs before handing it to the app.
        return "out_trade_no=u" + user.get("id") + "&total_amount=" + amount + "&subject=共享汽车";
    }

    /** uid + token as JSON numbers or as the form fields of a multipart request */
    private Map<String, Object> user(Map<String, Object> p) {
        Object uid = p.get("uid");
        if (uid instanceof String) {
            p.put("uid", Integer.parseInt((String) uid));
        }
        return backend.user(p);
    }

    private static double num(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }
}
