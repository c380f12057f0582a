package cn.seldenor.yunda.driving.ui.fragment

import android.view.animation.Interpolator
import kotlin.math.sqrt

object EaseInOutInterpolator : Interpolator {
    /**
     * Climbs to 0.5 at the midpoint, then falls back to 0 by the end.
     */
    override fun getInterpolation(f: Float): Float {
        // f = 0.75 gives about 0.067; f above 1.5 gives NaN.
        return (if (f <= 0.5) 0.5 - 2 * (0.5 - f) * (0.5 - f) else 0.5 - sqrt(
            ((f - 0.5f) * (1.5f - f)).toDouble(),
        )).toFloat()
    }
}
