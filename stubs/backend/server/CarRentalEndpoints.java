// Stand-in backend (see Backend): car rental (cn.seldenor.yunda.carrental). Owners add cars (rent/addCar,
// audited by auditCar), put them on or off the market; renters list the cars on the market, see one, price a
// rental (sharedRent/startRent), confirm it as an order, pay it (balance / wallet answers paid at once; Alipay
// and WeChat answer a charge to pay with), list, view and cancel their orders.
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

public class CarRentalEndpoints {
    /** order states as the app reads them (state; a booked order is paid when pay_status is 1) */
    public static final int BOOKED = 0, RENTING = 1, FINISHED = 2, CANCELLED = -1;
    /** car audit states (certify_state) */
    public static final int AUDITING = 0, PASSED = 1, FAILED = 2;

    private final Backend backend;
    public final List<Map<String, Object>> cars = new ArrayList<>();
    public final List<Map<String, Object>> orders = new ArrayList<>();
    private int nextCarId = 1;
    private int nextOrderId = 1;

    CarRentalEndpoints(Backend backend) {
        this.backend = backend;
    }

    /** a car an owner has put up (audited and on the market), as rent/addCar and auditCar would leave it */
    public synchronized Map<String, Object> addCar(Map<String, Object> owner, String model, String plate, String dayPrice, double lat, double lng) {
        Map<String, Object> car = map("id", nextCarId, "device_id", "D" + (1000 + nextCarId), "owner_id", owner.get("id"),
                "car_model", model, "plate_number", plate, "day_price", dayPrice, "month_price", "0",
                "pai_liang", "1.6", "bian_su_xiang", "自动挡", "zuo_wei_shu", 5, "che_liang_yan_se", "白色", "you_xing", "汽油",
                "jiao_che_address", "", "jiao_che_lat", String.valueOf(lat), "jiao_che_lng", String.valueOf(lng),
                "lat", lat, "lng", lng, "address", "", "car_images", new ArrayList<String>(), "che_liang_miao_shu", "", "certify_state", PASSED, "state", 1, "city_code", "029");
        nextCarId++;
        cars.add(car);
        return car;
    }

    /** the operator's audit of a car added by its owner */
    public synchronized void auditCar(int carId, boolean passed) {
        car(carId).put("certify_state", passed ? PASSED : FAILED);
    }

    private Map<String, Object> car(int id) {
        for (Map<String, Object> car : cars) {
            if (((Number) car.get("id")).intValue() == id) {
                return car;
            }
        }
        return null;
    }

    private Map<String, Object> carByDevice(Object deviceId) {
        for (Map<String, Object> car : cars) {
            if (car.get("device_id").equals(String.valueOf(deviceId))) {
                return car;
            }
        }
        return null;
    }

    private Map<String, Object> order(Object id) {
        for (Map<String, Object> order : orders) {
            if (order.get("id").equals(((Number) id).intValue())) {
                return order;
            }
        }
        return null;
    }

