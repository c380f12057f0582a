// Stand-in for AMap's com.amap.api.maps.model.animation.TranslateAnimation (the AMap SDK needs native libraries and OpenGL): only the members this app calls.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

/** Moves a marker from where it is to a target position. */
public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    public LatLng getTarget() {
        return target;
    }
}
