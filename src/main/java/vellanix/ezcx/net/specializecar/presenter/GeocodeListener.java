/*
 * Receives AMap geocode search results and forwards reverse-geocode results, together with their
 * result code, to the MapEventListener given at construction. Forward-geocode results are only
 * null-checked and then dropped.
 */
package vellanix.ezcx.net.specializecar.presenter;

import kotlin.jvm.internal.Intrinsics;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import vellanix.ezcx.net.specializecar.callback.MapEventListener;

/**
 * Geocode listener
 */
public final class GeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Set once in the constructor; every reverse-geocode result is delivered here.
     */
    final MapEventListener view;
    GeocodeListener(MapEventListener v){
        view = v;
    }
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        view.onRegeocodeSearched(regeocodeResult, i);
    }
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // Throws on a null result; nothing else is done with forward-geocode answers.
        Intrinsics.checkParameterIsNotNull(geocodeResult, "geocodeResult");
    }
}
