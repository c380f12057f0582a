// Stand-in backend (see Backend): car sharing, rental flow (cn.seldenor.share.newenergy): cars parked near the user,
// reservation, cancelling (with a fee when overtime), flashing the lights, taking the car with photos, door locks,
// return sites, returning the car, the bill, paying, violations; the coupons of the user that fit a bill (car rental's too).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

public class SharedCarEndpoints {
    /** order states */
    public static final int RESERVED = 0, IN_USE = 1, RETURNED = 2, PAID = 3, CANCELLED = -1;
    /** minutes a reservation is held for free */
    static final int FREE_MINUTES = 15;
    /** what a cancellation costs once the free time has run out */
    static final double OVERTIME_FEE = 5.0;
    /** the fare: the flag fall covers the first 20 minutes, then 0.5 a minute; it has no return-anywhere or extra-energy part */
    static final double FLAG_FALL = 10.0, PER_MINUTE = 0.5;

    private final Backend backend;
    /** the operator's cars, by device id */
    public final Map<String, Map<String, Object>> cars = new LinkedHashMap<>();
    /** the return sites */
    public final List<Map<String, Object>> sites = new ArrayList<>();
    /** the orders, by id */
    public final Map<Integer, Map<String, Object>> orders = new LinkedHashMap<>();
    /** violations recorded per order id */
    public final Map<Integer, Map<String, Object>> violations = new LinkedHashMap<>();
    /** device ids whose lights were flashed, in order */
    public final List<String> flashes = new ArrayList<>();
    private int nextOrderId = 500;

    SharedCarEndpoints(Backend backend) {
        this.backend = backend;
    }

    // ---------------------------------------------------------------- state a test sets up or moves along

    /** a car parked alone at this place; its Bluetooth key answers at this MAC address */
    public Map<String, Object> addCar(String deviceId, String plate, String model, double lat, double lng, String mac) {
        Map<String, Object> car = map("device_id", deviceId, "plate_number", plate, "model", model, "lat", lat, "lng", lng,
                "type", 1, "site_id", 0, "seating", 5, "car_img", "", "floor", "B2", "address", "停车场 " + deviceId,
                "life_mileage", "260", "remark", "", "dump_energy", "80", "bluetooth_mac", mac, "bluetooth_name", "CAR-" + deviceId,
                "bluetooth_pass", "8888", "door_state", 1, "flameout_state", 1, "device_type", "E6S", "free", true);
        cars.put(deviceId, car);
        return car;
    }

    public Map<String, Object> addSite(int id, String name, double lat, double lng) {
        Map<String, Object> site = map("id", id, "name", name, "lat", lat, "lng", lng);
        sites.add(site);
        return site;
    }

    /** the free reservation time has run out: cancelling now costs a fee, the trip time counts */
    public void overtime(int orderId, int minutesOver) {
        Map<String, Object> order = orders.get(orderId);
        order.put("over_time", 0);
        order.put("billing_time", minutesOver);
    }

    /** the trip has gone on this many minutes (the clock moves on while the car is in use) */
    public void inUseFor(int orderId, int minutes) {
        Map<String, Object> order = orders.get(orderId);
        order.put("pick_car_at", now() - minutes * 60);
        order.put("pick_car_time", time(now() - minutes * 60));
    }

    /** the car reports where it is (the device side); while it is in use, the trip's path grows */
    @SuppressWarnings("unchecked")
    public void carMoved(String deviceId, double lat, double lng) {
        cars.get(deviceId).put("lat", lat);
        cars.get(deviceId).put("lng", lng);
        for (Map<String, Object> order : orders.values()) {
            if (deviceId.equals(order.get("device_id")) && (Integer) order.get("state") == IN_USE) {
                ((List<Map<String, Object>>) order.get("path")).add(map("lat", lat, "lng", lng));
            }
        }
    }

    /** the car reports its doors and engine (the device side) */
    public void carState(String deviceId, int doorState, int flameoutState) {
        cars.get(deviceId).put("door_state", doorState);
        cars.get(deviceId).put("flameout_state", flameoutState);
    }

    // ---------------------------------------------------------------- endpoints

