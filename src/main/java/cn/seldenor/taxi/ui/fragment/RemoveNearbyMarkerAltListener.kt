package cn.seldenor.taxi.ui.fragment

import cn.seldenor.taxi.model.bean.nearinfo
import com.amap.api.maps.model.animation.Animation
import com.amap.api.maps.utils.overlay.SmoothMoveMarker
import com.amap.api.services.nearby.NearbySearchResult

class RemoveNearbyMarkerAltListener(private val index: Int, private val fragment: TaxiFragment, extra: Int, result: NearbySearchResult?) : Animation.AnimationListener {

    override fun onAnimationStart() {

    }

    override fun onAnimationEnd() {
        ((fragment.nearbyMarkers!![index] as nearinfo).marker as SmoothMoveMarker).marker.remove()
        fragment.nearbyMarkers!!.remove(fragment.nearbyMarkers!![index])
    }

}
