/*
 * Opens SaveFarmActivity in Robolectric with a farm given by system properties, prints what the
 * screen shows, and can tap one view and print what follows. The helpers open, tap and settle also
 * serve SaveFarmActivityTest. open stores a signed-in user in the app's preferences and packs the
 * points into the Intent extras the screen reads. settle then waits for the threads the action
 * started and runs the main looper, so map callbacks and results posted back are done before
 * anything is printed or checked.
 */
package com.ixvonia.walkingfarm4;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.ixvonia.walkingfarm4.models.LatLongData;
import com.ixvonia.walkingfarm4.utils.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.Callable;

import farming.FarmingService;

/**
 * The start (see the README), and how the tests open the screen and wait for its background calls.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    /**
     * The email stored as signed in; tests pass it to setAccount to change this user's credits and
     * answer.
     */
    static final String EMAIL = "farmer@example.com";

    /**
     * Opens the farm given by -Dname, -Dstate, -Dpolygon=1 and -Dpoints="lat,lng lat,lng ...", prints
     * what the screen shows, then taps the view -Dtap names, if given, and prints what follows.
     */
    @Test
    public void start() throws Exception {
        // Splits on any run of spaces and commas, so "33.4148,-111.9011 33.4152,-111.9011" gives
        // four numbers in latitude, longitude order; with no points property, trim throws
        // NullPointerException.
        double[] latLng = Arrays.stream(System.getProperty("points").trim().split("[ ,]+")).mapToDouble(Double::parseDouble).toArray();
        FarmingService.start();
        // state defaults to empty, and polygon is on only for the exact text 1.
        SaveFarmActivity activity = open(System.getProperty("name"), System.getProperty("state", ""),
                "1".equals(System.getProperty("polygon")), latLng);
        print(activity);
        String tap = System.getProperty("tap", "");
        if (!tap.isEmpty()) {
            System.out.println("\ntap " + tap);
            // getIdentifier looks the id up by its resource name, such as txtNext; an unknown name
            // gives 0.
            tap(activity, activity.getResources().getIdentifier(tap, "id", activity.getPackageName()));
            print(activity);
            // getNextStartedActivity takes the oldest intent not yet taken; null is printed when
            // none was started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            System.out.println("started: " + (started == null ? null : started + " " + started.getExtras()));
            System.out.println("finishing: " + activity.isFinishing());
        }
    }

    /**
     * isShown is false when the view or any parent is hidden, so a view inside a GONE layout
     * prints as hidden.
     */
    private static void print(SaveFarmActivity activity) {
        for (int id : new int[] {R.id.titleTxt, R.id.titleSave, R.id.txtFarmName, R.id.txtRecordCount, R.id.txt12Month,
                R.id.txt24Month, R.id.txtTurn, R.id.txtCreditsAvailable, R.id.lyPayFarms, R.id.txtNext}) {
            View view = activity.findViewById(id);
            System.out.println(activity.getResources().getResourceEntryName(id) + (view.isShown() ? "" : " (hidden)")
                    + (view instanceof TextView ? ": " + ((TextView) view).getText() : ""));
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        ShadowLog.getLogsForTag("GoogleMap").forEach(item -> System.out.println("map: " + item.msg));
        // Clearing the log makes the next print show only map calls made after this one; the
        // latest toast is not cleared and may print again.
        ShadowLog.clear();
    }

    /**
     * latLng holds the farm's points as latitude, longitude pairs. The service stand-in must be
     * started first.
     */
    static SaveFarmActivity open(String farmName, String state, boolean polygon, double... latLng) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so AppPreference finds these values as soon as the screen
        // reads them.
        context.getSharedPreferences(AppPreference.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("email", EMAIL).putString("password", "secret").putString("address", "1100 E Elm St")
                .putString("apiKey", "key-1").putString("id", "1").commit();
        ArrayList<LatLongData> send = new ArrayList<>();
        ArrayList<LatLng> display = new ArrayList<>();
        // Reads numbers in pairs, so an odd count throws ArrayIndexOutOfBoundsException; each
        // point goes out both as LatLongData and as LatLng.
        for (int i = 0; i < latLng.length; i += 2) {
            send.add(new LatLongData(latLng[i], latLng[i + 1]));
            display.add(new LatLng(latLng[i], latLng[i + 1]));
        }
        // isPolygon travels as the text 1 or 0; latitude and longitude are the first point,
        // 33.4148 and -111.9011 for the test polygon.
        Intent intent = new Intent(context, SaveFarmActivity.class)
                .putExtra("farmName", farmName).putExtra("selectedState", state)
                .putExtra("isPolygon", polygon ? "1" : "0")
                .putExtra("sendLatLngAl", send).putExtra("displayLatLng", display)
                .putExtra("latitude", latLng[0]).putExtra("longitude", latLng[1]);
        // setup runs the activity through create, start, resume and visible before settle waits on
        // its work.
        return settle(() -> Robolectric.buildActivity(SaveFarmActivity.class, intent).setup().get());
    }

    static void tap(SaveFarmActivity activity, int viewId) throws Exception {
        settle(() -> activity.findViewById(viewId).performClick());
    }

    /**
     * Runs the action, waits for the threads that it started, then runs what they handed to the
     * main thread.
     */
    private static <T> T settle(Callable<T> action) throws Exception {
        // Snapshots the live threads first, so only threads the action starts are waited on;
        // daemon threads are skipped, and each join gives up after 20 seconds without failing.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        T result = action.call();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && !thread.isDaemon()) {
                thread.join(20_000);
            }
        }
        // Runs every task posted to the main looper, including getMapAsync's onMapReady and
        // results the threads handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }
}