    void register() {
        backend.on("shared/index", p -> {
            double lat = num(p.get("lat")), lng = num(p.get("lng"));
            List<Map<String, Object>> devices = new ArrayList<>();
            List<Map<String, Object>> single = new ArrayList<>();
            for (Map<String, Object> car : cars.values()) {
                if (!Boolean.TRUE.equals(car.get("free"))) {
                    continue;
                }
                Map<String, Object> device = new LinkedHashMap<>(car);
                device.put("distance", (int) distance(lat, lng, num(car.get("lat")), num(car.get("lng"))));
                devices.add(device);
                single.add(map("device_id", car.get("device_id"), "lat", car.get("lat"), "lng", car.get("lng"),
                        "park_count", 1, "site_id", 0, "type", 1));
            }
            devices.sort((a, b) -> (Integer) a.get("distance") - (Integer) b.get("distance"));
            return ok(map("devices", devices, "single", single, "double", new ArrayList<>()));
        });
        backend.on("shared/useCar", p -> {
            Map<String, Object> user = user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            Map<String, Object> car = cars.get(String.valueOf(p.get("device_id")));
            if (car == null || !Boolean.TRUE.equals(car.get("free"))) {
                return fail(400, "该车辆已被预约");
            }
            for (Map<String, Object> order : orders.values()) {
                if (order.get("user_id").equals(user.get("id")) && (Integer) order.get("state") >= RESERVED
                        && (Integer) order.get("state") < PAID) {
                    return fail(400, "您有未完成的订单");
                }
            }
            car.put("free", false);
            int id = nextOrderId++;
            Map<String, Object> order = map("id", id, "user_id", user.get("id"), "device_id", car.get("device_id"),
                    "type", 2, "state", RESERVED, "over_time", FREE_MINUTES * 60, "billing_time", 0,
                    "city_code", p.get("city_code"), "created_at", now());
            orders.put(id, order);
            return ok(map("order_id", id));
        });
        backend.on("shared/orderDetail", p -> {
            Map<String, Object> order = order(p);
            if (order == null) {
                return fail(404, "订单不存在");
            }
            Map<String, Object> car = cars.get(order.get("device_id"));
            if ((Integer) order.get("state") == IN_USE) {
                measure(order, car); // the trip so far
            }
            Map<String, Object> detail = new LinkedHashMap<>(car);
            detail.remove("free");
            detail.putAll(order);
            detail.put("car_model", car.get("model"));
            detail.put("life_mileage", Integer.parseInt((String) car.get("life_mileage")));
            detail.put("current_address", car.get("address"));
            double coupon = order.containsKey("coupon_value") ? (Double) order.get("coupon_value") : 0;
            detail.put("base_price", String.valueOf(price(order)));
            detail.put("price", price(order));
            detail.put("total_price", price(order) - coupon);
            detail.put("flag_fall_rice", money(FLAG_FALL));
            detail.put("freedom_price", money(0));
            detail.put("extra_energy_price", money(0));
            detail.put("coupon_value", money(coupon));
            detail.put("use_time", order.containsKey("use_time") ? order.get("use_time") : 0);
            detail.put("total_mileage", order.containsKey("total_mileage") ? order.get("total_mileage") : 0.0);
            detail.put("path", order.containsKey("path") ? order.get("path") : new ArrayList<>());
            return ok(detail);
        });
        backend.on("shared/cancelOrder", p -> {
            Map<String, Object> user = user(p);
            Map<String, Object> order = order(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            if (order == null || (Integer) order.get("state") != RESERVED) {
                return fail(400, "订单状态已改变");
            }
            int payCode = (int) num(p.get("pay_code"));
            boolean overtime = ((Integer) order.get("over_time")) <= 0;
            if (!overtime || payCode == 4) {
                if (overtime && !debit(user, OVERTIME_FEE)) {
                    return fail(400, "余额不足");
                }
                cancel(order, overtime ? OVERTIME_FEE : 0);
                return ok(map("type", 0));
            }
            if (payCode == 1 || payCode == 2) {
                order.put("pending_pay", "cancel");
                return ok(map("type", 1, "charge", charge(order, payCode, OVERTIME_FEE)));
            }
            return fail(400, "请选择支付方式");
        });
        backend.on("shared/seekCar", p -> {
            if (user(p) == null) {
                return fail(16, "登录已失效");
            }
            String deviceId = String.valueOf(p.get("device_id"));
            if (!cars.containsKey(deviceId)) {
                return fail(404, "车辆不存在");
            }
            flashes.add(deviceId);
            return ok(null);
        });
        backend.on("shared/prevOrderValidInfo", p -> {
            String deviceId = String.valueOf(p.get("device_id"));
            Map<String, Object> last = null;
            for (Map<String, Object> order : orders.values()) {
                if (deviceId.equals(order.get("device_id")) && order.containsKey("car_front")) {
                    last = order;
                }
            }
            if (last == null) {
                return fail(404, "没有上一单的信息");
            }
            return ok(map("car_front", last.get("car_front"), "car_back", last.get("car_back"), "car_left", last.get("car_left"),
                    "car_right", last.get("car_right"), "remark", last.get("remark"), "flag", last.get("flag")));
        });
        backend.on("shared/validCar", p -> {
            Map<String, Object> order = order(p);
            if (user(p) == null) {
                return fail(16, "登录已失效");
            }
            if (order == null || (Integer) order.get("state") != RESERVED) {
                return fail(400, "订单状态已改变");
            }
            order.put("state", IN_USE);
            order.put("pick_car_at", now());
            order.put("pick_car_time", time(now()));
            order.put("start_location", java.util.Arrays.asList(num(p.get("lng")), num(p.get("lat"))));
            order.put("path", new ArrayList<Map<String, Object>>());
            for (String side : new String[]{"car_front", "car_back", "car_left", "car_right"}) {
                if (p.get(side) != null) {
                    order.put(side, "http://localhost:" + Backend.PORT + "/img/" + String.valueOf(p.get(side)).replace("file:", ""));
                }
            }
            order.put("remark", p.get("remark"));
            order.put("flag", p.get("flag") == null ? new ArrayList<>() : backend.gson.fromJson((String) p.get("flag"), List.class));
            return ok(null);
        });
        backend.on("shared/unlock", p -> door(p, 0));
        backend.on("shared/lock", p -> door(p, 1));
        backend.on("shared/setDoorStateByOrderId", p -> {
            Map<String, Object> order = order(p);
            if (order == null) {
                return fail(404, "订单不存在");
            }
            cars.get(order.get("device_id")).put("door_state", (int) num(p.get("door_state")));
            return ok(null);
        });
        backend.on("shared/allSite", p -> user(p) == null ? fail(16, "登录已失效") : ok(map("result", sites)));
        backend.on("shared/getDeviceStateByOrderId", p -> {
            Map<String, Object> order = order(p);
            if (order == null) {
                return fail(404, "订单不存在");
            }
            Map<String, Object> car = cars.get(order.get("device_id"));
            return ok(map("door_state", car.get("door_state"), "flameout_state", car.get("flameout_state")));
        });
        backend.on("shared/returnCar", p -> {
            Map<String, Object> order = order(p);
            if (user(p) == null) {
                return fail(16, "登录已失效");
            }
            if (order == null || (Integer) order.get("state") != IN_USE) {
                return fail(400, "订单状态已改变");
            }
            if (p.get("near_image") == null || p.get("far_image") == null) {
                return fail(400, "请上传还车照片");
            }
            order.put("state", RETURNED);
            order.put("floor", p.get("floor"));
            order.put("return_remark", p.get("remark"));
            Map<String, Object> car = cars.get(order.get("device_id"));
            order.put("end_location", java.util.Arrays.asList(num(car.get("lng")), num(car.get("lat"))));
            measure(order, car);
            order.put("return_car_time", time(now()));
            return ok(null);
        });
        backend.on("shared/payOrder", p -> {
            Map<String, Object> user = user(p);
            Map<String, Object> order = order(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            if (order == null || (Integer) order.get("state") != RETURNED) {
                return fail(400, "订单状态已改变");
            }
            int payCode = (int) num(p.get("pay_code"));
            Map<String, Object> coupon = p.get("coupon_id") == null ? null : usableCoupon(user, p.get("coupon_id"), price(order));
            double couponValue = offer(coupon, price(order));
            double due = price(order) - couponValue;
            order.put("coupon_id", coupon == null ? 0 : coupon.get("id"));
            order.put("coupon_value", couponValue);
            order.put("pay_type", payCode);
            if (payCode == 4) {
                if (!debit(user, due)) {
                    return fail(400, "余额不足");
                }
                paid(order);
                return ok(map("type", 0));
            }
            order.put("pending_pay", "trip");
            return ok(map("type", 1, "charge", charge(order, payCode, due)));
        });
        // car sharing and car rental: the user's coupons that fit the price, count of them from page by_no
        backend.on("mycoupon/shared/usablecouponlist", p -> {
            Map<String, Object> user = user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            List<Map<String, Object>> usable = usableCoupons(user, num(p.get("price")));
            int count = (int) num(p.get("count"));
            int from = Math.min(usable.size(), (Math.max(1, (int) num(p.get("by_no"))) - 1) * count);
            int to = Math.min(usable.size(), from + count);
            return ok(map("count", to - from, "total", usable.size(), "more", to < usable.size() ? 1 : 0,
                    "my_coupon", new ArrayList<>(usable.subList(from, to))));
        });
        backend.on("shared/getWeiZhangByOrderId", p -> {
            Map<String, Object> order = order(p);
            if (order == null) {
                return fail(404, "订单不存在");
            }
            Map<String, Object> v = violations.get(order.get("id"));
            return ok(v == null ? map() : v);
        });
    }

    /** the payment service reports the payment of what an order owes (cancel fee or trip) */
    public void paymentArrived(int orderId) {
        Map<String, Object> order = orders.get(orderId);
        if ("cancel".equals(order.remove("pending_pay"))) {
            cancel(order, OVERTIME_FEE);
        } else {
            paid(order);
        }
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> door(Map<String, Object> p, int state) {
        if (user(p) == null) {
            return fail(16, "登录已失效");
        }
        Map<String, Object> car = cars.get(String.valueOf(p.get("device_id")));
        if (car == null) {
            return fail(404, "车辆不存在");
        }
        if (state == 1 && (Integer) car.get("flameout_state") == 0) {
            return fail(400, "请先熄火");
        }
        car.put("door_state", state);
        return ok(null);
    }

    private void cancel(Map<String, Object> order, double fee) {
        order.put("state", CANCELLED);
        order.put("cancel_fee", fee);
        cars.get(order.get("device_id")).put("free", true);
    }

    private void paid(Map<String, Object> order) {
        order.put("state", PAID);
        order.put("pay_status", 1);
        order.put("pay_time", time(now()));
        order.remove("pending_pay");
        cars.get(order.get("device_id")).put("free", true);
        coupons(backend.usersById.get(order.get("user_id"))).removeIf(c -> c.get("id").equals(order.get("coupon_id")));
    }

    // ---------------------------------------------------------------- the user's coupons (SharedAccountEndpoints holds them)

    List<Map<String, Object>> coupons(Map<String, Object> user) {
        return backend.sharedAccount.coupons.computeIfAbsent((Integer) user.get("id"), k -> new ArrayList<>());
    }

    /** the user's coupons for an order of this price: those whose use limit it reaches, not yet expired */
    List<Map<String, Object>> usableCoupons(Map<String, Object> user, double price) {
        List<Map<String, Object>> usable = new ArrayList<>();
        for (Map<String, Object> c : coupons(user)) {
            if (num(c.get("use_limit")) <= price && num(c.get("end_at")) > now()) {
                usable.add(c);
            }
        }
        return usable;
    }

    /** what a coupon takes off a price (none: 0) */
    static double offer(Map<String, Object> coupon, double price) {
        return coupon == null ? 0 : Math.min(price, num(coupon.get("value")));
    }

    /** the usable coupon of this id, or null */
    Map<String, Object> usableCoupon(Map<String, Object> user, Object id, double price) {
        for (Map<String, Object> c : usableCoupons(user, price)) {
            if (c.get("id").equals((int) num(id))) {
                return c;
            }
        }
        return null;
    }

    private boolean debit(Map<String, Object> user, double amount) {
        double balance = Double.parseDouble(String.valueOf(user.get("balance")));
        if (balance < amount) {
            return false;
        }
        user.put("balance", String.format(java.util.Locale.US, "%.2f", balance - amount));
        return true;
    }

    private String charge(Map<String, Object> order, int payCode, double amount) {
        if (payCode == 1) {
            // As in SharedAccountEndpoints, the sign is a fixed text, unlike WeChat Pay, whose
            // app-payment parameters are signed over the other fields with the merchant's key.
            return backend.gson.toJson(map("datas", map("appid", "wx-app", "partnerid", "1900000109", "prepayid", "wx" + order.get("id"),
                    "noncestr", "n" + order.get("id"), "timestamp", String.valueOf(now()), "package", "Sign=WXPay", "sign", "sig")));
        }
        // This order string carries no sign or sign_type field, unlike a signed Alipay app-payment
        // order string.
        return "out_trade_no=" + order.get("id") + "&total_amount=" + amount + "&subject=共享汽车";
    }

    /** the trip costs 0.5 a minute, at least the flag fall */
    private static double price(Map<String, Object> order) {
        Object minutes = order.get("use_time");
        return minutes == null ? 0 : Math.max(FLAG_FALL, PER_MINUTE * (Integer) minutes);
    }

    /** the trip up to now: the whole minutes since the car was taken, the distance along the positions reported to where the car is */
    private static void measure(Map<String, Object> order, Map<String, Object> car) {
        order.put("use_time", (now() - (Integer) order.get("pick_car_at")) / 60);
        order.put("total_mileage", Math.round(mileage(order, car) / 100) / 10.0);
    }

    /** metres from the pick-up along the positions the car reported to where it is */
    @SuppressWarnings("unchecked")
    private static double mileage(Map<String, Object> order, Map<String, Object> car) {
        List<Double> start = (List<Double>) order.get("start_location");
        double metres = 0, lat = start.get(1), lng = start.get(0);
        List<Map<String, Object>> points = new ArrayList<>((List<Map<String, Object>>) order.get("path"));
        points.add(map("lat", car.get("lat"), "lng", car.get("lng")));
        for (Map<String, Object> point : points) {
            metres += distance(lat, lng, num(point.get("lat")), num(point.get("lng")));
            lat = num(point.get("lat"));
            lng = num(point.get("lng"));
        }
        return metres;
    }

    private static String money(double value) {
        return String.format(java.util.Locale.US, "%.2f", value);
    }

    private static String time(int seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date(seconds * 1000L));
    }

    private Map<String, Object> order(Map<String, Object> p) {
        Object id = p.get("order_id");
        return id == null ? null : orders.get((int) num(id));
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

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
