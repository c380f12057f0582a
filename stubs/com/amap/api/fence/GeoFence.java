// Stand-in for AMap's com.amap.api.fence.GeoFence (AMap location SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.fence;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.location.DPoint;

/** A round geofence (centre and radius) with its last known status; equal when the fence ids are. */
public class GeoFence implements Parcelable {
    public static final int ADDGEOFENCE_SUCCESS = 0;
    public static final int ERROR_CODE_INVALID_PARAMETER = 1;

    public static final int TYPE_ROUND = 0;

    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_IN = 1;
    public static final int STATUS_OUT = 2;
    public static final int STATUS_STAYED = 3;

    public static final String BUNDLE_KEY_FENCEID = "fenceid";
    public static final String BUNDLE_KEY_CUSTOMID = "customId";
    public static final String BUNDLE_KEY_FENCESTATUS = "event";
    public static final String BUNDLE_KEY_LOCERRORCODE = "location_errorcode";
    public static final String BUNDLE_KEY_FENCE = "fence";

    private String fenceId;
    private String customId;
    private int type = TYPE_ROUND;
    private DPoint center;
    private float radius;
    private int status = STATUS_UNKNOWN;

    public GeoFence() {
    }

    GeoFence(String fenceId, String customId, DPoint center, float radius) {
        this.fenceId = fenceId;
        this.customId = customId;
        this.center = center;
        this.radius = radius;
    }

    GeoFence copy() {
        GeoFence copy = new GeoFence(fenceId, customId, center, radius);
        copy.type = type;
        copy.status = status;
        return copy;
    }

    public String getFenceId() {
        return fenceId;
    }

    public String getCustomId() {
        return customId;
    }

    public int getType() {
        return type;
    }

    public DPoint getCenter() {
        return center;
    }

    public float getRadius() {
        return radius;
    }

    public int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GeoFence)) {
            return false;
        }
        String otherId = ((GeoFence) o).fenceId;
        return fenceId == null ? otherId == null : fenceId.equals(otherId);
    }

    @Override
    public int hashCode() {
        return fenceId == null ? 0 : fenceId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fenceId);
        dest.writeString(customId);
        dest.writeInt(type);
        dest.writeParcelable(center, flags);
        dest.writeFloat(radius);
        dest.writeInt(status);
    }

    public static final Parcelable.Creator<GeoFence> CREATOR = new Parcelable.Creator<GeoFence>() {
        @Override
        public GeoFence createFromParcel(Parcel in) {
            GeoFence fence = new GeoFence();
            fence.fenceId = in.readString();
            fence.customId = in.readString();
            fence.type = in.readInt();
            fence.center = in.readParcelable(DPoint.class.getClassLoader());
            fence.radius = in.readFloat();
            fence.status = in.readInt();
            return fence;
        }

        @Override
        public GeoFence[] newArray(int size) {
            return new GeoFence[size];
        }
    };
}
