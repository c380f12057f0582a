// Stand-in backend (see Backend): the app shell's own services: messages, invitation, fare rules, feedback,
// update check, and the account's security (codes sent by uid, password, phone, closing the account); the operator's
// web pages (content/app/page?id=N: about us, agreement, help, ...; the online customer service page).
package server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

public class SettingsEndpoints {
    private static final int PAGE = 10;
    private final Backend backend;
    /** every user's messages, newest first */
    public final List<Map<String, Object>> messages = new ArrayList<>();
    /** what users wrote in feedback */
    public final List<String> feedback = new ArrayList<>();
    /** the fare-rule pages the operator has published: file_name + city_code */
    public final Set<String> farePages = new HashSet<>();
    /** the last code sent per phone (user/sendverifycodebyuid): the stand-in's "SMS" */
    public final Map<String, String> codes = new LinkedHashMap<>();
    /** the operator's content pages (content/app/page?id=N, the ids AboutAty opens): id → title */
    public final Map<Integer, String> pages = new LinkedHashMap<>();
    /** the online customer service page (config/systemSettings' customer_service_site) */
    public static final String SERVICE_PAGE = "/web/customerService";
    private int nextId = 1;

    SettingsEndpoints(Backend backend) {
        this.backend = backend;
        String[] titles = {"1", "关于我们", "2", "司机招募", "3", "用户指南", "4", "乘客协议", "5", "会员说明", "8", "帮助中心",
                "9", "取消规则", "10", "计价规则", "21", "法律条款", "24", "推荐有礼", "25", "提现规则", "26", "合乘协议",
                "29", "开票说明", "38", "计价说明"};
        for (int i = 0; i < titles.length; i += 2) {
            pages.put(Integer.valueOf(titles[i]), titles[i + 1]);
        }
    }

    /** the operator sends a message to a user; type 4/5 are ridesharing invitations (stroke_info) */
    public synchronized Map<String, Object> addMessage(Map<String, Object> user, int type, String content, String url,
                                                      Map<String, Object> strokeInfo) {
        Map<String, Object> m = map("id", nextId++, "user_id", user.get("id"), "type", type, "is_readed", 0,
                "content", content, "url", url, "imgurl", "", "created_at", System.currentTimeMillis() / 1000,
                "stroke_info", strokeInfo == null ? map() : strokeInfo);
        messages.add(0, m);
        return m;
    }

    private List<Map<String, Object>> mine(Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : messages) {
            if (m.get("user_id").equals(user.get("id"))) {
                list.add(m);
            }
        }
        return list;
    }

    void register() {
        backend.on("message/messagelists", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            List<Map<String, Object>> all = mine(user);
            int from = Math.min(all.size(), (((Number) p.get("page")).intValue() - 1) * PAGE);
            int to = Math.min(all.size(), from + PAGE);
            return ok(map("messages", new ArrayList<>(all.subList(from, to)), "count", to - from,
                    "total", all.size(), "more", to < all.size() ? 1 : 0));
        });
        backend.on("message/unreadcount", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            int unread = 0;
            for (Map<String, Object> m : mine(user)) {
                unread += m.get("is_readed").equals(0) ? 1 : 0;
            }
            return ok(map("unread", unread));
        });
        backend.on("message/signread", p -> {
            Map<String, Object> user = backend.user(p);
            for (Map<String, Object> m : user == null ? new ArrayList<Map<String, Object>>() : mine(user)) {
                if (m.get("id").equals(p.get("message_id"))) {
                    m.put("is_readed", 1);
                    return ok(null);
                }
            }
            return null;
        });
        backend.on("config/share", p -> ok(map("share_title", "邀请好友一起出行", "share_content", "注册即得优惠券",
                "share_url", "http://127.0.0.1:" + Backend.PORT + "/web/invite?uid=")));
        backend.page("content/app/page", p -> {
            String title = pages.get(p.get("id") == null ? null : Integer.valueOf(String.valueOf(p.get("id"))));
            return title == null ? null : map("title", title, "text", "三秦出行" + title
                    + (p.get("city_code") == null ? "" : "（城市代码 " + p.get("city_code") + "）"));
        });
        backend.page(SERVICE_PAGE, p -> map("title", "在线客服", "text", "您好，三秦出行在线客服为您服务，请描述您的问题。"));
        backend.on("config/valuationStatic", p -> farePages.contains(p.get("file_name") + String.valueOf(p.get("city_code")))
                ? ok(null) : fail(404, "该城市暂无计价规则"));
        backend.on("feedback/feedback", p -> {
            if (backend.user(p) == null) {
                return fail(16, "登录已失效");
            }
            feedback.add(String.valueOf(p.get("content")));
            return ok(null);
        });
        backend.on("user/sendverifycodebyuid", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            String phone = String.valueOf(p.get("mobile_phone"));
            // 6: a new phone for the account, which no one may hold yet; else the account's own phone
            if (p.get("verify_type").equals(6) ? backend.usersByPhone.containsKey(phone) : !phone.equals(user.get("mobile_phone"))) {
                return p.get("verify_type").equals(6) ? fail(6, "手机号已注册") : fail(10, "没有权限");
            }
            codes.put(phone, String.valueOf(100000 + (int) (Math.random() * 900000)));
            return ok(null);
        });
        backend.on("user/changepassword", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            if (!String.valueOf(p.get("verify_code")).equals(codes.get(user.get("mobile_phone")))) {
                return fail(4, "验证码错误");
            }
            user.put("password", p.get("new_password"));
            return ok(null);
        });
        backend.on("user/changemobile", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            String phone = String.valueOf(p.get("new_mobile"));
            if (!String.valueOf(p.get("verify_code")).equals(codes.get(phone))) {
                return fail(4, "验证码错误");
            }
            backend.usersByPhone.remove(user.get("mobile_phone"));
            user.put("mobile_phone", phone);
            backend.usersByPhone.put(phone, user);
            return ok(null);
        });
        backend.on("user/cancelAccount", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            if (!user.get("mobile_phone").equals(p.get("mobile_phone"))
                    || !String.valueOf(p.get("verify_code")).equals(codes.get(user.get("mobile_phone")))) {
                return fail(4, "验证码错误");
            }
            backend.usersByPhone.remove(user.get("mobile_phone"));
            backend.usersById.remove(user.get("id"));
            return ok(null);
        });
    }
}
