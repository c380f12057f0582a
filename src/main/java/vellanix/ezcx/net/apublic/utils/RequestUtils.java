/*
 * Turns request parameters into an OkHttp JSON body. The map is serialized with Gson. When
 * DecryptFlags.encryptEnabled is set, the whole JSON text is AES-encrypted through AesUtil and
 * sent as the single field privDecrypts instead. Both buildRequest overloads end in the map
 * version.
 */
package vellanix.ezcx.net.apublic.utils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求体构建：参数转JSON，开启加密时整体AES加密后放入privDecrypts
 */
public class RequestUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final byte[] KEY = "AES_KEY_16_BYTES".getBytes();

    public static RequestBody buildRequest(Map<String, Object> params) {
        String json = new Gson().toJson(params);
        // The flag is read on each call, so changing it affects the next request built.
        if (DecryptFlags.encryptEnabled) {
            Map<String, Object> envelope = new HashMap<>();
            envelope.put("privDecrypts", encrypt(json));
            json = new Gson().toJson(envelope);
        }
        return RequestBody.create(JSON, json);
    }

    public static RequestBody buildRequest(String json) {
        return buildRequest(json == null || json.isEmpty()
                ? new HashMap<String, Object>() : JsonUtils.parseJsonToObject(json, Map.class));
    }

    public static String encryptParams(Map<String, Object> params) {
        return encrypt(new Gson().toJson(params));
    }

    public static String encrypt(String json) {
        return AesUtil.getInstance().encrypt(json.getBytes(), KEY);
    }
}
