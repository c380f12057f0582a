/*
 * Static helpers that convert between JSON text and Java objects, using a new Gson instance on
 * each call or, for a single-key lookup, an org.json JSONObject.
 */
package cn.seldenor.yueyun.expressbus.json;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * Any Gson failure, such as malformed text or a type mismatch, is caught and returned as null.
	 */
	public static <T> T fromJson2(String data, Class<T> clz) {
		Gson gson = new Gson();
		T result = null;
		try {
			result = gson.fromJson(data, clz);
		} catch (Exception e) {
			result = null;
		}

		return result;
	}

	public static String getJsonValue(String jsonString, String key) {
		String result = null;
		if(TextUtils.isEmpty(jsonString)) {
			return null;
		}

		// Returns "" when the key text appears nowhere in the input. Returns null for empty input,
		// for unparsable JSON, or when the key text occurs only inside a value, because getString
		// then throws.
		if (!jsonString.contains(key)) {
			return "";
		}
		try {
			JSONObject object = new JSONObject(jsonString);
			result = object.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}


	public static String toJson2(Map<?, ?> src) {
		Gson gsonInstance = new Gson();
		String result = null;
		try {
			result = gsonInstance.toJson(src);
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	/**
	 * Unlike the other helpers, exceptions thrown by Gson are not caught here and reach the
	 * caller.
	 */
	public static List<?> parseList(String jsonString,Type type) {
		Gson gsonInstance = new Gson();
		List<?> strings = gsonInstance.fromJson(jsonString, type);
		return strings;
	}

}
