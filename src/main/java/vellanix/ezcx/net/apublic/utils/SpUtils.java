/*
 * Stores values in the private preferences file share_data. put keeps strings, numbers and
 * booleans as native entries and clears any class marker. Other objects go through putObject,
 * which writes Gson JSON under the key and the class name under the key plus #class. get reads the
 * raw entry and converts it to the type of the default, and getObject uses the marker to rebuild
 * the object with Gson. The marker is what tells the two kinds of entries apart, so writes and
 * removes touch both keys.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import vellanix.ezcx.net.apublic.base.App2;

/**
 * SharedPreferences 存取。
 * 基本类型（String/int/long/float/boolean）直接保存，double 存为字符串；
 * 其它对象用 Gson 转成 JSON 保存，同时记下类名，取出时还原为原来的类型。
 */
public class SpUtils {

    private static final String TAG = "SpUtils";
    private static final String FILE_NAME = "share_data";
    /** 对象类名的键后缀 */
    private static final String CLASS_SUFFIX = "#class";

    private static final Gson GSON = new Gson();

    /**
     * 保存数据：值为 String/Integer/Long/Float/Boolean 时按原类型保存，Double 存为字符串，
     * 其它对象按 {@link #putObject(Context, String, Object)} 保存，null 则删除该键
     */
    public static void put(Context context, String key, Object value) {
        // Non-plain objects become JSON. A null value falls through to the branch below that
        // removes the key.
        if (value != null && !isPlainValue(value)) {
            putObject(context, key, value);
            return;
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        // Dropping the marker keeps getObject from decoding a plain value as the class that was
        // stored earlier under this key.
        editor.remove(key + CLASS_SUFFIX);
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            // Short and Byte are widened to int, so they come back as Integer.
            editor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Double, Character and non-String CharSequence values reach this branch and are
            // stored as their text; e.g. 2.5 is stored as "2.5".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * 保存数据到 baseContext 所在应用的配置（为空时用 context）
     */
    public static void putWithContext(Context context, String key, Object value, Context baseContext) {
        put(baseContext != null ? baseContext : context, key, value);
    }

    /**
     * 取出数据，按默认值的类型返回（如默认值为 0 返回 Integer，为 "" 返回 String）；
     * 未保存过时返回默认值
     */
    public static Object get(Context context, String key, Object defaultValue) {
        // Reads through getAll so the stored type can be checked first, rather than letting a
        // typed getter throw ClassCastException on a mismatched entry.
        Object stored = prefs(context).getAll().get(key);
        if (stored == null) {
            return defaultValue;
        }
        // A null default, or an entry already of the default's type, is returned unchanged.
        if (defaultValue == null || defaultValue.getClass().isInstance(stored)) {
            return stored;
        }
        try {
            if (defaultValue instanceof String) {
                return String.valueOf(stored);
            }
            if (defaultValue instanceof Integer) {
                // Numbers are narrowed directly. Text is parsed as a double and truncated; e.g.
                // "3.7" read with default 0 gives 3.
                return stored instanceof Number ? ((Number) stored).intValue()
                        : Integer.valueOf((int) Double.parseDouble(stored.toString().trim()));
            }
            if (defaultValue instanceof Long) {
                return stored instanceof Number ? ((Number) stored).longValue()
                        : Long.valueOf((long) Double.parseDouble(stored.toString().trim()));
            }
            if (defaultValue instanceof Float) {
                return stored instanceof Number ? ((Number) stored).floatValue()
                        : Float.valueOf(stored.toString().trim());
            }
            if (defaultValue instanceof Double) {
                return stored instanceof Number ? ((Number) stored).doubleValue()
                        : Double.valueOf(stored.toString().trim());
            }
            if (defaultValue instanceof Boolean) {
                // A number maps to true when it is nonzero. Text goes through Boolean.valueOf, so
                // anything other than "true" in any letter case gives false.
                return stored instanceof Number ? ((Number) stored).intValue() != 0
                        : Boolean.valueOf(stored.toString().trim());
            }
        } catch (NumberFormatException e) {
            // Text that does not parse falls back to the default; e.g. "abc" read with default 0L
            // returns 0L.
            Log.w(TAG, "value of " + key + " is not a " + defaultValue.getClass().getSimpleName() + ": " + stored);
            return defaultValue;
        }
        // Defaults of other types, such as a Character, get the stored value as it is.
        return stored;
    }

    /**
     * 用 Gson 保存对象（记下类名），null 则删除
     */
    public static void putObject(Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object == null) {
            editor.remove(key).remove(key + CLASS_SUFFIX);
        } else {
            editor.putString(key, GSON.toJson(object));
            editor.putString(key + CLASS_SUFFIX, object.getClass().getName());
        }
        editor.apply();
    }

    /**
     * 取出 putObject 保存的对象，没有时返回 null
     */
    public static Object getObject(Context context, String key) {
        SharedPreferences sp = prefs(context);
        Object stored = sp.getAll().get(key);
        if (stored == null) {
            return null;
        }
        // Without the marker, the entry was written by put and not by putObject.
        String className = sp.getString(key + CLASS_SUFFIX, null);
        if (className == null) {
            // 以普通值保存（如退出登录时写入的 ""）
            return stored instanceof String && TextUtils.isEmpty((String) stored) ? null : stored;
        }
        try {
            // The class named by the marker is loaded by name. If it can no longer be found or
            // Gson cannot parse the JSON, null is returned.
            return GSON.fromJson(String.valueOf(stored), Class.forName(className));
        } catch (ClassNotFoundException | JsonParseException e) {
            Log.w(TAG, "cannot restore " + key + " as " + className, e);
            return null;
        }
    }

    /**
     * 删除一项
     */
    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).remove(key + CLASS_SUFFIX).apply();
    }

    /**
     * Character counts as plain, so put stores it as text instead of JSON.
     */
    private static boolean isPlainValue(Object value) {
        return value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character;
    }

    private static SharedPreferences prefs(Context context) {
        // A null context falls back to App2.appContext.
        Context target = context != null ? context : App2.appContext;
        return target.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
