// Stand-in for the company's backend (the real server can't be had): a MockWebServer on this machine that answers
// the app's endpoints from a small in-memory state which the app's own calls change. Used by the tests and the start.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class Backend extends Dispatcher {
    /** the port of the app's base_url setting */
    public static final int PORT = 18089;
    private static final byte[] KEY = "AES_KEY_16_BYTES".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] REQUEST_IV = "1234567891234567".getBytes(StandardCharsets.US_ASCII);

    public interface Handler {
        Map<String, Object> handle(Map<String, Object> params);
    }

    private static Backend running;

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Handler> handlers = new HashMap<>();
    /** plain web pages that the app's WebViews open, by path: {title, text} from the fields of the address, null: none */
    private final Map<String, Handler> pages = new HashMap<>();
    /** what the app sent, per path, in order */
    public final Map<String, List<Map<String, Object>>> received = Collections.synchronizedMap(new LinkedHashMap<String, List<Map<String, Object>>>());
    /** answer in the privDecrypts envelope, as the server does with encryption on */
    public volatile boolean encryptAnswers;
    /** car sharing: cars, sites, orders */
    public SharedCarEndpoints sharedCars;
    public SharedAccountEndpoints sharedAccount;
    /** car rental: cars and orders */
    public CarRentalEndpoints carRental;

    final Gson gson = new Gson();
    final Map<String, Map<String, Object>> usersByPhone = new LinkedHashMap<>();
    final Map<Integer, Map<String, Object>> usersById = new HashMap<>();
    /** where each user has been taken, oldest first (express/location answers them) */
    private final Map<Integer, List<Map<String, Object>>> destinations = new HashMap<>();
    /** the operator's fences (scan/get_place), in the GeoFenceBean shape; see addFence */
    public final List<Map<String, Object>> fences = new ArrayList<>();
    private int nextId = 1000;
    /** the express car's orders and their progress (a test moves them along as the driver side would) */
    public ExpressEndpoints express;
    /** users, sign-in and the SMS codes sent */
    AccountEndpoints account;
    /** the passenger's own area: trips, invoices, emergency contacts, profile */
    public ProfileEndpoints profile;
    /** the home screen: trip in progress, advert and coupons, operator's settings, the socket */
    public MainEndpoints main;

    /** One backend for the whole test run, started on first use; each test gets a fresh state. */
    public static synchronized Backend start() {
        if (running == null) {
            running = new Backend();
            try {
                running.server.setDispatcher(running);
                running.server.start(PORT);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        running.reset();
        return running;
    }

    private void reset() {
        handlers.clear();
        pages.clear();
        received.clear();
        usersByPhone.clear();
        usersById.clear();
        destinations.clear();
        fences.clear();
        encryptAnswers = false;
        (account = new AccountEndpoints(this)).register();
        new PublicEndpoints(this).register();
        sharedCars = new SharedCarEndpoints(this);
        sharedCars.register();
        sharedAccount = new SharedAccountEndpoints(this);
        sharedAccount.register();
        new DrivingEndpoints(this).register();
        express = new ExpressEndpoints(this);
        express.register();
        new TaxiEndpoints(this).register();
        new SpecializeCarEndpoints(this).register();
        carRental = new CarRentalEndpoints(this);
        carRental.register();
        new RidesharingEndpoints(this).register();
        (wallet = new WalletEndpoints(this)).register();
        new StartEndpoints(this).register();
        (profile = new ProfileEndpoints(this)).register();
        (settings = new SettingsEndpoints(this)).register();
        main = new MainEndpoints(this);
        main.register();
        RidesharingEndpoints.of(this).registerOrders();
    }

    /** a path that several services share (e.g. rating) tries each one's handler: null means "not my order" */
    public void on(String path, Handler handler) {
        final Handler before = handlers.get(path);
        handlers.put(path, before == null ? handler : p -> {
            Map<String, Object> answer = handler.handle(p);
            return answer != null ? answer : before.handle(p);
        });
    }

    /** a web page the backend serves (GET), answered as plain HTML */
    public void page(String path, Handler handler) {
        pages.put(path, handler);
    }

    public List<Map<String, Object>> received(String path) {
        List<Map<String, Object>> list = received.get(path);
        return list == null ? new ArrayList<Map<String, Object>>() : list;
    }

    // ---------------------------------------------------------------- state helpers

    public synchronized Map<String, Object> addUser(String phone, String password, String nickname) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", nextId++);
        user.put("mobile_phone", phone);
        user.put("nickname", nickname);
        user.put("password", password);
        user.put("token", newToken());
        user.put("balance", "0.00");
        user.put("common_address", new ArrayList<Map<String, Object>>());
        // no driver certification submitted yet (certify_one: licence, certify_two: car; 3 = none)
        user.put("certify_one", 3);
        user.put("certify_two", 3);
        usersByPhone.put(phone, user);
        usersById.put((Integer) user.get("id"), user);
        return user;
    }

    /** a trip of the user's that ended at this place, as express/location lists it */
    public synchronized void addDestination(Map<String, Object> user, String destination, double lat, double lon, String cityCode, String adCode) {
        destinations(user).add(map("destination", destination, "lat", String.valueOf(lat), "lon", String.valueOf(lon),
                "destination_city_code", cityCode, "destination_ad_code", adCode));
    }

    List<Map<String, Object>> destinations(Map<String, Object> user) {
        List<Map<String, Object>> list = destinations.get(user.get("id"));
        if (list == null) {
            list = new ArrayList<>();
            destinations.put((Integer) user.get("id"), list);
        }
        return list;
    }

    /** the operator sets up a round fence around a place: centre (lat, lon) and radius in km, as the server keeps it */
    public synchronized Map<String, Object> addFence(String address, double lat, double lon, double rangeKm) {
        Map<String, Object> fence = map("formatted_address", address, "end_address", address, "location", lon + "," + lat,
                "range", rangeKm, "end_lat", String.valueOf(lat), "end_lon", String.valueOf(lon));
        fences.add(fence);
        return fence;
    }

    String newToken() {
        byte[] b = new byte[12];
        new SecureRandom().nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** the user that uid + token name, or null (the server answers 16: token invalid) */
    Map<String, Object> user(Map<String, Object> p) {
        Object uid = p.get("uid");
        Map<String, Object> user = uid == null ? null : usersById.get(((Number) uid).intValue());
        return user != null && user.get("token").equals(p.get("token")) ? user : null;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", 200);
        r.put("msg", "success");
        if (data != null) {
            r.put("data", data);
        }
        return r;
    }

    static Map<String, Object> fail(int status, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", status);
        r.put("msg", msg);
        return r;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return MainEndpoints.socketUpgrade();
        }
        String path = request.getPath();
        int q = path.indexOf('?');
        path = (q < 0 ? path : path.substring(0, q)).replaceFirst("^/api/", "");
        Map<String, Object> params = params(request);
        Handler page = pages.get(path);
        if (page != null) {
            for (String name : request.getRequestUrl().queryParameterNames()) {
                params.put(name, request.getRequestUrl().queryParameter(name));
            }
        }
        List<Map<String, Object>> list = received.get(path);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
            received.put(path, list);
        }
        list.add(params);
        if (page != null) {
            return html(page, params);
        }
        Handler handler = handlers.get(path);
        if (handler == null) {
            return new MockResponse().setResponseCode(404).setBody("no such endpoint: " + path);
        }
        Map<String, Object> answer;
        synchronized (this) {
            answer = handler.handle(params);
            if (answer == null) {
                answer = fail(1, "该订单不存在");
            }
        }
        String json = gson.toJson(answer);
        if (encryptAnswers) {
            json = gson.toJson(map("privDecrypts", envelope(json)));
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(json);
    }

    private synchronized MockResponse html(Handler page, Map<String, Object> query) {
        Map<String, Object> content = page.handle(query);
        if (content == null) {
            return new MockResponse().setResponseCode(404).setBody("no such page");
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<!DOCTYPE html><html><head>"
                + "<meta charset=\"utf-8\"><title>" + content.get("title") + "</title></head><body><h1>" + content.get("title")
                + "</h1><p>" + content.get("text") + "</p></body></html>");
    }

    private Map<String, Object> params(RecordedRequest request) {
        String body = request.getBody().readUtf8();
        String type = request.getHeader("Content-Type");
        Map<String, Object> params;
        if (type != null && type.startsWith("multipart/")) {
            params = multipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params = form(body);
        } else if (body.trim().startsWith("{")) {
            params = gson.fromJson(body, new TypeToken<LinkedHashMap<String, Object>>() {
            }.getType());
        } else {
            params = new LinkedHashMap<>();
        }
        Object sealed = params.get("privDecrypts");
        if (sealed instanceof String) {
            params.remove("privDecrypts");
            params.putAll(gson.<Map<String, Object>>fromJson(decrypt((String) sealed),
                    new TypeToken<LinkedHashMap<String, Object>>() {
                    }.getType()));
        }
        // JSON numbers arrive as doubles: whole ones become ints, as the app sent them
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() instanceof Double && ((Double) e.getValue()) == Math.rint((Double) e.getValue())
                    && Math.abs((Double) e.getValue()) < Integer.MAX_VALUE && !e.getKey().matches("lat|lon|lng|.*_lat|.*_lon|.*_lng")) {
                e.setValue(((Double) e.getValue()).intValue());
            }
        }
        return params;
    }

    private static Map<String, Object> multipart(String body, String boundary) {
        Map<String, Object> params = new LinkedHashMap<>();
        Pattern part = Pattern.compile("name=\"([^\"]+)\"(?:; filename=\"([^\"]*)\")?\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n(.*?)\\r?\\n--" + Pattern.quote(boundary), Pattern.DOTALL);
        Matcher m = part.matcher(body);
        while (m.find()) {
            params.put(m.group(1), m.group(2) != null ? "file:" + m.group(2) : m.group(3));
        }
        return params;
    }

    static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(REQUEST_IV));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("privDecrypts that the server can't open", e);
        }
    }

    /** {"iv": 16 chars, "value": base64(AES-CBC(json))}, base64-encoded: what the app's ResponseDecryptor opens */
    String envelope(String json) {
        try {
            String iv = newToken().substring(0, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.US_ASCII)));
            String value = Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(gson.toJson(map("iv", iv, "value", value)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** the app shell's wallet: records, bank cards, coupons, bound accounts */
    public WalletEndpoints wallet;
    /** a form-encoded body (@FormUrlEncoded calls, e.g. rent/index) as its fields */
    private static Map<String, Object> form(String body) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    params.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }
    /** the app shell's messages, feedback, fare pages, update offer and account security */
    public SettingsEndpoints settings;
}
