/*
 * Runs the map side of a taxi-calling screen and sends every result to a MapEventListener.
 * initSearch builds the geocode and route services, and their asynchronous results return through
 * GeocodeListener and the anonymous route listener. drawStartPoint depends on the earlier call to
 * waitForMapLayout, which records the map's pixel size so the pickup marker can be centred. It
 * also draws two circles, and RadiusAnimTask, on a Timer thread, animates the inner one using the
 * shared animStep and animStartTime fields. callTaxi posts the ride request and reports the order
 * id on success.
 */
package cn.seldenor.taxi.map;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import kotlin.jvm.internal.Intrinsics;

import callback.ApiCallback;

import cn.seldenor.taxi.R;
import cn.seldenor.taxi.api.TaxiApiClient;
import cn.seldenor.taxi.order.map.MapEventListener;
import cn.seldenor.taxi.model.bean.CallTaxiBean;
import cn.seldenor.taxi.route.RouteSearchListenerAdapter;
import cn.seldenor.taxi.ui.fragment.TaxiFragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import vellanix.ezcx.net.apublic.base.App2;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.utils.LocationClient;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

public final class MapPresenter extends BasePresenter<TaxiFragment> {
    /**
     * Assigned only by drawStartPoint; until then getStartMarker throws.
     */
    public Marker startMarker;
    public Circle outerCircle;
    public Circle innerCircle;
    private LoadingDialog loadingDialog;
    private MapEventListener view;
    public GeocodeSearch geocodeSearch;
    private RouteSearch routeSearch;
    private Context context;

    /**
     * At most one task and timer pair animates at a time, because startRadiusAnimation cancels the
     * previous pair before replacing it.
     */
    private RadiusAnimTask animTask;
    private Timer animTimer;

    /**
     * Incremented on every animation tick from the timer thread and reset to 0 by drawStartPoint.
     */
    private int animStep = 0;

    /**
     * Uptime baseline from which RadiusAnimTask measures elapsed time; it is reset each time a
     * cycle runs past twice the duration.
     */
    private long animStartTime = 0L;

    private LinearInterpolator interpolator = new LinearInterpolator();

    /**
     * 0 means the map size has not been captured yet; the layout listener sets it to 1 and ignores
     * any later layout passes while it is non-zero.
     */
    private int layoutState = 0;
    private int mapWidth = 0;
    private int mapHeight = 0;
    /**
     * Nothing reassigns this, so it stays true and the layout listener always unregisters itself
     * after its first capture.
     */
    private boolean keepLayoutListener = true;

    public final Context getContext() {
        return context;
    }

    public final LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    public final MapEventListener getView() {
        return view;
    }

    public final boolean isKeepLayoutListener() {
        return keepLayoutListener;
    }

