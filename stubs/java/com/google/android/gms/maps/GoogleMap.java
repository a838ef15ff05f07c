// Stand-in for Google Maps' GoogleMap: it logs (tag GoogleMap) each shape and camera move that it
// is given.
package com.google.android.gms.maps;

import android.util.Log;

import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

public class GoogleMap {

    public static final int MAP_TYPE_HYBRID = 4;

    private static final String TAG = "GoogleMap";

    private final UiSettings uiSettings = new UiSettings();

    public interface CancelableCallback {
        void onFinish();
    }

    public void setMapType(int type) {
        Log.i(TAG, "setMapType " + type);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        Log.i(TAG, "setMyLocationEnabled " + enabled);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /**
     * Calls onFinish at once; Google Maps waits until the animation ends.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        Log.i(TAG, "animateCamera " + update + " in " + durationMs + " ms");
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * Google Maps returns the added Polygon; this returns nothing.
     */
    public void addPolygon(PolygonOptions options) {
        Log.i(TAG, "addPolygon " + options);
    }

    public void addPolyline(PolylineOptions options) {
        Log.i(TAG, "addPolyline " + options);
    }
}
