// Stand-in for Google Play services' GooglePlayServicesUtil: the map stand-in needs no Google Play
// services app, so it is always available.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    // 0 is ConnectionResult.SUCCESS.
    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }
}
