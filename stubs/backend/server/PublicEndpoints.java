// Stand-in backend (see Backend): the shared screens: settings, common addresses, complaints, contact us,
// police call, geofences.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

class PublicEndpoints {
    private final Backend backend;
    final List<Map<String, Object>> addresses = new ArrayList<>();

    PublicEndpoints(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.on("config/systemSettings", p -> ok(map("encrypt_state", "0", "customer_service_site", "", "phone", "400-000-0000",
                "withdrawClose", "0", "face_recognition", "0", "set_tim", "0", "system_time", (int) (System.currentTimeMillis() / 1000))));
        backend.on("user/setcommonaddress", p -> {
            if (backend.user(p) == null) {
                return fail(16, "登录已失效");
            }
            addresses.add(p);
            return ok(null);
        });
        backend.on("express/location", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : addresses) {
                if (a.get("uid").equals(user.get("id"))) {
                    list.add(map("address", a.get("address"), "lat", a.get("lat"), "lon", a.get("lon"), "city", a.get("city"),
                            "city_code", a.get("city_code"), "district", a.get("district"), "adcode", a.get("adcode")));
                }
            }
            return ok(map("list", list));
        });
        Backend.Handler loggedIn = p -> backend.user(p) == null ? fail(16, "登录已失效") : ok(null);
        backend.on("report/report", loggedIn);
        backend.on("contactUs/commit", loggedIn);
        backend.on("express/call_police", loggedIn);
        backend.on("scan/get_place", p -> ok(backend.fences));
    }
}
