package vellanix.ezcx.net.specializecar.ui.activity

import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker

// Swallows marker clicks so the map does not react to them
object ConsumeMarkerClickListener: AMap.OnMarkerClickListener {
    /**
     * Returning true marks the click as handled, so AMap skips its default marker-click behaviour.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        return true
    }
}
