/*
 * Animation listener that starts the marker's smooth move when the animation ends, so the movement
 * follows the animation.
 */
package cn.seldenor.taxi.ui.fragment

import com.amap.api.maps.model.animation.Animation
import com.amap.api.maps.utils.overlay.SmoothMoveMarker

class RestartMoveAnimationListener(private val marker: SmoothMoveMarker) : Animation.AnimationListener {
    override fun onAnimationStart() {
    }

    override fun onAnimationEnd() {
        this.marker.startSmoothMove()
    }
}
