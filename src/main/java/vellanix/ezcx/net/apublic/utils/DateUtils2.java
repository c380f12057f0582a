/*
 * Date and time helpers built on SimpleDateFormat and Calendar, using Locale.CHINA and the
 * device's default time zone. Every method that takes a long timestamp passes it through toDate,
 * so callers may supply seconds or milliseconds. The parsing helpers toMillis, dateToSeconds and
 * getAge return 0 instead of throwing when the text is empty or cannot be parsed. parseDate, by
 * contrast, passes ParseException on to the caller.
 */
package vellanix.ezcx.net.apublic.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式化。
 * 接口返回的时间戳多为秒，个别地方传毫秒：大于 1e11 的数按毫秒处理，否则按秒处理。
 */
public class DateUtils2 {

    /**
     * Current timestamps in seconds sit far below this value and current ones in milliseconds far
     * above it, so either unit falls on its own side.
     */
    private static final long MILLIS_THRESHOLD = 100000000000L;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Calendar numbers Sunday as 1 and Saturday
     * as 7.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 如 "05月20日 08:30"
     */
    public static String formatTime(long time) {
        return format("MM月dd日 HH:mm", toDate(time));
    }

    /**
     * 如 "2018-05-20 08:30"
     */
    public static String formatDateTime(long time) {
        return format("yyyy-MM-dd HH:mm", toDate(time));
    }

    /**
     * 如 "2018-05-20"
     */
    public static String formatDate(long time) {
        return format("yyyy-MM-dd", toDate(time));
    }

    /**
     * 如 "2018-05-20 08:30"
     */
    public static String formatDate(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    /**
     * 如 "08:30"
     */
    public static String formatHourMinute(Date date) {
        return format("HH:mm", date);
    }

    /**
     * 消息时间：今天 "08:30"，昨天 "昨天 08:30"，今年 "05-20 08:30"，更早 "2017-05-20"
     */
    public static String formatCreatedTime(long time) {
        Date date = toDate(time);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        // The day difference uses DAY_OF_YEAR only within one year. A message from a year's last
        // day, read on the next year's first day, takes the full-date branch rather than 昨天, and a
        // later time in the same year gives a negative difference and the MM-dd form.
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return format("HH:mm", date);
            }
            if (days == 1) {
                return "昨天 " + format("HH:mm", date);
            }
            return format("MM-dd HH:mm", date);
        }
        return format("yyyy-MM-dd", date);
    }

    /**
     * 星期，如 "周三"
     */
    public static String getWeekDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 按格式解析日期
     */
    public static Date parseDate(String text, String pattern) throws ParseException {
        // Unlike toMillis, this parser stays lenient, so an out-of-range field such as month 13
        // rolls into the next year instead of failing.
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
    }

    /**
     * 日期的毫秒值
     */
    public static long toTimeMillis(Date date) {
        return date.getTime();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd" 格式的时间转毫秒，无法解析时返回 0
     */
    public static long toMillis(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        String value = text.trim();
        // DateFormat.parse(String) ignores unparsed trailing text, so trying a shorter pattern
        // first would accept a longer string and drop its time. Trying the longest pattern first
        // keeps the time.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                // Strict mode makes out-of-range fields such as minute 75 fail, so the loop moves
                // on to the next pattern.
                format.setLenient(false);
                return format.parse(value).getTime();
            } catch (ParseException ignored) {
                // 尝试下一种格式
            }
        }
        return 0;
    }

    /**
     * 如 "2018-05-20 08:30:00"（租车订单起止时间的格式）
     */
    public static String formatFullDateTime(long time) {
        return format("yyyy-MM-dd HH:mm:ss", toDate(time));
    }

    /**
     * 如 "2018年05月20日 08:30"
     */
    public static String formatChineseDateTime(long time) {
        return format("yyyy年MM月dd日 HH:mm", toDate(time));
    }

    /**
     * 相对 now 的日期加时间：今天/明天/后天/昨天 "08:30"，其它 "05月20日 08:30"
     */
    public static String formatRelative(long now, long time) {
        Date date = toDate(time);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar today = Calendar.getInstance();
        today.setTime(toDate(now));
        clearTime(then);
        clearTime(today);
        // Both calendars are at midnight, so the difference is whole days except across a
        // daylight-saving change, where rounding absorbs the extra hour. Example: a time two days
        // ahead at 09:00 against now at 23:00 clears to a 2-day gap and returns 后天.
        long days = Math.round((then.getTimeInMillis() - today.getTimeInMillis()) / (24 * 3600 * 1000.0));
        String hourMinute = format("HH:mm", date);
        if (days == 0) {
            return "今天 " + hourMinute;
        }
        if (days == 1) {
            return "明天 " + hourMinute;
        }
        if (days == 2) {
            return "后天 " + hourMinute;
        }
        if (days == -1) {
            return "昨天 " + hourMinute;
        }
        // Two or more days back, or three or more ahead, get the month-day form.
        return format("MM月dd日 HH:mm", date);
    }

    /**
     * 两个时间之间的时长，如 "2天3小时"
     */
    public static String formatDuration(long start, long end) {
        // Negative spans clamp to 0, and integer division drops any partial hour. Example: 51.5
        // hours becomes 51, which gives 2天3小时.
        long hours = Math.max(0, toDate(end).getTime() - toDate(start).getTime()) / (3600 * 1000L);
        return hours / 24 + "天" + hours % 24 + "小时";
    }

    /**
     * 按格式解析时间，返回秒；无法解析时返回 0
     */
    public static long dateToSeconds(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            // Division truncates to whole seconds. The text is parsed leniently through parseDate.
            return parseDate(text.trim(), pattern).getTime() / 1000L;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 按 "yyyy-MM-dd" 格式的生日算周岁，无法解析时返回 0
     */
    public static int getAge(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return 0;
        }
        Date date;
        try {
            date = parseDate(birthday.trim(), "yyyy-MM-dd");
        } catch (ParseException e) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar now = Calendar.getInstance();
        // One is subtracted when today's day of the year is still before the birthday's. Example:
        // birthday on day 200, today day 150, thirty years later, gives 29.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birthday in the future clamps to 0 instead of going negative.
        return Math.max(age, 0);
    }

    /**
     * 年份，如 2018
     */
    public static int getYear(long time) {
        return field(time, Calendar.YEAR);
    }

    /**
     * 月份，1～12
     */
    public static int getMonth(long time) {
        // Calendar.MONTH is zero-based, hence the +1.
        return field(time, Calendar.MONTH) + 1;
    }

    /**
     * 当月第几天，1～31
     */
    public static int getDayOfMonth(long time) {
        return field(time, Calendar.DAY_OF_MONTH);
    }

    /**
     * time 是否在 [start, end] 之内（都含）
     */
    public static boolean isBetween(long time, long start, long end) {
        // Both bounds also go through toDate, so start and end may be in a different unit from
        // time.
        long value = toDate(time).getTime();
        return value >= toDate(start).getTime() && value <= toDate(end).getTime();
    }

    /**
     * 按格式格式化日期，如 format("yyyyMMdd", date)
     */
    public static String format(String pattern, Date date) {
        // A fresh SimpleDateFormat is made on each call, so no formatter is shared; that matters
        // because the class is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static int field(long time, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(toDate(time));
        return calendar.get(field);
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static Date toDate(long time) {
        // Example: 1526776200 is below the threshold, so it is treated as seconds and becomes
        // 1526776200000 ms. A millisecond value passes through unchanged, and a value exactly at
        // the threshold counts as seconds.
        return new Date(time > MILLIS_THRESHOLD ? time : time * 1000L);
    }
}
