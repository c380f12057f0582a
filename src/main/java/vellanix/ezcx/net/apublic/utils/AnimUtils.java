/*
 * Builds 300 ms vertical slide animations measured in the view's own height; show and hide are
 * exact reverses of each other.
 */
package vellanix.ezcx.net.apublic.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 面板的显示、隐藏动画：从底部滑入、向底部滑出
 */
public class AnimUtils {

    private static final long DURATION = 300;

    /**
     * 显示：从自身高度的下方滑到原位
     */
    public static Animation showAnimation() {
        return slide(1f, 0f);
    }

    /**
     * 隐藏：从原位滑到自身高度的下方
     */
    public static Animation hideAnimation() {
        return slide(0f, 1f);
    }

    private static Animation slide(float fromY, float toY) {
        // X stays at 0, and the Y fractions are relative to the view, so 1f on a 200 px view means
        // 200 px down.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
