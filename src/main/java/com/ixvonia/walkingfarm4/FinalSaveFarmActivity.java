package com.ixvonia.walkingfarm4;

import android.app.Activity;

/**
 * Shows a saved farm (records from Globals, index, latitude, longitude and farm_id from the
 * intent); its screen is not part of this code.
 */
public class FinalSaveFarmActivity extends Activity {
}
