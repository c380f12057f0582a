/*
 * Animation listener that, once its animation ends, removes one nearby car's SmoothMoveMarker from
 * the map and drops that car's entry from the fragment's nearbyMarkers list.
 */
package cn.seldenor.taxi.ui.fragment

import com.amap.api.maps.model.animation.Animation
import com.amap.api.maps.utils.overlay.SmoothMoveMarker
import com.amap.api.services.nearby.NearbySearchResult

class RemoveNearbyMarkerAltListener(index: Int, private val fragment: TaxiFragment, extra: Int, result: NearbySearchResult?) : Animation.AnimationListener {
    /**
     * Read at construction and later removed by object rather than by index, so index shifts in
     * the meantime do not change which car goes.
     */
    private val car = fragment.nearbyMarkers!![index]

    override fun onAnimationStart() {

    }

    override fun onAnimationEnd() {
        (car.marker as SmoothMoveMarker).marker.remove()
        fragment.nearbyMarkers!!.remove(car)
    }

}
