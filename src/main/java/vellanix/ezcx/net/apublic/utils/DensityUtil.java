/*
 * Converts dp to px with the screen density, adding 0.5 before truncation so the result rounds;
 * 1dp at density 2.75 gives 3.25, which becomes 3.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
