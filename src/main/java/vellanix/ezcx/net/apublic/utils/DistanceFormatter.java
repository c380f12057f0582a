/*
 * Float and double arithmetic routed through BigDecimal, so sums, differences and quotients are
 * worked on decimal digits rather than binary ones and only turned back into float at the end.
 */
package vellanix.ezcx.net.apublic.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的小数运算（金额、距离换算）：用 BigDecimal 计算，避免浮点误差
 */
public class DistanceFormatter {

    /** divide 不指定位数时保留的小数位数 */
    private static final int DEFAULT_SCALE = 2;

    /**
     * v1 + v2
     */
    public static float add(float v1, float v2) {
        return decimal(v1).add(decimal(v2)).floatValue();
    }

    /**
     * v1 - v2（如总价减去优惠）
     */
    public static float calculate(float v1, float v2) {
        return decimal(v1).subtract(decimal(v2)).floatValue();
    }

    /**
     * v1 / v2，保留两位小数（四舍五入）
     */
    public static float divide(double v1, double v2) {
        return divide(v1, v2, DEFAULT_SCALE);
    }

    /**
     * v1 / v2，保留 scale 位小数（四舍五入），如米换算成公里：divide(1234, 1000, 1) = 1.2；除数为 0 时返回 0
     */
    public static float divide(double v1, double v2, int scale) {
        // BigDecimal.divide would throw ArithmeticException for a zero divisor, so 0 is returned
        // instead.
        if (v2 == 0) {
            return 0;
        }
        // Math.max turns a negative scale into 0, so divide(1234, 1000, -1) gives 1 rather than
        // rounding to tens.
        return BigDecimal.valueOf(v1)
                .divide(BigDecimal.valueOf(v2), Math.max(scale, 0), RoundingMode.HALF_UP)
                .floatValue();
    }

    /**
     * Float.toString gives the short decimal form, so 0.1f becomes exactly 0.1 rather than
     * 0.100000001490116….
     */
    private static BigDecimal decimal(float value) {
        return new BigDecimal(Float.toString(value));
    }
}
