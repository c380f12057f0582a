/*
 * Drives the map screen for booking a car. It sets up AMap geocode and route searchers on the
 * application context, and records the map view's measured size on its first layout. It draws the
 * start point as a centred marker with two 30 m circles, one of which pulses on a 30 ms Timer.
 * Reverse-geocode, route, location, price and booking results all go to the MapEventListener
 * passed in. initSearchers must run before reverseGeocode or drawRoute, and drawStartPoint before
 * moveCircles or any route result, because each reads a field that throws while still unset.
 * waitForLayout should complete before drawStartPoint so the marker can be placed at the real
 * pixel centre.
 */
package vellanix.ezcx.net.specializecar.presenter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import kotlin.jvm.internal.Intrinsics;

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

import cn.seldenor.taxi.route.RouteSearchAdapter;
import rx.Subscriber;
import vellanix.ezcx.net.apublic.base.App2;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.CallCarBean;
import vellanix.ezcx.net.apublic.utils.LocationClient;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;
import vellanix.ezcx.net.specializecar.R;
import vellanix.ezcx.net.specializecar.api.SpecializeCarApi;
import vellanix.ezcx.net.specializecar.bean.GetPriceBean;
import vellanix.ezcx.net.specializecar.callback.MapEventListener;
import vellanix.ezcx.net.specializecar.ui.fragment.SpecializecarFragment;

public final class SpecializecarPresenter extends BasePresenter<SpecializecarFragment> {

    /**
     * Receives every callback from this presenter. In this class the name view refers to this
     * listener.
     */
    private MapEventListener view;
    private Context context;
    /**
     * Null until initSearchers runs; reverseGeocode throws Kotlin's
     * UninitializedPropertyAccessException before then.
     */
    public GeocodeSearch mGeocoderSearch;
    private RouteSearch mRouteSearch;
    /**
     * Fixed ring with a 5 px stroke; moveCircles keeps resetting it to 30 m.
     */
    public Circle ringCircle;
    /**
     * Stroke-less, fainter circle whose radius the PulseTask grows and resets.
     */
    public Circle pulseCircle;

    /**
     * Measured map size, 0 until waitForLayout's listener fires. At 0 the start marker would sit
     * at pixel (0,0).
     */
    private int mapWidth;
    private int mapHeight;
    /**
     * 0 until the first layout has been measured, then 1 so later layout passes are ignored.
     */
    private int layoutState;
    /**
     * At most one task and one timer are live, because startPulse cancels both before creating new
     * ones.
     */
    private PulseTask pulseTask;
    private Timer pulseTimer;
    /**
     * Incremented on each tick and reset to 0 in drawStartPoint; the radius does not depend on it.
     */
    private int animStep;
    /**
     * SystemClock.uptimeMillis reference that the pulse progress is measured from. It is written
     * from both the caller's thread and the Timer thread.
     */
    private long animStartTime;
    public Marker mMarker;
    private final GeocodeListener geocodeListener;
    private LinearInterpolator interpolator;
    /**
     * Set to true in the constructor and never changed here, so the layout listener always removes
     * itself.
     */
    private boolean layoutListenerEnabled;

    /**
     * Periodically enlarges the circle's radius to animate a pulse around the start point.
     */
    public final class PulseTask extends TimerTask {
        private final Circle circle;
        private long durationMs;
        private final double startRadius;

