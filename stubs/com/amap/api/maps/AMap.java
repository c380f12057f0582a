// Stand-in for AMap's com.amap.api.maps.AMap (the AMap SDK needs native libraries and OpenGL): only the members this app calls.
package com.amap.api.maps;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.OverlayHost;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map of a MapView, without tiles: it holds the markers, lines and circles added until they are removed or
 * cleared, and a camera that moveCamera/animateCamera and drags on the view move (zoom 3 to 19; the start is
 * Tian'anmen at zoom 10, as AMap's). Camera listeners hear each move on the main thread, a tap on a marker goes
 * to the marker click listener, a tap elsewhere to the map click listener, and an info window is a real view
 * on the MapView above its marker.
 */
public class AMap {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;
    /** Size in pixels taken for a marker drawn without an image. */
    static final int DEFAULT_MARKER_SIZE = 40;

    private final MapView mapView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Host host = new Host();
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private final List<Circle> circles = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private boolean myLocationEnabled;
    private Marker infoWindowMarker;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMapTouchListener mapTouchListener;
    private OnMarkerClickListener markerClickListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(host, options);
        markers.add(marker);
        mapView.postInvalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(host, options);
        polylines.add(polyline);
        mapView.postInvalidate();
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(host, options);
        circles.add(circle);
        mapView.postInvalidate();
        return circle;
    }

    /** Removes every marker, line and circle. */
    public void clear() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        for (Circle circle : circles) {
            circle.remove();
        }
    }

    /** The markers on the map (AMap lists those in the visible region; here the map holds no more than it shows). */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** Not in AMap: the lines on the map, for a test to read back what was drawn. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /** Moves the camera at once (no frames to animate through) and tells the listener as a move does. */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.mapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    // ---- used by MapView ----

    int mapWidth() {
        return mapView.getWidth();
    }

    int mapHeight() {
        return mapView.getHeight();
    }

    List<Marker> markers() {
        return markers;
    }

    List<Polyline> polylines() {
        return polylines;
    }

    List<Circle> circles() {
        return circles;
    }

    Marker infoWindowMarker() {
        return infoWindowMarker;
    }

    void touched(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    /** A drag on the view: the map follows the finger. */
    void dragBy(float dx, float dy) {
        camera = clamp(CameraUpdateFactory.scrollBy(-dx, -dy).change.apply(camera, mapWidth(), mapHeight()));
        cameraMoved(false);
    }

    void dragEnded() {
        cameraMoved(true);
    }

    /** A tap at a pixel of the view: the top marker under it is clicked, else the map. */
    void tapped(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.isVisible() && marker.getPosition() != null && iconBounds(marker).contains(Math.round(x), Math.round(y))) {
                host.clickMarker(marker);
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(Projection.fromScreen(camera, mapWidth(), mapHeight(), x, y));
        }
    }

    /** Where the marker's image is on the view. */
    Rect iconBounds(Marker marker) {
        Point at = projection.toScreenLocation(marker.getPosition());
        BitmapDescriptor icon = marker.getIcon();
        int width = icon != null && icon.getWidth() > 0 ? icon.getWidth() : DEFAULT_MARKER_SIZE;
        int height = icon != null && icon.getHeight() > 0 ? icon.getHeight() : DEFAULT_MARKER_SIZE;
        int left = Math.round(at.x - marker.getAnchorU() * width);
        int top = Math.round(at.y - marker.getAnchorV() * height);
        return new Rect(left, top, left + width, top + height);
    }

    void destroy() {
        main.removeCallbacksAndMessages(null);
        clear();
    }

    private void applyCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        camera = clamp(update.change.apply(camera, mapWidth(), mapHeight()));
        cameraMoved(true);
    }

    private static CameraPosition clamp(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        float bearing = ((position.bearing % 360f) + 360f) % 360f;
        return new CameraPosition(position.target, zoom, position.tilt, bearing);
    }

    private void cameraMoved(final boolean finished) {
        mapView.cameraMoved();
        final CameraPosition position = camera;
        main.post(new Runnable() {
            @Override
            public void run() {
                OnCameraChangeListener listener = cameraChangeListener;
                if (listener != null) {
                    listener.onCameraChange(position);
                    if (finished) {
                        listener.onCameraChangeFinish(position);
                    }
                }
            }
        });
    }

    /** The map's side of its markers, lines and circles. */
    private final class Host implements OverlayHost {
        @Override
        public void removeOverlay(Object overlay) {
            markers.remove(overlay);
            polylines.remove(overlay);
            circles.remove(overlay);
            mapView.postInvalidate();
        }

        @Override
        public void overlayChanged(Object overlay) {
            if (overlay == infoWindowMarker) {
                mapView.post(new Runnable() {
                    @Override
                    public void run() {
                        mapView.placeInfoWindow();
                    }
                });
            }
            mapView.postInvalidate();
        }

        @Override
        public void showInfoWindow(Marker marker) {
            View window = null;
            if (infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoWindow(marker);
                if (window == null) {
                    window = infoWindowAdapter.getInfoContents(marker);
                }
            }
            if (window == null) {
                window = mapView.defaultInfoWindow(marker);
            }
            if (window == null) {
                return;
            }
            infoWindowMarker = marker;
            mapView.showInfoWindow(window);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (infoWindowMarker == marker) {
                infoWindowMarker = null;
                mapView.hideInfoWindow();
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return infoWindowMarker == marker;
        }

        @Override
        public boolean clickMarker(Marker marker) {
            if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
                return true;
            }
            marker.showInfoWindow();
            return false;
        }

        @Override
        public Point toScreenLocation(LatLng point) {
            return projection.toScreenLocation(point);
        }

        @Override
        public LatLng fromScreenLocation(Point point) {
            return projection.fromScreenLocation(point);
        }
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
