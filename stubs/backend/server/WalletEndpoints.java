// Stand-in backend (see Backend): the app shell's wallet (cn.seldenor.sanqincustomer): balance and its records,
// withdrawals to a bank card / Alipay / WeChat, the bound Alipay and WeChat accounts, bank cards, coupons and exchange
// codes. Recharge itself is balance_recharge/* (SharedAccountEndpoints: the same server's endpoints).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

public class WalletEndpoints {
    /** record types (user/accountdetails code 1 = income, 2 = expense): 1 recharge, 2 withdrawal */
    public static final int RECHARGE = 1, WITHDRAW = 2;
    /** verify_type of the SMS code that binds a bank card */
    static final int BANK_CARD_CODE = 4;
    private static final int PAGE = 10;

    private final Backend backend;
    /** per user id: balance records (newest first), bank cards, coupons */
    public final Map<Integer, List<Map<String, Object>>> records = new LinkedHashMap<>();
    public final Map<Integer, List<Map<String, Object>>> cards = new LinkedHashMap<>();
    public final Map<Integer, List<Map<String, Object>>> coupons = new LinkedHashMap<>();
    /** exchange codes not yet redeemed: code → coupon */
    private final Map<String, Map<String, Object>> exchangeCodes = new LinkedHashMap<>();
    /** the last bank-card SMS code per phone */
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private int nextId = 500;

    WalletEndpoints(Backend backend) {
        this.backend = backend;
    }

    // ---------------------------------------------------------------- state a test sets up

    public Map<String, Object> addRecord(Map<String, Object> user, int type, String title, String amount, long createdAt) {
        Map<String, Object> r = map("id", nextId++, "type", type, "state", type == RECHARGE ? 0 : 1, "title", title,
                "amount", amount, "created_at", createdAt, "order_sn", "SN" + nextId, "details", title);
        list(records, user).add(0, r);
        return r;
    }

    public Map<String, Object> addCard(Map<String, Object> user, String bank, String number) {
        Map<String, Object> c = map("id", nextId++, "name", user.get("real_name"), "bank_card", number, "bank_card_type", bank);
        list(cards, user).add(c);
        return c;
    }

    /** a coupon of a service (2 express … 11 ridesharing) worth value 元, usable from an order of useLimit 元 */
    public Map<String, Object> addCoupon(Map<String, Object> user, String name, int serviceType, String value, String useLimit) {
        Map<String, Object> c = coupon(name, serviceType, value, useLimit);
        list(coupons, user).add(c);
        return c;
    }

    /** the operator hands out an exchange code for such a coupon */
    public void addExchangeCode(String code, String name, int serviceType, String value, String useLimit) {
        exchangeCodes.put(code, coupon(name, serviceType, value, useLimit));
    }

    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private Map<String, Object> coupon(String name, int serviceType, String value, String useLimit) {
        long now = System.currentTimeMillis() / 1000;
        return map("id", nextId++, "name", name, "service_type", serviceType, "type", 5, "value", value,
                "use_limit", useLimit, "use_date", 30, "state", 0, "start_at", now, "end_at", now + 30 * 86400L);
    }

    // ---------------------------------------------------------------- endpoints

