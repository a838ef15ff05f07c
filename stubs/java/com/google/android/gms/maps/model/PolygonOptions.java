// Stand-in for Google Maps' PolygonOptions: the points and colours of a filled shape.
package com.google.android.gms.maps.model;

import java.util.ArrayList;

public final class PolygonOptions {

    private final ArrayList<LatLng> points = new ArrayList<>();
    /**
     * Both start at 0; Google Maps starts the stroke colour at opaque black.
     */
    private int fillColor, strokeColor;

    public PolygonOptions addAll(Iterable<LatLng> points) {
        points.forEach(this.points::add);
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    @Override
    public String toString() {
        return String.format("fill #%08X stroke #%08X points %s", fillColor, strokeColor, points);
    }
}
