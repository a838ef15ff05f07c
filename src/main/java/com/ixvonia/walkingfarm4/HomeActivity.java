package com.ixvonia.walkingfarm4;

import android.app.Activity;

/**
 * The app's main menu; its screen is not part of this code.
 */
public class HomeActivity extends Activity {
}
