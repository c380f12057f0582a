// Stand-in for AMap's com.amap.api.maps.MapView (the AMap SDK needs native libraries and OpenGL): only the members this app calls.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.List;

/**
 * A map view without tiles: a FrameLayout holding its AMap, which draws the circles, lines and markers added
 * (plain shapes and the markers' images on a blank ground), shows the info window as a child view above its
 * marker, and turns touches into the map's touch listener, drags of the camera and taps on markers or the map.
 */
public class MapView extends FrameLayout {
    private static final double EARTH_CIRCUMFERENCE = 2 * Math.PI * 6378137.0;

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private View infoWindow;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MapsInitializer.initialize(context);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /** Nothing to restore: the map has no tiles or surface. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Empty here, as is onPause below, whereas AMap's MapView resumes and pauses its map rendering
     * in these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Stops the map's pending callbacks and removes what it holds. */
    public void onDestroy() {
        map.destroy();
        hideInfoWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touched(event);
        // Only single-pointer drags and taps reach the camera here. Pinch zoom and two-finger
        // rotation, which AMap's map supports, are not handled, because ACTION_POINTER_DOWN and
        // the other multi-touch actions fall to the default case.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    map.dragBy(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.dragBy(event.getX() - lastX, event.getY() - lastY);
                    map.dragEnded();
                } else {
                    map.tapped(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.dragEnded();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(242, 239, 233));
        for (Circle circle : map.circles()) {
            drawCircle(canvas, circle);
        }
        for (Polyline polyline : map.polylines()) {
            drawPolyline(canvas, polyline);
        }
        for (Marker marker : map.markers()) {
            if (marker.isVisible()) {
                drawMarker(canvas, marker);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeInfoWindow();
    }

    void cameraMoved() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            placeInfoWindow();
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /** AMap's own info window: the title over the snippet; none for a marker with neither. */
    View defaultInfoWindow(Marker marker) {
        if (TextUtils.isEmpty(marker.getTitle()) && TextUtils.isEmpty(marker.getSnippet())) {
            return null;
        }
        TextView text = new TextView(getContext());
        String snippet = marker.getSnippet();
        text.setText(TextUtils.isEmpty(snippet) ? marker.getTitle() : marker.getTitle() + "\n" + snippet);
        text.setBackgroundColor(Color.WHITE);
        text.setTextColor(Color.BLACK);
        text.setPadding(16, 8, 16, 8);
        return text;
    }

    void showInfoWindow(View window) {
        if (infoWindow != window) {
            hideInfoWindow();
            if (window.getParent() instanceof ViewGroup) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            infoWindow = window;
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.START));
        }
        placeInfoWindow();
    }

    void hideInfoWindow() {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
    }

    /** Puts the info window's bottom centre on the top centre of its marker's image. */
    void placeInfoWindow() {
        Marker marker = map.infoWindowMarker();
        if (infoWindow == null || marker == null || marker.getPosition() == null) {
            return;
        }
        int width = infoWindow.getWidth();
        int height = infoWindow.getHeight();
        if (width == 0 && height == 0) {
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            infoWindow.measure(unspecified, unspecified);
            width = infoWindow.getMeasuredWidth();
            height = infoWindow.getMeasuredHeight();
        }
        Rect icon = map.iconBounds(marker);
        infoWindow.setTranslationX(icon.centerX() - width / 2f);
        infoWindow.setTranslationY(icon.top - height);
    }

    private void drawCircle(Canvas canvas, Circle circle) {
        LatLng center = circle.getCenter();
        if (center == null) {
            return;
        }
        Point at = map.getProjection().toScreenLocation(center);
        float metresPerPixel = (float) (EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(center.latitude))
                / (Projection.TILE_SIZE * Math.pow(2, map.getCameraPosition().zoom)));
        float radius = (float) circle.getRadius() / metresPerPixel;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circle.getFillColor());
        canvas.drawCircle(at.x, at.y, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(circle.getStrokeWidth());
        paint.setColor(circle.getStrokeColor());
        canvas.drawCircle(at.x, at.y, radius, paint);
    }

    private void drawPolyline(Canvas canvas, Polyline polyline) {
        List<LatLng> points = polyline.getPoints();
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point at = map.getProjection().toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(at.x, at.y);
            } else {
                path.lineTo(at.x, at.y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(polyline.getWidth());
        paint.setColor(polyline.getColor());
        canvas.drawPath(path, paint);
    }

    private void drawMarker(Canvas canvas, Marker marker) {
        if (marker.getPosition() == null) {
            return;
        }
        Rect bounds = map.iconBounds(marker);
        Bitmap image = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
        paint.setAlpha(Math.round(marker.getAlpha() * 255));
        if (image != null) {
            canvas.drawBitmap(image, bounds.left, bounds.top, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            paint.setAlpha(Math.round(marker.getAlpha() * 255));
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.width() / 2f, paint);
        }
        paint.setAlpha(255);
    }
}