    private static int days(String start, String end) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long ms = f.parse(end).getTime() - f.parse(start).getTime();
            return (int) Math.max(1, Math.round(ms / 86400000.0));
        } catch (ParseException | NullPointerException e) {
            return 1;
        }
    }

    private static List<String> images(Map<String, Object> car) {
        return Collections.singletonList("http://127.0.0.1:" + Backend.PORT + "/img/" + car.get("device_id") + ".jpg");
    }

    private static Map<String, Object> page(List<?> items, int page) {
        return map("current_page", page, "per_page", 10, "from", 1, "to", items.size(), "total", items.size(),
                "last_page", 1, "data", page <= 1 ? items : new ArrayList<>());
    }

    private static int intOf(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    void register() {
        backend.on("user/personalinformation", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            Map<String, Object> shown = new java.util.LinkedHashMap<>(user);
            shown.remove("password");
            shown.remove("token");
            for (String key : Arrays.asList("shared_certify", "shared_certify_pay_state", "shared_certify_zm_state")) {
                shown.putIfAbsent(key, 0);
            }
            return ok(map("user", shown));
        });
        // ------------------------------------------------------------ renter
        backend.on("sharedRent/index", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            List<Map<String, Object>> good = new ArrayList<>();
            for (Map<String, Object> car : cars) {
                if (car.get("state").equals(1) && car.get("certify_state").equals(PASSED) && good.size() < 2) {
                    good.add(map("device_id", car.get("device_id"), "car_model", car.get("car_model"), "day_price", car.get("day_price"),
                            "pai_liang", car.get("pai_liang"), "car_images", images(car).get(0)));
                }
            }
            Map<String, Object> current = null;
            for (Map<String, Object> order : orders) {
                if (order.get("user_id").equals(user.get("id")) && !order.get("state").equals(CANCELLED)) {
                    Map<String, Object> car = carByDevice(order.get("device_id"));
                    current = map("order_id", order.get("id"), "device_id", order.get("device_id"), "car_model", car.get("car_model"),
                            "start_date", order.get("start_date"), "end_date", order.get("end_date"), "price", order.get("total_price"),
                            "state", order.get("state"), "pay_status", order.get("pay_status"), "car_images", images(car));
                }
            }
            return ok(map("good_car", good, "recommend", new ArrayList<>(), "order", current));
        });
        backend.on("sharedRent/carList", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> car : cars) {
                String model = p.get("car_model") == null ? "" : String.valueOf(p.get("car_model"));
                double price = Double.parseDouble((String) car.get("day_price"));
                if (car.get("state").equals(1) && car.get("certify_state").equals(PASSED)
                        && price >= intOf(p.get("start_price"), 0) && price <= intOf(p.get("end_price"), Integer.MAX_VALUE)
                        && (model.isEmpty() || model.equals(car.get("car_model")))) {
                    list.add(map("device_id", car.get("device_id"), "car_model", car.get("car_model"), "plate_number", car.get("plate_number"),
                            "day_price", car.get("day_price"), "month_price", car.get("month_price"), "zuo_wei_shu", car.get("zuo_wei_shu"),
                            "che_liang_yan_se", car.get("che_liang_yan_se"), "use_count", 0, "car_images", images(car).get(0)));
                }
            }
            return ok(map("result", page(list, intOf(p.get("page"), 1))));
        });
        backend.on("sharedRent/detail", p -> {
            Map<String, Object> car = carByDevice(p.get("device_id"));
            if (car == null) {
                return fail(404, "车辆不存在");
            }
            List<Map<String, Object>> used = new ArrayList<>();
            for (Map<String, Object> order : orders) {
                if (order.get("device_id").equals(car.get("device_id")) && !order.get("state").equals(CANCELLED)) {
                    used.add(map("start_date", order.get("start_date"), "end_date", order.get("end_date")));
                }
            }
            return ok(map("car_model", car.get("car_model"), "plate_number", car.get("plate_number"), "day_price", car.get("day_price"),
                    "month_price", car.get("month_price"), "pai_liang", car.get("pai_liang"), "bian_su_xiang", car.get("bian_su_xiang"),
                    "you_xing", car.get("you_xing"), "description", car.get("che_liang_miao_shu"), "address", car.get("jiao_che_address"),
                    "lat", car.get("lat"), "lng", car.get("lng"), "owner_name", "车主", "owner_avatar", "", "fulfil_rate", "100%",
                    "use_count", 0, "reply_count", 0, "car_images", images(car), "used_time", used,
                    "replys", map("current_page", 1, "per_page", 10, "total", 0, "data", new ArrayList<>())));
        });
        backend.on("sharedRent/startRent", p -> {
            Map<String, Object> car = carByDevice(p.get("device_id"));
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            if (car == null) {
                return fail(404, "车辆不存在");
            }
            int days = days((String) p.get("start_date"), (String) p.get("end_date"));
            double carPrice = days * Double.parseDouble((String) car.get("day_price"));
            double fees = 20;
            return ok(map("car_model", car.get("car_model"), "plate_number", car.get("plate_number"), "pai_liang", car.get("pai_liang"),
                    "address", car.get("jiao_che_address"), "jiaoche_address", car.get("jiao_che_address"), "city_code", p.get("city_code"),
                    "start_time", p.get("start_date"), "end_time", p.get("end_date"), "blank_day", days, "blank_hour", 0,
                    "car_price", carPrice, "fees", fees, "platform_price", 0, "weizhang_price", 0,
                    "coupon_count", backend.sharedCars.usableCoupons(user, carPrice + fees).size(),
                    "total_price", carPrice + fees, "car_images", images(car)));
        });
        // the coupons themselves: mycoupon/shared/usablecouponlist (SharedCarEndpoints); the price with the one chosen
        backend.on("sharedRent/selectCoupon", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            double total = Double.parseDouble(String.valueOf(p.get("total_price")));
            double offer = SharedCarEndpoints.offer(backend.sharedCars.usableCoupon(user, p.get("coupon_id"), total), total);
            return ok(map("offer_price", offer, "price", total - offer));
        });
        backend.on("sharedRent/confirmOrder", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            Map<String, Object> car = carByDevice(p.get("device_id"));
            if (car == null) {
                return fail(404, "车辆不存在");
            }
            int days = days((String) p.get("start_date"), (String) p.get("end_date"));
            double carPrice = days * Double.parseDouble((String) car.get("day_price"));
            Map<String, Object> coupon = backend.sharedCars.usableCoupon(user, p.get("coupon_id"), carPrice + 20);
            double total = carPrice + 20 - SharedCarEndpoints.offer(coupon, carPrice + 20);
            backend.sharedCars.coupons(user).remove(coupon);
            Map<String, Object> order = map("id", nextOrderId, "order_sn", "CR" + (100000 + nextOrderId), "user_id", user.get("id"),
                    "device_id", car.get("device_id"), "start_date", p.get("start_date"), "end_date", p.get("end_date"),
                    "car_price", String.valueOf(carPrice), "fees", "20", "platform_price", "0", "total_price", String.valueOf(total),
                    "pick_address", car.get("jiao_che_address"), "jiaoche_address", car.get("jiao_che_address"),
                    "coupon_id", p.get("coupon_id"), "state", BOOKED, "pay_status", 0, "created_at", "2026-01-01 10:00:00");
            nextOrderId++;
            orders.add(order);
            return ok(map("order_id", order.get("id"), "order_sn", order.get("order_sn"), "price", total, "car_model", car.get("car_model"),
                    "start_time", p.get("start_date"), "end_time", p.get("end_date"), "city_code", p.get("city_code"),
                    "che_liang_miao_shu", car.get("che_liang_miao_shu"), "car_images", images(car)));
        });
        backend.on("sharedRent/payOrder", p -> {
            Map<String, Object> order = order(p.get("order_id"));
            if (backend.user(p) == null) {
                return fail(16, "登录已失效");
            }
            if (order == null || !order.get("state").equals(BOOKED) || order.get("pay_status").equals(1)) {
                return fail(3, "订单不可支付");
            }
            int payCode = intOf(p.get("pay_code"), 0);
            if (payCode == 4 || payCode == 6) {
                order.put("pay_status", 1);
                return ok(map("type", payCode, "charge", ""));
            }
            // Alipay / WeChat: the charge to pay with; the payment service says later whether it was paid
            return ok(map("type", payCode, "charge", payCode == 1 ? "{\"datas\":{\"appid\":\"wx\",\"partnerid\":\"1\",\"prepayid\":\"p\",\"noncestr\":\"n\",\"timestamp\":\"0\",\"sign\":\"s\"}}" : "alipay_order=" + order.get("order_sn")));
        });
        backend.on("sharedRent/orderList", p -> {
            Map<String, Object> user = backend.user(p);
            if (user == null) {
                return fail(16, "登录已失效");
            }
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> order : orders) {
                if (order.get("user_id").equals(user.get("id"))) {
                    mine.add(0, order);
                }
            }
            return ok(map("result", page(mine, intOf(p.get("page"), 1))));
        });
        backend.on("sharedRent/orderDetail", p -> {
            Map<String, Object> order = order(p.get("order_id"));
            if (order == null) {
                return fail(404, "订单不存在");
            }
            Map<String, Object> car = carByDevice(order.get("device_id"));
            Map<String, Object> detail = new java.util.LinkedHashMap<>(order);
            detail.putAll(map("car_model", car.get("car_model"), "plate_number", car.get("plate_number"), "pai_liang", car.get("pai_liang"),
                    "bian_su_xiang", car.get("bian_su_xiang"), "zuo_wei_shu", car.get("zuo_wei_shu"), "car_images", images(car).get(0),
                    "nickname", "车主", "avatar", "", "mobile", "13900000000", "fulfil_rate", "100%",
                    "pick_lat", car.get("jiao_che_lat"), "pick_lng", car.get("jiao_che_lng"),
                    "jiao_che_lat", car.get("jiao_che_lat"), "jiao_che_lng", car.get("jiao_che_lng")));
            return ok(detail);
        });
        backend.on("sharedRent/cancelOrder", p -> {
            Map<String, Object> order = order(p.get("order_id"));
            if (order == null || !order.get("state").equals(BOOKED)) {
                return fail(3, "订单不可取消");
            }
            order.put("state", CANCELLED);
            order.put("cancel_reason", p.get("description"));
            return ok(null);
        });
        // ------------------------------------------------------------ owner
        backend.on("rent/addCar", p -> {
            Map<String, Object> owner = backend.user(map("uid", intOf(p.get("uid"), 0), "token", p.get("token")));
            if (owner == null) {
                return fail(16, "登录已失效");
            }
            String model = String.valueOf(p.get("car_model_id"));
            for (List<Map<String, Object>> brandModels : models.values()) {
                for (Map<String, Object> m : brandModels) {
                    model = m.get("id").toString().equals(String.valueOf(p.get("car_model_id"))) ? (String) m.get("name") : model;
                }
            }
            Map<String, Object> car = addCar(owner, model, String.valueOf(p.get("plate_number")),
                    String.valueOf(p.get("day_price")), Double.parseDouble(String.valueOf(p.get("jiao_che_lat"))),
                    Double.parseDouble(String.valueOf(p.get("jiao_che_lng"))));
            car.putAll(map("device_sn", p.get("device_sn"), "device_type", p.get("device_type"), "month_price", p.get("month_price"),
                    "jiao_che_address", p.get("jiao_che_address"), "che_liang_miao_shu", p.get("che_liang_miao_shu"),
                    "certify_state", AUDITING, "state", 0));
            return ok(null);
        });
        backend.on("rent/indexList", p -> {
            Map<String, Object> owner = backend.user(p);
            if (owner == null) {
                return fail(16, "登录已失效");
            }
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> car : cars) {
                if (car.get("owner_id").equals(owner.get("id"))) {
                    mine.add(car);
                }
            }
            return ok(map("devices", page(mine, intOf(p.get("page"), 1))));
        });
        backend.on("rent/updateState", p -> {
            Map<String, Object> owner = backend.user(p);
            Map<String, Object> car = car(intOf(p.get("car_id"), 0));
            if (owner == null) {
                return fail(16, "登录已失效");
            }
            if (car == null || !car.get("owner_id").equals(owner.get("id")) || !car.get("certify_state").equals(PASSED)) {
                return fail(3, "车辆未通过审核");
            }
            car.put("state", intOf(p.get("state"), 0));
            return ok(null);
        });
        // the renters' orders on the owner's cars, newest first, and one of them
        backend.on("rent/orderList", p -> {
            Map<String, Object> owner = backend.user(p);
            if (owner == null) {
                return fail(16, "登录已失效");
            }
            List<Map<String, Object>> onMyCars = new ArrayList<>();
            for (Map<String, Object> order : orders) {
                Map<String, Object> car = carByDevice(order.get("device_id"));
                if (car.get("owner_id").equals(owner.get("id"))) {
                    Map<String, Object> renter = backend.usersById.get(order.get("user_id"));
                    onMyCars.add(0, map("order_id", order.get("id"), "order_sn", order.get("order_sn"), "car_model", car.get("car_model"),
                            "plate_number", car.get("plate_number"), "car_price", order.get("car_price"),
                            "start_date", order.get("start_date"), "end_date", order.get("end_date"),
                            "use_time_str", days((String) order.get("start_date"), (String) order.get("end_date")) + "天",
                            "order_state", order.get("state"), "pay_status", order.get("pay_status"),
                            "user_name", renter.get("nickname"), "user_avatar", renter.get("avatar")));
                }
            }
            return ok(map("result", page(onMyCars, intOf(p.get("page"), 1))));
        });
        backend.on("rent/orderDetail", p -> {
            Map<String, Object> owner = backend.user(p);
            if (owner == null) {
                return fail(16, "登录已失效");
            }
            Map<String, Object> order = order(p.get("order_id"));
            Map<String, Object> car = order == null ? null : carByDevice(order.get("device_id"));
            if (car == null || !car.get("owner_id").equals(owner.get("id"))) {
                return fail(404, "订单不存在");
            }
            Map<String, Object> renter = backend.usersById.get(order.get("user_id"));
            Map<String, Object> detail = new java.util.LinkedHashMap<>(order);
            detail.putAll(map("order_id", order.get("id"), "start_time", order.get("start_date"), "end_time", order.get("end_date"),
                    "car_model", car.get("car_model"), "plate_number", car.get("plate_number"), "pai_liang", car.get("pai_liang"),
                    "bian_su_xiang", car.get("bian_su_xiang"), "zuo_wei_shu", car.get("zuo_wei_shu"), "car_images", images(car),
                    "user_name", renter.get("nickname"), "nickname", renter.get("nickname"), "avatar", renter.get("avatar"),
                    "mobile", renter.get("mobile_phone"), "pick_lat", car.get("jiao_che_lat"), "pick_lng", car.get("jiao_che_lng"),
                    "jiao_che_lat", car.get("jiao_che_lat"), "jiao_che_lng", car.get("jiao_che_lng")));
            return ok(detail);
        });
        // ------------------------------------------------------------ owner's map, audit; reviews; car brands
        backend.on("rent/index", p -> {
            Map<String, Object> owner = backend.user(map("uid", intOf(p.get("uid"), 0), "token", p.get("token")));
            if (owner == null) {
                return fail(16, "登录已失效");
            }
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> car : cars) {
                if (car.get("owner_id").equals(owner.get("id"))) {
                    mine.add(car);
                }
            }
            return ok(map("devices", mine));
        });
        backend.on("rent/getCarInfoByID", p -> {
            Map<String, Object> owner = backend.user(p);
            Map<String, Object> car = car(intOf(p.get("car_id"), 0));
            if (owner == null) {
                return fail(16, "登录已失效");
            }
            if (car == null || !car.get("owner_id").equals(owner.get("id"))) {
                return fail(404, "车辆不存在");
            }
            return ok(map("car", car));
        });
        backend.on("sharedRent/reply", p -> {
            Map<String, Object> user = backend.user(p);
            Map<String, Object> order = order(p.get("order_id"));
            if (user == null) {
                return fail(16, "登录已失效");
            }
            if (order == null || !order.get("user_id").equals(user.get("id")) || !order.get("state").equals(FINISHED)
                    || order.get("reply") != null) {
                return fail(24, "订单不可评价");
            }
            order.put("reply", map("scope", p.get("scope"), "flag", p.get("flag")));
            return ok(null);
        });
        backend.on("car/vehiclebrandtwo", p -> ok(map("vehicles", brands)));
        backend.on("car/vehiclemodeltwo", p -> {
            List<Map<String, Object>> list = models.get(intOf(p.get("parent_id"), 0));
            return ok(map("vehicles", list == null ? new ArrayList<>() : list));
        });
    }

    /** car brands (car/vehiclebrandtwo) and their models by brand id (car/vehiclemodeltwo) */
    public final List<Map<String, Object>> brands = new ArrayList<>(Arrays.asList(
            map("id", 1, "name", "大众", "initial", "D", "img", ""), map("id", 2, "name", "丰田", "initial", "F", "img", "")));
    public final Map<Integer, List<Map<String, Object>>> models = new java.util.HashMap<>();
    {
        models.put(1, new ArrayList<>(Arrays.asList(map("id", 11, "name", "朗逸", "initial", "L", "img", ""),
                map("id", 12, "name", "速腾", "initial", "S", "img", ""))));
        models.put(2, new ArrayList<>(Arrays.asList(map("id", 21, "name", "卡罗拉", "initial", "K", "img", ""))));
    }

    /** an order of a renter on a car, as confirmOrder / payOrder and the rental itself leave it (state BOOKED..FINISHED, CANCELLED) */
    public synchronized Map<String, Object> addOrder(Map<String, Object> user, Map<String, Object> car, int state, int payStatus) {
        Map<String, Object> order = map("id", nextOrderId, "order_sn", "CR" + (100000 + nextOrderId), "user_id", user.get("id"),
                "device_id", car.get("device_id"), "start_date", "2026-03-02 09:00:00", "end_date", "2026-03-04 09:00:00",
                "car_price", "300", "fees", "20", "platform_price", "0", "total_price", "320", "pick_address", "高新路1号",
                "jiaoche_address", "高新路1号", "state", state, "pay_status", payStatus, "created_at", "2026-03-01 10:00:00");
        nextOrderId++;
        orders.add(order);
        return order;
    }
}
