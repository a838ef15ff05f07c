package com.ixvonia.walkingfarm4;

import android.app.Activity;

/**
 * Shows a saved farm; its screen is not part of this code.
 */
public class FinalSaveFarmActivity extends Activity {
}
