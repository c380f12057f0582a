// Stand-in backend (see Backend): the shared screens: settings, common addresses, complaints, contact us,
// police call, geofences.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

class PublicEndpoints {
    private final Backend backend;

    PublicEndpoints(Backend backend) {
        this.backend = backend;
    }

    @SuppressWarnings("unchecked")
    void register() {
        backend.on("user/setcommonaddress", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            // one home (address_code 0) and one company (1) address per user, as CommonAddressBean reads them
            List<Map<String, Object>> common = (List<Map<String, Object>>) user.get("common_address");
            for (int i = common.size() - 1; i >= 0; i--) {
                if (common.get(i).get("address_code").equals(p.get("address_code"))) {
                    common.remove(i);
                }
            }
            common.add(map("address", p.get("address"), "address_code", p.get("address_code"), "city", p.get("city"),
                    "city_code", p.get("city_code"), "district", p.get("district"), "lat", String.valueOf(p.get("lat")),
                    "lon", String.valueOf(p.get("lon")), "adCode", p.get("adcode")));
            return ok(null);
        });
        backend.on("express/location", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            // past destinations, newest first
            List<Map<String, Object>> list = new ArrayList<>(backend.destinations(user));
            Collections.reverse(list);
            return ok(map("list", list));
        });
        Backend.Handler loggedIn = p -> backend.user(p) == null ? fail(16, "登录已失效") : ok(null);
        backend.on("report/report", loggedIn);
        backend.on("contactUs/commit", loggedIn);
        backend.on("express/call_police", loggedIn);
        backend.on("scan/get_place", p -> ok(backend.fences));
    }
}