        /**
         * Runs on the Timer's thread every 30 ms. It computes progress = elapsed / durationMs and
         * sets the radius to startRadius * (1 + progress); with a LinearInterpolator the progress
         * is used unchanged. With startRadius 30 and a duration of 1000, it gives 45 m at 500 ms
         * and 90 m at 2000 ms. Once progress passes 2, the start time is reset, so the next tick
         * begins again near 30 m, giving a loop of roughly 2 s.
         */
        @Override
        public void run() {
            try {
                SpecializecarPresenter.this.setAnimStep(SpecializecarPresenter.this.getAnimStep() + 1);
                float progress = (float)(SystemClock.uptimeMillis() - SpecializecarPresenter.this.getAnimStartTime()) / (float)this.durationMs;
                double t = SpecializecarPresenter.this.getInterpolator().getInterpolation(progress);
                t += 1;
                t *= this.startRadius;
                this.circle.setRadius(t);
                if(progress > 2) {
                    SpecializecarPresenter.this.setAnimStartTime(SystemClock.uptimeMillis());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        /**
         * startRadius is read from the circle now; moveCircles has just set it to 30 m. A duration
         * of 0 or less keeps the 1000 ms default.
         */
        public PulseTask(Circle circle, long duration) {
            super();
            Intrinsics.checkParameterIsNotNull(circle, "circle");
            this.circle = circle;
            this.durationMs = 1000L;
            this.startRadius = circle.getRadius();
            if(duration > 0L) {
                this.durationMs = duration;
            }

        }
    }
    public SpecializecarPresenter(MapEventListener view, Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        new LoadingDialog(context);
        this.interpolator = new LinearInterpolator();
        this.view = view;
        this.layoutListenerEnabled = true;
        geocodeListener = new GeocodeListener(view);

    }


    /**
     * The route listener sends drive results to the view along with the start marker.
     * getStartMarker throws if a result arrives before drawStartPoint has created the marker.
     */
    private final void createSearchers(Context context) {
        this.mGeocoderSearch = new GeocodeSearch(context);
        GeocodeSearch geocodeSearch = this.mGeocoderSearch;
        if(geocodeSearch == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGeocoderSearch");
        }

        geocodeSearch.setOnGeocodeSearchListener(geocodeListener);
        this.mRouteSearch = new RouteSearch(context);
        RouteSearch routeSearch = this.mRouteSearch;
        if(routeSearch == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRouteSearch");
        }

        routeSearch.setRouteSearchListener(new RouteSearchAdapter() {
            @Override
            public void  onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                SpecializecarPresenter.this.getView().onRouteSearched(driveRouteResult, i, SpecializecarPresenter.this.getStartMarker());
            }
        });
    }

    public final MapEventListener getView() {
        return this.view;
    }

    public final Context getContext() {
        return this.context;

    }


    /**
     * Throws UninitializedPropertyAccessException until drawStartPoint has added the marker.
     */
    public final Marker getStartMarker() {
        Marker marker = this.mMarker;
        if(marker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMarker");
        }

        return marker;
    }

    /**
     * Uses App2.context rather than the context given to the constructor.
     */
    public final void initSearchers() {
        Context appContext = App2.context;
        Intrinsics.checkExpressionValueIsNotNull(appContext, "App2.context");
        this.createSearchers(appContext);
    }
    /**
     * Cancels the old task and timer first, so repeated calls do not stack animations. The new
     * task starts at once and repeats every 30 ms, measured from a freshly reset start time.
     */
    private final void startPulse(Circle circle) {
        TimerTask previousTask = this.pulseTask;
        if(previousTask != null) {
            previousTask.cancel();
        }

        this.animStartTime = SystemClock.uptimeMillis();
        this.pulseTask = new PulseTask(circle, 1000);
        if(this.pulseTimer != null) {
            this.pulseTimer.cancel();
        }
        this.pulseTimer = new Timer();
        this.pulseTimer.schedule(this.pulseTask, 0, 30);
    }

    public final void setLayoutState(int layoutState) {
        this.layoutState = layoutState;
    }
    public final void setAnimStartTime(long startTime) {
        animStartTime = startTime;
    }
    public final long getAnimStartTime() {
        return animStartTime;
    }
    /**
     * Only the first layout pass while layoutState is 0 records the measured width and height. The
     * listener then removes itself, and the state becomes 1.
     */
    public final void waitForLayout(final TextureMapView mapview) {
        Intrinsics.checkParameterIsNotNull(mapview, "mapview");
        mapview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(SpecializecarPresenter.this.getLayoutState() == 0) {
                    SpecializecarPresenter.this.setMapWidth(mapview.getMeasuredWidth());
                    SpecializecarPresenter.this.setMapHeight(mapview.getMeasuredHeight());
                    if(SpecializecarPresenter.this.isLayoutListenerEnabled()) {
                        mapview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    SpecializecarPresenter.this.setLayoutState(1);
                }

            }
        });
    }
    /**
     * Asks for an address within 200 m of the point using AMap coordinates. The answer arrives
     * asynchronously through geocodeListener to the view's onRegeocodeSearched.
     */
    public final void reverseGeocode(LatLng latLng) {
        Intrinsics.checkParameterIsNotNull(latLng, "latLng");
        LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(point, 200.0F, GeocodeSearch.AMAP);
        GeocodeSearch geocodeSearch = this.mGeocoderSearch;
        if(geocodeSearch == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGeocoderSearch");
        }

        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * Centres the camera, zooms to two levels below the maximum, and clears the map, which removes
     * the previous circles and marker. It then redraws both circles and restarts the pulse through
     * moveCircles, and notifies the view of the new centre.
     */
    public final void drawStartPoint(LatLng latLng, AMap aMap) {
        Intrinsics.checkParameterIsNotNull(latLng, "latLng");
        Intrinsics.checkParameterIsNotNull(aMap, "aMap");

        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.getMaxZoomLevel()-2));
        aMap.clear();
        Circle circle = aMap.addCircle((new CircleOptions().center(latLng).fillColor(Color.argb(100, 255, 218, 185)).radius(30.0D).strokeColor(Color.argb(255, 255, 228, 185)).strokeWidth(5.0F)));
        Intrinsics.checkExpressionValueIsNotNull(circle, "aMap.addCircle(CircleOpt\u20268, 185)).strokeWidth(5f))");
        this.ringCircle = circle;
        circle = aMap.addCircle((new CircleOptions().center(latLng).fillColor(Color.argb(70, 255, 218, 185)).radius(30.0D).strokeColor(Color.argb(255, 255, 228, 185)).strokeWidth(0.0F)));
        Intrinsics.checkExpressionValueIsNotNull(circle, "aMap.addCircle(CircleOpt\u2026        .strokeWidth(0f))");
        this.pulseCircle = circle;
        this.animStep = 0;
        this.moveCircles(latLng);
        this.view.onMapCenterChanged(latLng);
        MarkerOptions markerOption = (new MarkerOptions())
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(App2.context.getResources(), R.mipmap.route_staring_point))).title("").anchor(0.5F, 0.5F);
        Marker marker = aMap.addMarker(markerOption);
        Intrinsics.checkExpressionValueIsNotNull(marker, "aMap.addMarker(markerOption)");
        this.mMarker = marker;
        Marker startMarker = this.mMarker;
        if(startMarker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMarker");
        }

        // The marker is fixed to the screen's pixel centre, not to latLng. On a 1080x1920 map it
        // sits at (540,960), or at (0,0) if the size is not yet measured.
        startMarker.setPositionByPixels(this.mapWidth / 2, this.mapHeight / 2);
        int screenPosition_x = this.mapWidth / 2;
        int screenPosition_y = this.mapHeight / 2;
        startMarker = this.mMarker;
        if(startMarker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMarker");
        }

        startMarker.showInfoWindow();
    }

    /**
     * A null start or end throws a Kotlin NullPointerException. The query uses drive mode 0 with
     * no waypoints, no avoid areas and an empty avoid-road string. The result comes back through
     * the route listener set in createSearchers.
     */
    public final void drawRoute(LatLng start, LatLng end) {

        if(start == null) {
            Intrinsics.throwNpe();
        }

        LatLonPoint fromPoint = new LatLonPoint(start.latitude, start.longitude);
        if(end == null) {
            Intrinsics.throwNpe();
        }

        LatLonPoint toPoint = new LatLonPoint(end.latitude,end.longitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
        RouteSearch.DriveRouteQuery passedPoints = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
        RouteSearch routeSearch = this.mRouteSearch;
        if(routeSearch == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRouteSearch");
        }

        routeSearch.calculateDriveRouteAsyn(passedPoints);
    }


    public final int getAnimStep() {
        return animStep;
    }

    public final void setAnimStep(int animStep) {
        this.animStep = animStep;
    }

    public final LinearInterpolator getInterpolator() {
        return this.interpolator;
    }

    /**
     * Recentres both circles on latLng and resets both to 30 m before the pulse restarts, so
     * PulseTask reads 30 m as its start radius. It throws if drawStartPoint has not yet created
     * the circles.
     */
    public final void moveCircles(LatLng latLng) {
        Intrinsics.checkParameterIsNotNull(latLng, "latLng");
        Circle circle = this.ringCircle;
        if(circle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ac");
        }

        circle.setCenter(latLng);
        circle = this.ringCircle;
        if(circle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ac");
        }

        circle.setRadius(30.0D);
        circle = this.pulseCircle;
        if(circle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("c");
        }

        circle.setCenter(latLng);
        circle = this.pulseCircle;
        if(circle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("c");
        }

        circle.setRadius(30.0D);
        circle = this.pulseCircle;

        this.startPulse(circle);
    }


    public final int getLayoutState() {
        return layoutState;
    }
    public final void setMapWidth(int mapWidth) {
        this.mapWidth = mapWidth;
    }
    public final void setMapHeight(int mapHeight) {
        this.mapHeight = mapHeight;
    }

    public final boolean isLayoutListenerEnabled() {
        return layoutListenerEnabled;
    }

    /**
     * Builds a new LocationClient on each call, and every update goes to the view's
     * onLocationChanged.
     */
    public final void startLocation() {
        LocationClient locationClient = new LocationClient(App2.context);
        locationClient.setLocationListener(new LocationListener());
        locationClient.setLocationOption(0, true, false);
        locationClient.startLocation();
    }

    /**
     * Sends no uid or token, only trip and car parameters.
     */
    public final void getPrice(String startCityCode, int appointment, long astartTime, float distance, long duration, int carType, String adCode) {
        Intrinsics.checkParameterIsNotNull(startCityCode, "startCityCode");
        Intrinsics.checkParameterIsNotNull(adCode, "adCode");
        HashMap requestMap = new HashMap();
        requestMap.put("origin_citycode", startCityCode);
        requestMap.put("is_appointment", appointment);
        // A start time of 0 means now and is replaced by the current epoch seconds; for example,
        // 1700000000123 ms becomes 1700000000.
        requestMap.put("start_time", astartTime == 0L ? System.currentTimeMillis() / 1000 : astartTime);
        requestMap.put("offer_distance", distance);
        requestMap.put("offer_duration", duration);
        requestMap.put("car_type", carType);
        requestMap.put("adcode", adCode);
        this.request(SpecializeCarApi.Companion.getInstance().calculatePrice(requestMap), this.context, new Subscriber<GetPriceBean>() {
            @Override
            public void onNext(GetPriceBean baseBean) {
                // A null bean and a non-200 status both show the same short toast; only a 200
                // reaches onPriceLoaded.
                if(baseBean == null || baseBean.getStatus() != 200) {
                    ToastUtil.showShortToast(SpecializecarPresenter.this.getContext(), "\u83b7\u53d6\u4ef7\u683c\u5931\u8d25");
                } else {
                    SpecializecarPresenter.this.getView().onPriceLoaded(baseBean);
                }

            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.showShortToast(SpecializecarPresenter.this.getContext(), "\u7f51\u7edc\u9519\u8bef");
            }

            @Override
            public void onCompleted() {
            }
        });
    }


    /**
     * Sends the booking with the stored uid and token. The start time follows the same 0-means-now
     * rule as getPrice.
     */
    public final void callCar(String startLon, String startLat,
                              String startAddress, String endLon, String endLat,
                              String endAddress, String startCityCode, int carType, int isChange,
                              String name, String phone_number, int isAppointment, long astartTime,
                              float distance, long duration, String price, int isBack, String adCode) {
        Intrinsics.checkParameterIsNotNull(startLon, "startLon");
        Intrinsics.checkParameterIsNotNull(startLat, "startLat");
        Intrinsics.checkParameterIsNotNull(startAddress, "startAddress");
        Intrinsics.checkParameterIsNotNull(endLon, "endLon");
        Intrinsics.checkParameterIsNotNull(endLat, "endLat");
        Intrinsics.checkParameterIsNotNull(endAddress, "endAddress");
        Intrinsics.checkParameterIsNotNull(startCityCode, "startCityCode");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(phone_number, "phone_number");
        Intrinsics.checkParameterIsNotNull(price, "price");
        Intrinsics.checkParameterIsNotNull(adCode, "adCode");
        HashMap requestMap = new HashMap();
        requestMap.put("uid", SpUtils.get(context, "uid", 0));
        requestMap.put("token", SpUtils.get(context, "token", ""));
        requestMap.put("is_appointment", isAppointment);
        requestMap.put("start_time", astartTime == 0L ? System.currentTimeMillis() / 1000 : astartTime);
        requestMap.put("origin_lon", startLon);
        requestMap.put("origin_lat", startLat);
        requestMap.put("origin_address", startAddress);
        requestMap.put("destination_lon", endLon);
        requestMap.put("destination_lat", endLat);
        requestMap.put("destination_address", endAddress);
        requestMap.put("city_code", startCityCode);
        requestMap.put("is_change", isChange);
        // The name and phone of the other person are sent only when isChange is 1; for any other
        // value they are ignored.
        if(isChange == 1) {
            requestMap.put("change_name", name);
            requestMap.put("change_mobile", phone_number);
        }

        requestMap.put("car_type", carType);
        requestMap.put("offer_distance", distance);
        requestMap.put("offer_duration", duration);
        requestMap.put("platform", "android");
        requestMap.put("offer_price", price);
        requestMap.put("is_back", isBack);
        requestMap.put("adcode", adCode);
        this.request(SpecializeCarApi.Companion.getInstance().publishCallCar(requestMap), context, new Subscriber<CallCarBean>() {
            @Override
            public void onNext(CallCarBean baseBean) {
                if(baseBean == null) {
                    Intrinsics.throwNpe();
                }

                // Only status 200 reports the new order id to the view; other statuses show
                // nothing.
                if(baseBean.getStatus() == 200) {
                    SpecializecarPresenter.this.getView().onServiceTypeChanged(baseBean.data.order_id);
                }

            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.showShortToast(SpecializecarPresenter.this.getContext(), "\u7f51\u7edc\u9519\u8bef");
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Passes each AMap location update straight to the view.
     */
    public final class LocationListener implements AMapLocationListener {
        public LocationListener() {
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            SpecializecarPresenter.this.getView().onLocationChanged(aMapLocation);
        }
    }


}
