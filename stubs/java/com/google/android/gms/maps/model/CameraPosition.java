// Stand-in for Google Maps' CameraPosition.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    /**
     * Keeps the Builder itself, so setter calls made after build() change positions already built;
     * Google Maps copies the values and rejects a null target.
     */
    private final Builder builder;

    private CameraPosition(Builder builder) {
        this.builder = builder;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + builder.target + ", zoom=" + builder.zoom + ", tilt=" + builder.tilt
                + ", bearing=" + builder.bearing + "}";
    }

    public static final class Builder {

        private LatLng target;
        private float zoom, tilt, bearing;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder tilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(this);
        }
    }
}
