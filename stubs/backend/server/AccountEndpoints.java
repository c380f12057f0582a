// Stand-in backend (see Backend): accounts: register, log in, verification codes, log out.
package server;

import java.util.LinkedHashMap;
import java.util.Map;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

class AccountEndpoints {
    private final Backend backend;
    /** the last code sent per phone: the stand-in's "SMS" */
    final Map<String, String> codes = new LinkedHashMap<>();

    AccountEndpoints(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.on("user/sendverifycode", p -> {
            String phone = String.valueOf(p.get("mobile_phone"));
            codes.put(phone, String.valueOf(100000 + (int) (Math.random() * 900000)));
            return ok(null);
        });
        backend.on("user/signup", p -> {
            String phone = String.valueOf(p.get("mobile_phone"));
            if (backend.usersByPhone.containsKey(phone)) {
                return fail(6, "手机号已注册");
            }
            if (!String.valueOf(p.get("verify_code")).equals(codes.get(phone))) {
                return fail(4, "验证码错误");
            }
            return login(backend.addUser(phone, String.valueOf(p.get("password")), String.valueOf(p.get("nickname"))));
        });
        backend.on("user/signin", p -> {
            Map<String, Object> user = backend.usersByPhone.get(String.valueOf(p.get("mobile_phone")));
            if (user == null) {
                return fail(11, "用户不存在");
            }
            if (!user.get("password").equals(p.get("password"))) {
                return fail(2, "密码错误");
            }
            user.put("token", backend.newToken());
            return login(user);
        });
        backend.on("user/signout", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            user.put("token", backend.newToken());
            return ok(null);
        });
    }

    private Map<String, Object> login(Map<String, Object> user) {
        Map<String, Object> shown = new LinkedHashMap<>(user);
        shown.remove("password");
        shown.remove("token");
        return ok(map("token", user.get("token"), "user_sig", "", "emergency_contacts_num", 0, "user", shown));
    }
}