    /**
     * Throws UninitializedPropertyAccessException if drawStartPoint has not yet created the
     * marker; the route callback relies on this getter.
     */
    public final Marker getStartMarker() {
        Marker marker = this.startMarker;
        if (marker != null) {
            return marker;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mMarker");
        throw null;
    }

    public final int getAnimStep() {
        return animStep;
    }

    public final void setAnimStep(int animStep) {
        this.animStep = animStep;
    }

    public final long getAnimStartTime() {
        return animStartTime;
    }

    public final void setAnimStartTime(long animStartTime) {
        this.animStartTime = animStartTime;
    }

    public final LinearInterpolator getInterpolator() {
        return interpolator;
    }

    public final void setMapWidth(int mapWidth) {
        this.mapWidth = mapWidth;
    }

    public final void setMapHeight(int mapHeight) {
        this.mapHeight = mapHeight;
    }

    /**
     * Built in the constructor around the same view, so reverse-geocode results skip the presenter
     * and go straight to the view.
     */
    private final GeocodeListener geocodeListener;

    /**
     * Each call creates a new client on the application context; LocationListener hands every fix
     * to the view.
     */
    public final void startLocation() {
        LocationClient locationClient = new LocationClient(App2.context);
        locationClient.setLocationListener(new LocationListener());
        locationClient.setLocationOption(0, true, false);
        locationClient.startLocation();
    }

    /**
     * Uses the application-wide context rather than the presenter's own, and fails fast if it is
     * null. It must run before reverseGeocode or searchDriveRoute.
     */
    public final void initSearch() {
        Context context = App2.context;
        Intrinsics.checkExpressionValueIsNotNull(context, "App2.context");
        initSearchServices(context);
    }

    /**
     * The route callback pairs each result with the current start marker, so a route result that
     * arrives before drawStartPoint has run throws instead of reaching the view.
     */
    private final void initSearchServices(Context context) {
        this.geocodeSearch = new GeocodeSearch(context);
        GeocodeSearch geocodeSearch = this.geocodeSearch;
        if (geocodeSearch != null) {
            geocodeSearch.setOnGeocodeSearchListener(this.geocodeListener);
            this.routeSearch = new RouteSearch(context);
            RouteSearch routeSearch = this.routeSearch;
            if (routeSearch != null) {
                routeSearch.setRouteSearchListener(new RouteSearchListenerAdapter() {
                    @Override
                    public void onDriveRouteSearched(DriveRouteResult result, int resultCode) {
                        getView().onRouteSearched(result, resultCode, getStartMarker());
                    }
                });
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mRouteSearch");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mGeocoderSearch");
        throw null;
    }

    /**
     * animStartTime is reset before the task is built so the first tick sees an elapsed fraction
     * near 0. Ticks start immediately and repeat every 30 ms on the Timer's own thread, not the UI
     * thread.
     */
    private final void startRadiusAnimation(Circle circle) {
        if (this.animTask != null) {
            this.animTask.cancel();
        }
        this.animStartTime = SystemClock.uptimeMillis();
        this.animTask = new RadiusAnimTask(circle, 1000L);
        if (this.animTimer != null) {
            this.animTimer.cancel();
        }
        this.animTimer = new Timer();
        this.animTimer.schedule(this.animTask, 0L, 30L);
    }

    /**
     * The query searches within radius 200 around the point using AMap coordinates. The result
     * arrives later through GeocodeListener.onRegeocodeSearched, and the call throws if initSearch
     * has not run.
     */
    public final void reverseGeocode(LatLng latLng) {
        Intrinsics.checkParameterIsNotNull(latLng, "latLng");
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200.0f, GeocodeSearch.AMAP);
        GeocodeSearch geocodeSearch = this.geocodeSearch;
        if (geocodeSearch != null) {
            geocodeSearch.getFromLocationAsyn(regeocodeQuery);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mGeocoderSearch");
            throw null;
        }
    }

    /**
     * The camera is centred, then zoomed to two levels below the maximum; for example, a maximum
     * of 20 gives 18. clear() removes all earlier overlays, so the circle and marker fields are
     * always replaced with fresh objects here.
     */
    public final void drawStartPoint(LatLng latLng, AMap aMap) {
        Intrinsics.checkParameterIsNotNull(latLng, "latLng");
        Intrinsics.checkParameterIsNotNull(aMap, "aMap");
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo((float) (aMap.getMaxZoomLevel() - 2)));
        aMap.clear();
        // Outer circle: radius 30, more opaque fill and a 5-pixel stroke; it is never animated.
        Circle addCircle = aMap.addCircle(new CircleOptions()
                .center(latLng)
                .fillColor(Color.argb(100, 255, 218, 185))
                .radius(30.0d)
                .strokeColor(Color.argb(255, 255, 228, 185))
                .strokeWidth(5.0f));
        Intrinsics.checkExpressionValueIsNotNull(addCircle, "aMap.addCircle(CircleOpt…8, 185)).strokeWidth(5f))");
        this.outerCircle = addCircle;
        // Inner circle: same centre and radius but a fainter fill and no stroke; this is the one
        // updateCircles animates.
        Circle addCircle2 = aMap.addCircle(new CircleOptions()
                .center(latLng)
                .fillColor(Color.argb(70, 255, 218, 185))
                .radius(30.0d)
                .strokeColor(Color.argb(255, 255, 228, 185))
                .strokeWidth(0.0f));
        Intrinsics.checkExpressionValueIsNotNull(addCircle2, "aMap.addCircle(CircleOpt…        .strokeWidth(0f))");
        this.innerCircle = addCircle2;
        this.animStep = 0;
        updateCircles(latLng);
        // The view hears about the chosen point before the marker exists, so it must not call
        // getStartMarker from this callback.
        view.onLatLngChosen(latLng);
        MarkerOptions markerOptions = new MarkerOptions();
        Context context = App2.context;
        Intrinsics.checkExpressionValueIsNotNull(context, "App2.context");
        // The icon bitmap is decoded from resources on every call, and the anchor 0.5,0.5 puts the
        // icon's centre on the marker position.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.route_staring_point)))
                .title("")
                .anchor(0.5f, 0.5f);
        Marker addMarker = aMap.addMarker(markerOptions);
        Intrinsics.checkExpressionValueIsNotNull(addMarker, "aMap.addMarker(markerOption)");
        this.startMarker = addMarker;
        Marker marker = this.startMarker;
        if (marker != null) {
            // Pins the marker to the map view's centre pixel, using the size captured by
            // waitForMapLayout; for example, 1080x1920 gives (540, 960). If layout has not been
            // captured, both values are 0 and the marker sits at the top-left corner.
            marker.setPositionByPixels(mapWidth / 2, mapHeight / 2);
            int centerX = mapWidth / 2;
            int centerY = mapHeight / 2;
            Marker marker2 = this.startMarker;
            if (marker2 != null) {
                marker2.showInfoWindow();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mMarker");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mMarker");
            throw null;
        }
    }

