package cn.seldenor.yunda.driving.ui.fragment

import com.amap.api.maps.model.animation.Animation
import com.amap.api.maps.utils.overlay.SmoothMoveMarker
import com.amap.api.services.nearby.NearbySearchResult

class RemoveNearbyMarkerOnEndAlt(
    private val index: Int,
    private val fragment: DrivingFragment,
    count: Int,
    result: NearbySearchResult?,
) : Animation.AnimationListener {
    override fun onAnimationEnd() {
        (fragment.nearInfos!![index].marker as SmoothMoveMarker).marker.remove()
        fragment.nearInfos!!.remove(fragment.nearInfos!![index])
    }

    override fun onAnimationStart() {}
}
