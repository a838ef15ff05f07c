// Stand-in for Google Maps' CameraUpdate: says where the camera is to go.
package com.google.android.gms.maps;

public final class CameraUpdate {

    private final String description;

    CameraUpdate(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
