/*
 * Wraps one shared Gson for turning objects into JSON and JSON into a class or a generic Type,
 * returning null for empty input. getValue reads one top-level field as text and gives an empty
 * string for missing fields and parse failures.
 */
package vellanix.ezcx.net.apublic.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * JSON 工具（Gson）
 */
public class JsonUtils {

    /**
     * Gson instances are thread-safe, so one is shared by all calls.
     */
    private static final Gson GSON = new Gson();

    /**
     * 对象转 JSON 字符串
     */
    public static String parseObjectToJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * JSON 字符串转对象，内容为空时返回 null
     */
    public static <T> T parseJsonToObject(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Malformed JSON is not caught here; Gson's JsonSyntaxException reaches the caller.
        return GSON.fromJson(json, clazz);
    }

    /**
     * 按泛型类型解析（如 new TypeToken&lt;List&lt;TripBean&gt;&gt;(){}.getType()），内容为空时返回 null
     */
    public static <T> T fromJsonList(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    /**
     * 取 JSON 对象中某个字段的值：基本类型返回其文本（数字 16 返回 "16"），
     * 对象/数组返回其 JSON 文本；字段不存在、为 null 或 json 无法解析时返回 ""
     */
    public static String getValue(String json, String key) {
        if (TextUtils.isEmpty(json) || key == null) {
            return "";
        }
        try {
            JsonElement root = new JsonParser().parse(json);
            // A root that is an array or a bare value has no keys, so it gives an empty string.
            if (!root.isJsonObject()) {
                return "";
            }
            JsonObject object = root.getAsJsonObject();
            JsonElement value = object.get(key);
            if (value == null || value.isJsonNull()) {
                return "";
            }
            // Primitives come back unquoted ("abc" gives abc, true gives true), while objects and
            // arrays keep their JSON text, such as {"a":1}.
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (JsonParseException | IllegalStateException e) {
            return "";
        }
    }
}
