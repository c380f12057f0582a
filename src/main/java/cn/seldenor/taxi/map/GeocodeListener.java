/*
 * Adapts the map library's geocode callbacks to a MapEventListener: reverse-geocode results go to
 * the view unchanged, with their result code. Forward-geocode results are only checked for null
 * and are otherwise dropped.
 */
package cn.seldenor.taxi.map;

import kotlin.jvm.internal.Intrinsics;

import cn.seldenor.taxi.order.map.MapEventListener;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

public final class GeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    final MapEventListener view;

    GeocodeListener(MapEventListener view) {
        this.view = view;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int resultCode) {
        view.onRegeocodeSearched(result, resultCode);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
        Intrinsics.checkParameterIsNotNull(geocodeResult, "geocodeResult");
    }
}
