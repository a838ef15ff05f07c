/*
 * An immutable latitude, longitude pair; being Serializable, a list of them can travel in an
 * Intent extra.
 */
package com.ixvonia.walkingfarm4.models;

import java.io.Serializable;

public class LatLongData implements Serializable {

    private final double mLat;
    private final double mLong;

    public LatLongData(double mLat, double mLong) {
        this.mLat = mLat;
        this.mLong = mLong;
    }

    public double getmLat() {
        return mLat;
    }

    public double getmLong() {
        return mLong;
    }
}