    void register() {
        backend.on("user/sendverifycode", p -> {
            if (num(p.get("verify_type")) != BANK_CARD_CODE) {
                return null;
            }
            smsCodes.put(String.valueOf(p.get("mobile_phone")), String.valueOf(100000 + (int) (Math.random() * 900000)));
            return ok(null);
        });
        backend.on("user/accountdetails", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            int code = (int) num(p.get("code"));
            String month = p.get("year_month") == null ? "" : String.valueOf(p.get("year_month"));
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> r : list(records, user)) {
                boolean income = (Integer) r.get("type") == RECHARGE;
                if ((code == 1 && !income) || (code == 2 && income) || !month(r).startsWith(month)) {
                    continue;
                }
                shown.add(r);
            }
            int page = Math.max(1, (int) num(p.get("by_no")));
            List<Map<String, Object>> accounts = shown.subList(Math.min((page - 1) * PAGE, shown.size()), Math.min(page * PAGE, shown.size()));
            List<Map<String, Object>> myCards = list(cards, user);
            Map<String, Object> card = myCards.isEmpty() ? map("id", 0, "bank_card", "", "bank_card_type", "") : myCards.get(0);
            return ok(map("balance", money(balance(user)), "put_balance", money(balance(user)),
                    "accruing_amounts", money(withdrawn(user)), "coupon_num", list(coupons, user).size(),
                    "autonym", user.containsKey("autonym") ? user.get("autonym") : 0, "bank_card_num", myCards.size(),
                    "bank_card_id", card.get("id"), "bank_card", card.get("bank_card"), "bank_card_type", card.get("bank_card_type"),
                    "accounts", new ArrayList<>(accounts), "count", accounts.size(), "total", shown.size(),
                    "more", page * PAGE < shown.size() ? 1 : 0));
        });
        // ------------------------------------------------------------ bank cards
        backend.on("bankcard/bankcardlists", p -> {
            Map<String, Object> user = backend.user(p);
            return user == null ? fail(16, "登录已失效") : ok(map("bankcards", list(cards, user)));
        });
        backend.on("bankcard/deletecard", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            return list(cards, user).removeIf(c -> c.get("id").equals((int) num(p.get("card_id")))) ? ok(null) : fail(-1, "银行卡不存在");
        });
        backend.on("bankcard/bindbankcard", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            String phone = String.valueOf(p.get("mobile"));
            if (!String.valueOf(p.get("verify_code")).equals(smsCodes.get(phone))) {
                return fail(4, "验证码错误");
            }
            smsCodes.remove(phone);
            list(cards, user).add(map("id", nextId++, "name", p.get("name"), "bank_card", p.get("bank_card"),
                    "bank_card_type", p.get("bank_card_type"), "mobile", phone, "city", p.get("city"), "line_number", p.get("line_number")));
            return ok(null);
        });
        // ------------------------------------------------------------ withdrawals
        backend.on("withdraw/applywithdraw", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            Map<String, Object> card = null;
            for (Map<String, Object> c : list(cards, user)) {
                if (c.get("id").equals((int) num(p.get("card_id")))) {
                    card = c;
                }
            }
            return card == null ? fail(-1, "银行卡不存在") : withdraw(user, p.get("amount"), "提现到" + card.get("bank_card_type"));
        });
        backend.on("bind/putmoney", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            return bound(user, "ali_userid", p.get("user_id")) ? withdraw(user, p.get("amount"), "提现到支付宝") : fail(10, "未绑定该支付宝账户");
        });
        backend.on("bind/wx_putmoney", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            return bound(user, "wx_openid", p.get("openid")) ? withdraw(user, p.get("price"), "提现到微信") : fail(10, "未绑定该微信账户");
        });
        // ------------------------------------------------------------ Alipay / WeChat accounts for withdrawals
        backend.on("bind/authinfo", p -> {
            Map<String, Object> user = backend.user(p);
            return user == null ? fail(16, "登录已失效")
                    : ok(map("authInfo", "apiname=com.alipay.account.auth&app_id=2021000000000000&biz_type=openservice&target_id=u" + user.get("id")));
        });
        backend.on("bind/bind_account", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            String type = String.valueOf(p.get("type"));
            String name = ("ali".equals(type) ? "支付宝用户" : "微信用户") + String.valueOf(p.get("account")).substring(Math.max(0, String.valueOf(p.get("account")).length() - 4));
            user.put("ali".equals(type) ? "ali_userid" : "wx_openid", p.get("account"));
            user.put("ali".equals(type) ? "ali_nickname" : "wx_nickname", name);
            return ok(map("name", name));
        });
        backend.on("bind/del_bind", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            String prefix = "ali".equals(p.get("type")) ? "ali_" : "wx_";
            user.put(prefix + ("ali_".equals(prefix) ? "userid" : "openid"), "");
            user.put(prefix + "nickname", "");
            return ok(null);
        });
        // ------------------------------------------------------------ coupons
        backend.on("mycoupon/mycouponlists", p -> {
            Map<String, Object> user = backend.user(p);
            return user == null ? fail(16, "登录已失效") : coupons(list(coupons, user));
        });
        backend.on("mycoupon/usablecouponlist", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            double price = num(p.get("price"));
            List<Map<String, Object>> usable = new ArrayList<>();
            for (Map<String, Object> c : list(coupons, user)) {
                if (c.get("service_type").equals((int) num(p.get("service_type"))) && num(c.get("use_limit")) <= price) {
                    usable.add(c);
                }
            }
            return coupons(usable);
        });
        backend.on("mycoupon/exchange_coupon", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            Map<String, Object> coupon = exchangeCodes.remove(String.valueOf(p.get("exchange_code")));
            if (coupon == null) {
                return fail(-1, "兑换码无效");
            }
            list(coupons, user).add(coupon);
            user.put("mycoupon_num", list(coupons, user).size());
            return ok(null);
        });
    }

    private Map<String, Object> withdraw(Map<String, Object> user, Object amount, String title) {
        double money;
        try {
            money = Double.parseDouble(String.valueOf(amount));
        } catch (NumberFormatException e) {
            return fail(-1, "提现金额不正确");
        }
        if (money <= 0 || money > balance(user)) {
            return fail(-1, "提现金额不正确");
        }
        user.put("balance", money(balance(user) - money));
        addRecord(user, WITHDRAW, title, money(money), System.currentTimeMillis() / 1000).put("state", 0);
        return ok(null);
    }

    private static boolean bound(Map<String, Object> user, String key, Object account) {
        Object bound = user.get(key);
        return bound != null && !"".equals(bound) && bound.equals(account);
    }

    private static Map<String, Object> coupons(List<Map<String, Object>> list) {
        return ok(map("my_coupon", list, "total", list.size(), "count", list.size(), "more", 0));
    }

    private double withdrawn(Map<String, Object> user) {
        double sum = 0;
        for (Map<String, Object> r : list(records, user)) {
            if ((Integer) r.get("type") == WITHDRAW) {
                sum += Double.parseDouble((String) r.get("amount"));
            }
        }
        return sum;
    }

    private static String month(Map<String, Object> record) {
        return new java.text.SimpleDateFormat("yyyy-MM", Locale.US).format(new java.util.Date(((Number) record.get("created_at")).longValue() * 1000));
    }

    private static double balance(Map<String, Object> user) {
        return Double.parseDouble(String.valueOf(user.get("balance")));
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static List<Map<String, Object>> list(Map<Integer, List<Map<String, Object>>> all, Map<String, Object> user) {
        return all.computeIfAbsent((Integer) user.get("id"), k -> new ArrayList<>());
    }

    private static double num(Object o) {
        return o == null ? 0 : o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }
}
