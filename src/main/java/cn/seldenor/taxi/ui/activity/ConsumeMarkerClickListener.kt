package cn.seldenor.taxi.ui.activity

import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker

// Consumes every marker click so the map's default click handling does not run.
internal object ConsumeMarkerClickListener: AMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker?): Boolean {
        // Returning false instead would let the default handling run.
        return true

    }
}
