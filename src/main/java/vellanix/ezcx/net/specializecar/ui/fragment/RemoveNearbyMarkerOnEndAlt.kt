/*
 * Acts like the non-Alt listener, but its search result parameter may be null. It drops one nearby
 * car from the map and the list when the animation ends.
 */
package vellanix.ezcx.net.specializecar.ui.fragment

import com.amap.api.maps.model.animation.Animation
import com.amap.api.maps.utils.overlay.SmoothMoveMarker
import com.amap.api.services.nearby.NearbySearchResult

class RemoveNearbyMarkerOnEndAlt(
    index: Int,
    private val fragment: SpecializecarFragment,
    nearbycarcount: Int,
    nearbycarresult: NearbySearchResult?
)
    : Animation.AnimationListener {
    /**
     * The index is resolved at construction and must be in range then. Items removed later do not
     * redirect this listener.
     */
    private val car = fragment.nearbyMarkers!![index]

    override fun onAnimationStart() {

    }

    /**
     * The map marker goes first, then the list entry.
     */
    override fun onAnimationEnd() {
        val markerToRemove = car.marker as SmoothMoveMarker
        markerToRemove.marker.remove()
        with(fragment) {
            nearbyMarkers!!.remove(car)
        }
    }
}
