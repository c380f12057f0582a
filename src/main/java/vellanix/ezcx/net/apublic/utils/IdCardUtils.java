/*
 * Validates Chinese resident ID numbers. An 18-character number needs a real birth date in
 * characters 7–14 and a last character equal to the check code from the weighted first 17 digits;
 * a 15-digit number needs only digits and a real 19xx birth date in characters 7–12.
 */
package vellanix.ezcx.net.apublic.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号校验（驾驶证号即持证人的身份证号，同样用它校验）
 */
public class IdCardUtils {

    /** 18 位号码前 17 位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和除以 11 的余数对应的校验码 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 是否为有效的身份证号：18 位（出生日期有效、校验码正确，末位可为 X）或老的 15 位
     */
    public static boolean isValidIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        // Upper-casing lets a trailing lowercase x pass the [\dX] pattern and match the X check
        // code.
        String id = idCard.trim().toUpperCase(Locale.ROOT);
        if (id.length() == 15) {
            return id.matches("^\\d{15}$") && isValidDate("19" + id.substring(6, 12));
        }
        if (id.length() != 18 || !id.matches("^\\d{17}[\\dX]$")) {
            return false;
        }
        if (!isValidDate(id.substring(6, 14))) {
            return false;
        }
        // Example: a weighted sum of 200 gives 200 % 11 = 2, so the last character must be
        // CHECK_CODES[2], which is X.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }

    /**
     * yyyyMMdd 是否为不晚于今天的真实日期
     */
    private static boolean isValidDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects dates such as 19990230 instead of rolling them into March; a date
        // later than now also fails.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return date != null && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
