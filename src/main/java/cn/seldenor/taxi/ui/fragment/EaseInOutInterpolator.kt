package cn.seldenor.taxi.ui.fragment

import android.view.animation.Interpolator

// Rises from 0 to 0.5 at the midpoint and falls back to 0 at the end.
internal object EaseInOutInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        // At 0.25 this gives 0.375; at 0.75 the second branch gives about 0.067.
        return if ((input <= 0.5f)) {
            (0.5f - 2.0 * (0.5 - input) * (0.5 - input)).toFloat()
        } else {
            (0.5f - Math.sqrt(((input - 0.5f) * (1.5f - input)).toDouble())).toFloat()
        }
    }
}
