// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor (the AMap SDK needs native libraries and OpenGL): only the members this app calls.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amap.api.maps.MapsInitializer;

/** An image for a marker or a line: a bitmap, or a drawable resource decoded when first needed. */
public final class BitmapDescriptor {
    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.resourceId = 0;
        this.bitmap = bitmap;
    }

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The image; a resource is decoded with the map's context (null while no map exists or it can't be decoded). */
    public synchronized Bitmap getBitmap() {
        if (bitmap == null && resourceId != 0) {
            Context context = MapsInitializer.getContext();
            if (context != null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            }
        }
        return bitmap;
    }

    public int getWidth() {
        Bitmap b = getBitmap();
        return b == null ? 0 : b.getWidth();
    }

    public int getHeight() {
        Bitmap b = getBitmap();
        return b == null ? 0 : b.getHeight();
    }
}
