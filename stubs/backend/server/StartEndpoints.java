// Stand-in backend (see Backend): the start of the app and the login paths: version check, open services,
// splash advert, "is this phone registered", SMS-code login, code check, set / reset password.
package server;

import java.util.LinkedHashMap;
import java.util.Map;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

public class StartEndpoints {
    private static StartEndpoints current;

    private final Backend backend;
    /** the account endpoints whose "SMS" (user/sendverifycode) the code checks here read */
    private final AccountEndpoints account;
    /** the newest release the operator has published: version code, version name, download address (none: 0) */
    private int releaseCode;
    private String releaseName;
    private String releaseUrl;
    /** the splash advert the operator has set up (version/guideImage type 3), or null */
    private Map<String, Object> advert;
    /** the services open in this region (service/serviceTypeId) */
    public String serviceIds = "2,3,4,11,12";

    StartEndpoints(Backend backend) {
        this.backend = backend;
        this.account = backend.account;
        current = this;
    }

    /** the start part of the running backend (fresh per test) */
    public static StartEndpoints of(Backend backend) {
        return current;
    }

    /** the operator publishes a new version of the app */
    public void release(int versionCode, String version, String url) {
        releaseCode = versionCode;
        releaseName = version;
        releaseUrl = url;
    }

    /** the operator sets up the splash advert */
    public void advert(String img, String url) {
        advert = map("img", img, "url", url, "is_redirect", 1);
    }

    /** the last code "texted" to this phone */
    public String sms(String phone) {
        return account.codes.get(phone);
    }

    void register() {
        Backend.Handler checkUpdate = p -> ((Number) p.get("version_code")).intValue() < releaseCode
                ? ok(map("version", releaseName, "url", releaseUrl)) : fail(53, "当前已是最新版本");
        backend.on("version/checkUpdate", checkUpdate);
        // car sharing's settings ask for the same release
        backend.on("version/checkUpdateByShared", checkUpdate);
        backend.on("service/serviceTypeId", p -> ok(map("serviceID", serviceIds)));
        // 144: nothing to show (a status the app passes on without a message)
        backend.on("version/guideImage", p -> advert != null ? ok(advert) : fail(144, "暂无广告"));
        backend.on("user/is_reg", p -> {
            Map<String, Object> user = backend.usersByPhone.get(String.valueOf(p.get("mobile")));
            if (user == null) {
                return fail(7, "该手机号未注册");
            }
            return "".equals(user.get("password")) ? fail(137, "该手机号尚未设置密码") : ok(null);
        });
        backend.on("user/judge_code", p -> codeMatches(p.get("mobile"), p) ? ok(null) : fail(4, "验证码错误"));
        backend.on("user/verifycodelogin", p -> {
            String phone = String.valueOf(p.get("mobile_phone"));
            if (!codeMatches(phone, p)) {
                return fail(4, "验证码错误");
            }
            Map<String, Object> user = backend.usersByPhone.get(phone);
            // a phone that logs in by SMS for the first time is registered, without a password
            return login(user != null ? user : backend.addUser(phone, "", "用户" + phone.substring(7)));
        });
        backend.on("user/set_password", p -> {
            String phone = String.valueOf(p.get("mobile"));
            if (!codeMatches(phone, p)) {
                return fail(4, "验证码错误");
            }
            Map<String, Object> user = backend.usersByPhone.get(phone);
            if (user == null) {
                user = backend.addUser(phone, "", "用户" + phone.substring(7));
            }
            user.put("password", p.get("password"));
            return login(user);
        });
        backend.on("user/forgetpassword", p -> {
            String phone = String.valueOf(p.get("mobile_phone"));
            Map<String, Object> user = backend.usersByPhone.get(phone);
            if (user == null) {
                return fail(11, "用户不存在");
            }
            if (!codeMatches(phone, p)) {
                return fail(4, "验证码错误");
            }
            user.put("password", p.get("new_password"));
            return login(user);
        });
    }

    private boolean codeMatches(Object phone, Map<String, Object> p) {
        String code = account.codes.get(String.valueOf(phone));
        return code != null && code.equals(String.valueOf(p.get("verify_code")));
    }

    /** a new token and the user as the login answers carry them */
    private Map<String, Object> login(Map<String, Object> user) {
        user.put("token", backend.newToken());
        Map<String, Object> shown = new LinkedHashMap<>(user);
        shown.remove("password");
        shown.remove("token");
        return ok(map("token", user.get("token"), "user_sig", "", "emergency_contacts_num", 0, "user", shown));
    }
}
