/*
 * When an animation ends, this removes one nearby car's marker from the map and drops that car
 * from the fragment's nearInfos.
 */
package cn.seldenor.yunda.driving.ui.fragment

import com.amap.api.maps.model.animation.Animation
import com.amap.api.maps.utils.overlay.SmoothMoveMarker
import com.amap.api.services.nearby.NearbySearchResult

class RemoveNearbyMarkerOnEndAlt(
    index: Int,
    private val fragment: DrivingFragment,
    count: Int,
    result: NearbySearchResult?,
) : Animation.AnimationListener {
    /**
     * Resolved at construction, so nearInfos must be non-null and index in range here.
     */
    private val car = fragment.nearInfos!![index]

    override fun onAnimationEnd() {
        (car.marker as SmoothMoveMarker).marker.remove()
        fragment.nearInfos!!.remove(car)
    }

    override fun onAnimationStart() {}
}
