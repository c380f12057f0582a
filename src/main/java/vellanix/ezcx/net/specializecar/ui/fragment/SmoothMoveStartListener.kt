/*
 * Chains two animations: when the attached animation finishes, the given marker starts its smooth
 * move.
 */
package vellanix.ezcx.net.specializecar.ui.fragment

import com.amap.api.maps.model.animation.Animation
import com.amap.api.maps.utils.overlay.SmoothMoveMarker

class SmoothMoveStartListener(private val marker: SmoothMoveMarker): Animation.AnimationListener{
    /**
     * Does nothing, because the move waits until the end.
     */
    override fun onAnimationStart() {

    }

    override fun onAnimationEnd() {
        marker.startSmoothMove()
    }
}
