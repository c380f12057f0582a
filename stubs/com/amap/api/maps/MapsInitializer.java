// Stand-in for AMap's com.amap.api.maps.MapsInitializer (the AMap SDK needs native libraries and OpenGL): the map's context, for images given by resource id.
package com.amap.api.maps;

import android.content.Context;

/** Keeps the application context; every MapView sets it, as AMap's map does, so resource images can be decoded. */
public final class MapsInitializer {
    private static volatile Context context;

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            MapsInitializer.context = app != null ? app : context;
        }
    }

    /** The context set by initialize (null before any map was made). */
    public static Context getContext() {
        return context;
    }
}
