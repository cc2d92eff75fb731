// Stand-in for Google Play services' BitmapDescriptor (the renderer that draws it runs in Play
// services): keeps what the marker image was made from, a hue, a resource id or a Bitmap; all
// three empty means the default marker.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Float hue;
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(Float hue, int resourceId, Bitmap bitmap) {
        this.hue = hue;
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The hue given to defaultMarker(float), or null. */
    public Float getHue() {
        return hue;
    }

    /** The id given to fromResource, or 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap given to fromBitmap, or null. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public String toString() {
        if (hue != null) return "BitmapDescriptor{hue=" + hue + "}";
        if (resourceId != 0) return "BitmapDescriptor{resource=" + resourceId + "}";
        if (bitmap != null) return "BitmapDescriptor{bitmap=" + bitmap + "}";
        return "BitmapDescriptor{default}";
    }
}
