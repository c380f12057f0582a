/*
 * Marker click listener that does nothing and returns true, which reports each click as handled.
 */
package cn.seldenor.yunda.driving.ui.activity

import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker

object NoOpMarkerClickListener : AMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker?): Boolean {
        return true
    }
}
