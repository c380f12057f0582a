// Stand-in for AMap's com.amap.api.maps.CameraUpdateFactory (the AMap SDK needs native libraries and OpenGL): only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/** Camera changes: a new target, zoom or bearing, a scroll in pixels, or a rectangle fitted into the map. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, zoom, current.tilt, current.bearing);
            }
        });
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return changeLatLng(target);
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
            }
        });
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
            }
        });
    }

    public static CameraUpdate changeBearing(final float bearing) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, current.zoom, current.tilt, bearing);
            }
        });
    }

    /** Moves the view by so many pixels right and down. */
    public static CameraUpdate scrollBy(final float xPixel, final float yPixel) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                LatLng target = Projection.fromScreen(current, width, height, width / 2.0 + xPixel, height / 2.0 + yPixel);
                return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
            }
        });
    }

    /**
     * Fits the bounds into the map less the given margins (pixels), at the largest zoom that holds them, north up;
     * before the map has a size only the centre moves.
     */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int paddingLeft,
                                                   final int paddingRight, final int paddingTop, final int paddingBottom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                double west = Projection.worldX(bounds.southwest.longitude);
                double east = Projection.worldX(bounds.northeast.longitude);
                double north = Projection.worldY(bounds.northeast.latitude);
                double south = Projection.worldY(bounds.southwest.latitude);
                int roomX = width - paddingLeft - paddingRight;
                int roomY = height - paddingTop - paddingBottom;
                float zoom = current.zoom;
                if (roomX > 0 && roomY > 0) {
                    double spanX = Math.max(east - west, 1e-12) * Projection.TILE_SIZE;
                    double spanY = Math.max(south - north, 1e-12) * Projection.TILE_SIZE;
                    zoom = (float) (Math.log(Math.min(roomX / spanX, roomY / spanY)) / Math.log(2));
                }
                LatLng middle = Projection.latLng((west + east) / 2, (north + south) / 2);
                CameraPosition centred = new CameraPosition(middle, zoom, current.tilt, 0f);
                if (roomX <= 0 || roomY <= 0) {
                    return centred;
                }
                // the bounds' centre goes to the centre of the room left by the margins
                LatLng target = Projection.fromScreen(centred, width, height,
                        width / 2.0 + (paddingRight - paddingLeft) / 2.0, height / 2.0 + (paddingBottom - paddingTop) / 2.0);
                return new CameraPosition(target, zoom, current.tilt, 0f);
            }
        });
    }
}
