/*
 * Regex checks for mainland mobile numbers, letter-and-digit passwords and digit-only strings,
 * each false for null or empty input.
 */
package vellanix.ezcx.net.apublic.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号、密码等输入格式校验
 */
public class PhoneUtils {

    /** 中国大陆手机号：1 开头，第二位 3～9，共 11 位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 密码：只含字母和数字，且两者都有（长度由调用处另行检查） */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]+$");
    /**
     * One or more digits only, so 0123 matches and 12a does not.
     */
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");

    /**
     * 是否为手机号
     */
    public static boolean isMobileNumber(String phone) {
        // Only the phone number is trimmed; passwords and numeric strings containing spaces fail.
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone.trim()).matches();
    }

    /**
     * 密码是否为字母和数字的组合
     */
    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    /**
     * 是否全是数字（非空）
     */
    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && NUMERIC.matcher(str).matches();
    }
}
