// Stand-in for Google Play services' Polyline (the renderer runs in Play services, not in the app): a
// line kept in the in-memory GoogleMap; remove() takes it off that map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private final List<LatLng> points;
    /**
     * Fixed once made, unlike Play services' Polyline, whose points, color, width and geodesic
     * flag can be set later.
     */
    private final int color;
    private final float width;
    private final boolean geodesic;

    /** Made by GoogleMap.addPolyline; owner is the map's list, which remove() leaves. */
    public Polyline(List<Polyline> owner, PolylineOptions options) {
        this.owner = owner;
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
        this.width = options.getWidth();
        this.geodesic = options.isGeodesic();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public void remove() {
        owner.remove(this);
    }
}
