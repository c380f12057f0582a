package vellanix.ezcx.net.specializecar.ui.fragment

import com.amap.api.maps.model.animation.Animation
import com.amap.api.maps.utils.overlay.SmoothMoveMarker
import com.amap.api.services.nearby.NearbySearchResult

class RemoveNearbyMarkerOnEndAlt(
    private val index: Int,
    private val fragment: SpecializecarFragment,
    nearbycarcount: Int,
    nearbycarresult: NearbySearchResult?
)
    : Animation.AnimationListener {
    override fun onAnimationStart() {

    }

    override fun onAnimationEnd() {
        val markerToRemove = fragment.nearbyMarkers!![index].marker as SmoothMoveMarker
        markerToRemove.marker.remove()
        with(fragment) {
            nearbyMarkers!!.remove(nearbyMarkers!![index])
        }
    }
}
