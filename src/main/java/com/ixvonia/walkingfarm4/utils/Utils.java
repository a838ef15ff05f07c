/*
 * Writes debug messages to the log under the tag WalkingFarm.
 */
package com.ixvonia.walkingfarm4.utils;

import android.util.Log;

public class Utils {

    public static void debug(String message) {
        Log.d("WalkingFarm", message);
    }
}