    /**
     * Both circles are recentred and reset to radius 30 before the animation restarts.
     * RadiusAnimTask reads its start radius from the circle when it is constructed, so this reset
     * keeps each cycle starting at 30 rather than at a mid-animation size. The method throws if
     * drawStartPoint has not created the circles.
     */
    public final void updateCircles(LatLng latLng) {
        Intrinsics.checkParameterIsNotNull(latLng, "latLng");
        Circle circle = this.outerCircle;
        if (circle != null) {
            circle.setCenter(latLng);
            Circle circle2 = this.outerCircle;
            if (circle2 != null) {
                circle2.setRadius(30.0d);
                Circle circle3 = this.innerCircle;
                if (circle3 != null) {
                    circle3.setCenter(latLng);
                    Circle circle4 = this.innerCircle;
                    if (circle4 != null) {
                        circle4.setRadius(30.0d);
                        Circle circle5 = this.innerCircle;
                        if (circle5 != null) {
                            startRadiusAnimation(circle5);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("c");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("c");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("c");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ac");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ac");
            throw null;
        }
    }

    /**
     * A null start or end point throws NullPointerException before any query is built.
     */
    public final void searchDriveRoute(LatLng startPoint, LatLng endPoint) {
        if (startPoint == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        if (endPoint == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(startPoint.latitude, startPoint.longitude), new LatLonPoint(endPoint.latitude, endPoint.longitude));
        // Mode 0, with no waypoints, no avoid polygons and an empty avoid-road string; the result
        // goes to the route listener set up in initSearchServices.
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
        RouteSearch routeSearch = this.routeSearch;
        if (routeSearch != null) {
            routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mRouteSearch");
            throw null;
        }
    }

    public final void setLayoutState(int state) {
        this.layoutState = state;
    }

    public final int getLayoutState() {
        return layoutState;
    }

    /**
     * A global layout callback can fire many times. The state check makes only the first pass with
     * state 0 record the measured size, and the listener then removes itself.
     */
    public final void waitForMapLayout(final TextureMapView textureMapView) {
        Intrinsics.checkParameterIsNotNull(textureMapView, "mapview");
        textureMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int state = getLayoutState();
                if (state != 0) {
                    return;
                }
                mapWidth = textureMapView.getMeasuredWidth();
                mapHeight = textureMapView.getMeasuredHeight();
                if (isKeepLayoutListener()) {
                    textureMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                setLayoutState(1);
            }
        });
    }

    /**
     * Every string argument is null-checked, including change_name and change_mobile, so callers
     * must pass non-null strings even when is_change is not 1 and those two are left out of the
     * request.
     */
    public final void callTaxi(
            int appointment_status,
            long start_time,
            String origin_lon,
            String origin_lat,
            String origin_address,
            String destination_lon,
            String destination_lat,
            String destination_address,
            String city_code,
            int is_change,
            String change_name,
            String change_mobile,
            String offer_distance,
            String offer_duration,
            String adcode) {

        Intrinsics.checkParameterIsNotNull(origin_lon, "origin_lon");
        Intrinsics.checkParameterIsNotNull(origin_lat, "origin_lat");
        Intrinsics.checkParameterIsNotNull(origin_address, "origin_address");
        Intrinsics.checkParameterIsNotNull(destination_lon, "destination_lon");
        Intrinsics.checkParameterIsNotNull(destination_lat, "destination_lat");
        Intrinsics.checkParameterIsNotNull(destination_address, "destination_address");
        Intrinsics.checkParameterIsNotNull(city_code, "city_code");
        Intrinsics.checkParameterIsNotNull(change_name, "change_name");

        Intrinsics.checkParameterIsNotNull(change_mobile, "change_mobile");
        Intrinsics.checkParameterIsNotNull(offer_distance, "offer_distance");
        Intrinsics.checkParameterIsNotNull(offer_duration, "offer_duration");
        Intrinsics.checkParameterIsNotNull(adcode, "adcode");
        HashMap<String, Object> map = new HashMap();
        // uid and token are read from stored preferences through the presenter's context, with 0
        // and an empty string passed as the defaults.
        map.put("uid", SpUtils.get(context, "uid", 0));
        map.put("token", SpUtils.get(context, "token", ""));
        map.put("is_appointment", appointment_status);
        map.put("start_time", start_time);
        map.put("origin_lon", origin_lon);
        map.put("origin_lat", origin_lat);
        map.put("origin_address", origin_address);
        map.put("destination_lon", destination_lon);
        map.put("destination_lat", destination_lat);
        map.put("destination_address", destination_address);
        map.put("city_code", city_code);
        map.put("is_change", is_change);
        if (is_change == 1) {
            map.put("change_name", change_name);
            map.put("change_mobile", change_mobile);
        }
        map.put("offer_distance", offer_distance);
        map.put("offer_duration", offer_duration);
        map.put("platform", "android");
        map.put("adcode", adcode);

        // The dialog is shown before the request starts and dismissed in onComplete.
        loadingDialog.show();
        request(TaxiApiClient.Companion.getInstance().publishTaxi(map), context, new ApiCallback<CallTaxiBean>() {
            @Override
            public void onError(Throwable e) {
                ToastUtil.showLongToast(getContext(), "网络错误");
            }

            @Override
            public void onComplete() {
                loadingDialog.dismiss();
            }

            // A null body throws, as does a null data field when the status is 200. Statuses other
            // than 200 end silently with no view callback.
            @Override
            public void onSuccess(CallTaxiBean t) {
                if (t == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (t.getStatus() == 200) {
                    MapEventListener view = getView();

                    CallTaxiBean.DataBean data = t.getData();
                    Intrinsics.checkExpressionValueIsNotNull(data, "t.data");
                    view.onCallTaxiSuccess(data.getOrder_id());
                }
            }
        });
    }

    /**
     * Search services are not created here, so initSearch must be called separately before any
     * geocode or route search.
     */
    public MapPresenter(MapEventListener view, Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        this.loadingDialog = new LoadingDialog(context);
        this.view = view;
        this.geocodeListener = new GeocodeListener(view);
    }

    /**
     * Periodically grows the circle's radius from its start value up to twice that value,
     * restarting the cycle once the elapsed fraction exceeds 2.
     */
    public final class RadiusAnimTask extends TimerTask {
        /**
         * Captured once at construction; updateCircles sets it to 30 before creating the task.
         */
        private final double startRadius;
        private final Circle circle;
        private long duration = 1000L;

        /**
         * With startRadius 30 and duration 1000: at 500 ms elapsed, linear is 0.5 and the radius
         * 45; at 2000 ms, linear is 2.0 and the radius 90. LinearInterpolator returns its input
         * unchanged, so the radius grows until linear passes 2, after which the baseline resets
         * and the next tick starts near 30 again. Both try blocks catch everything, because an
         * exception escaping a TimerTask would stop the Timer's thread and end the animation for
         * good.
         */
        @Override
        public void run() {
            try {
                animStep++;
                float linear = ((float) (SystemClock.uptimeMillis() - animStartTime) / duration);
                double v = (double) interpolator.getInterpolation(linear) + 1;
                double r = startRadius;
                Double.isNaN(v);
                double v1 = v * r;
                try {
                    this.circle.setRadius(v1);
                    if (linear > 2) {
                        animStartTime = SystemClock.uptimeMillis();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * The duration argument is used only when positive; 0 or a negative value leaves it at
         * 1000 ms.
         */
        public RadiusAnimTask(Circle circle, long duration) {
            super();
            Intrinsics.checkParameterIsNotNull(circle, "circle");
            this.circle = circle;
            this.duration = 1000L;
            this.startRadius = circle.getRadius();
            if (duration > 0) {
                this.duration = duration;
            }
        }
    }

    /**
     * Forwards each location fix to the view unfiltered, so any error status or empty fix is left
     * to the view.
     */
    public final class LocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            MapPresenter.this.getView().onLocation(location);
        }
    }
}
