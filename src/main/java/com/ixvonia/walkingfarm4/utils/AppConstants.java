package com.ixvonia.walkingfarm4.utils;

public class AppConstants {

    // Default map centre when the intent carries no position.
    public static final double mLatitude = 33.4150;
    public static final double mLongitude = -111.9000;

    public static final String WS_FARMING_URL = "https://api.example/wsFarming.asmx";
}
