/*
 * Lazily builds one shared ICU Transliterator that turns Han characters into Latin and then strips
 * accents to ASCII; getPinyin flattens that by removing spaces and lower-casing.
 */
package vellanix.ezcx.net.apublic.utils;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 汉字转拼音（用系统 ICU 的 Han-Latin 转写），如 "中国" → "zhongguo"，用于按首字母排序
 */
public class PinyinUtil {

    private static PinyinUtil instance;

    private final Transliterator transliterator;

    private PinyinUtil() {
        // android.icu.text.Transliterator exists only from API 24.
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }

    public static synchronized PinyinUtil getInstance() {
        if (instance == null) {
            instance = new PinyinUtil();
        }
        return instance;
    }

    /**
     * 拼音（小写、无声调、无空格）；非汉字原样保留
     */
    public String getPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return transliterator.transliterate(text).replace(" ", "").toLowerCase(Locale.ROOT);
    }
}
