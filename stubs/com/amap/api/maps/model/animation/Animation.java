// Stand-in for AMap's com.amap.api.maps.model.animation.Animation (the AMap SDK needs native libraries and OpenGL): only the members this app calls.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

/** A marker animation: duration in milliseconds, interpolator and listener; Marker.startAnimation runs it. */
public abstract class Animation {
    private long duration = 250;
    private Interpolator interpolator;
    private AnimationListener listener;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public AnimationListener getAnimationListener() {
        return listener;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
