/*
 * Turns route distances and durations into ints: floats round to nearest, while longs keep only
 * their low 32 bits.
 */
package cn.seldenor.yunda.driving.util;

/**
 * 路线规划的距离（米）、时长（秒）取整后上传
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static int convert(float value) {
        return Math.round(value);
    }

    public static int convert(long value) {
        return (int) value;
    }
}
