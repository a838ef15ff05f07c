// Stand-in for Google Maps' PolylineOptions: the points, colour and width of a path.
package com.google.android.gms.maps.model;

import java.util.ArrayList;

public final class PolylineOptions {

    private final ArrayList<LatLng> points = new ArrayList<>();
    /**
     * Both start at 0; Google Maps defaults to opaque black and width 10.
     */
    private int color;
    private float width;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        points.forEach(this.points::add);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    @Override
    public String toString() {
        return String.format("color #%08X width %s points %s", color, width, points);
    }
}
