/*
 * Maps animation progress to a curve that rises from 0 to 0.5 over the first half and falls back
 * to 0 at the end.
 */
package vellanix.ezcx.net.specializecar.ui.fragment

import android.view.animation.Interpolator

object EaseInOutInterpolator : Interpolator {
    override fun getInterpolation(f:Float):Float {
        // For example, f=0.25 gives 0.375 and f=0.75 gives about 0.067.
        return if (f <= 0.5)
            (0.5f - 2f*(0.5 - f)*(0.5 - f)).toFloat()
        else
            (0.5f - Math.sqrt(((f - 0.5f)*(1.5f - f)).toDouble())).toFloat()
    }
}
