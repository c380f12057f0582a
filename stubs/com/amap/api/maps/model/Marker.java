// Stand-in for AMap's com.amap.api.maps.model.Marker (the AMap SDK needs native libraries and OpenGL): only the members this app calls.
package com.amap.api.maps.model;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

/**
 * A point on the map with an image, a title, a snippet and an object of the app's. It sits at a position, or at a
 * screen pixel (setPositionByPixels: it then stays there while the map moves, and its position is the place
 * under that pixel). Its animation runs frame by frame on the main thread.
 */
public final class Marker {
    private static final long FRAME_MS = 16;

    private final OverlayHost host;
    private final Handler main = new Handler(Looper.getMainLooper());
    private LatLng position;
    private Point pixel;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private boolean visible;
    private float alpha = 1f;
    private Object object;
    private Animation animation;
    private Runnable running;
    private boolean removed;

    public Marker(OverlayHost host, MarkerOptions options) {
        this.host = host;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.visible = options.isVisible();
    }

    public LatLng getPosition() {
        Point at = pixel;
        return at != null ? host.fromScreenLocation(new Point(at)) : position;
    }

    public void setPosition(LatLng position) {
        this.pixel = null;
        this.position = position;
        host.overlayChanged(this);
    }

    /** Pins the marker to this screen pixel of the map. */
    public void setPositionByPixels(int x, int y) {
        this.pixel = new Point(x, y);
        host.overlayChanged(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        host.overlayChanged(this);
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.overlayChanged(this);
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            host.hideInfoWindow(this);
        }
        host.overlayChanged(this);
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = Math.max(0f, Math.min(1f, alpha));
        host.overlayChanged(this);
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        if (!removed && visible) {
            host.showInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }

    /**
     * Does what a tap on the marker does (the map's OnMarkerClickListener, else its info window); true when
     * the listener consumed the click. Not in AMap: the stand-in map draws nothing a test could aim a tap at.
     */
    public boolean performClick() {
        return !removed && visible && host.clickMarker(this);
    }

    public void remove() {
        if (removed) {
            return;
        }
        removed = true;
        running = null;
        main.removeCallbacksAndMessages(null);
        host.hideInfoWindow(this);
        host.removeOverlay(this);
    }

    public boolean isRemoved() {
        return removed;
    }

    public Animation getAnimation() {
        return animation;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Runs the animation set, over its duration: alpha from its start to its end value, or a move from here to its target. */
    public void startAnimation() {
        final Animation anim = animation;
        if (anim == null || removed) {
            return;
        }
        final long start = SystemClock.uptimeMillis();
        final long duration = Math.max(0L, anim.getDuration());
        final LatLng from = getPosition();
        running = new Runnable() {
            private boolean started;

            @Override
            public void run() {
                if (running != this || removed) {
                    return;
                }
                Animation.AnimationListener listener = anim.getAnimationListener();
                if (!started) {
                    started = true;
                    if (listener != null) {
                        listener.onAnimationStart();
                    }
                }
                float t = duration == 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) duration);
                Interpolator interpolator = anim.getInterpolator();
                float f = interpolator == null ? t : interpolator.getInterpolation(t);
                if (anim instanceof AlphaAnimation) {
                    AlphaAnimation a = (AlphaAnimation) anim;
                    setAlpha(a.getFromAlpha() + (a.getToAlpha() - a.getFromAlpha()) * f);
                } else if (anim instanceof TranslateAnimation && from != null) {
                    LatLng to = ((TranslateAnimation) anim).getTarget();
                    LatLng at = new LatLng(from.latitude + (to.latitude - from.latitude) * f,
                            from.longitude + (to.longitude - from.longitude) * f);
                    if (pixel != null) {
                        pixel = host.toScreenLocation(at);
                    } else {
                        position = at;
                    }
                    host.overlayChanged(Marker.this);
                }
                if (t < 1f) {
                    main.postDelayed(this, FRAME_MS);
                } else {
                    running = null;
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                }
            }
        };
        main.post(running);
    }
}
