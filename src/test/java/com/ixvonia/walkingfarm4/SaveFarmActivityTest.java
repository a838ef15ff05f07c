/*
 * Drives SaveFarmActivity under Robolectric against FarmingService, checking map drawing, record
 * counts and sold shares, the messages for no records or no connection, credits, the pay panel,
 * saving and navigation. Each test opens the screen through StartScreen.open, which also stores a
 * signed-in user, and taps through StartScreen.tap; both wait for background threads and the main
 * looper before returning. Map output is checked through the log tag GoogleMap that the map class
 * writes to. setAccount changes the user's credits and paying answer before the screen opens.
 */
package com.ixvonia.walkingfarm4;

import static com.ixvonia.walkingfarm4.StartScreen.EMAIL;
import static com.ixvonia.walkingfarm4.StartScreen.open;
import static com.ixvonia.walkingfarm4.StartScreen.tap;
import static farming.FarmingService.setAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.ixvonia.walkingfarm4.utils.Globals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import farming.FarmingService;

@RunWith(RobolectricTestRunner.class)
public class SaveFarmActivityTest {

    // Around parcels 1-4 of stubs/records.csv: 1 and 4 sold within 12 months, 2 within 24.
    static final double[] POLYGON = {33.4148, -111.9011, 33.4152, -111.9011, 33.4152, -111.9003, 33.4148, -111.9003};
    // Along E Elm St, parcels 1-10; E Oak St lies 111 m away.
    static final double[] PATH = {33.4150, -111.9012, 33.4150, -111.8990};

    /**
     * Runs before each test, since open needs the service running.
     */
    @Before
    public void startService() throws Exception {
        FarmingService.start();
    }

    /**
     * Returns a TextView's text; any other kind of view under that id throws ClassCastException.
     */
    static String text(SaveFarmActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gives VISIBLE, INVISIBLE or GONE for the view itself, ignoring its parents.
     */
    static int visibility(SaveFarmActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void opensAndDrawsFarmFittedToIt() throws Exception {
        // The Sub_ prefix is dropped from the shown name: "Sub_Elm Corner" shows as "Elm Corner".
        SaveFarmActivity activity = open("Sub_Elm Corner", "AZ", true, POLYGON);
        assertEquals("Save Farm", text(activity, R.id.titleTxt));
        assertEquals("Elm Corner", text(activity, R.id.txtFarmName));
        // ShadowLog is not cleared between opens, so the one GoogleMap log below holds both the
        // polygon's and the path's calls.
        open("Elm Street", "", false, PATH);

        String log = ShadowLog.getLogsForTag("GoogleMap").toString();
        assertTrue(log, log.contains("addPolygon fill #140078C5 stroke #FF0000FF points [lat/lng: (33.4148,-111.9011)"));
        // The fitted bounds are the points' extremes: latitudes 33.4148 to 33.4152 and longitudes
        // -111.9011 to -111.9003.
        assertTrue(log, log.contains("fit LatLngBounds{southwest=lat/lng: (33.4148,-111.9011), northeast=lat/lng: (33.4152,-111.9003)}"));
        // LatLng prints 33.4150 as 33.415, because a double's toString drops the trailing zero.
        assertTrue(log, log.contains("addPolyline color #FF0078C5 width 5.0 points [lat/lng: (33.415,-111.9012), lat/lng: (33.415,-111.899)]"));
        assertTrue(log, log.contains("fit LatLngBounds{southwest=lat/lng: (33.415,-111.9012), northeast=lat/lng: (33.415,-111.899)}"));
        // The back button finishes the screen.
        tap(activity, R.id.back_btn);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsRecordsInPolygonWithSoldSharesAndAlongPath() throws Exception {
        SaveFarmActivity polygon = open("Elm Corner", "AZ", true, POLYGON);
        assertEquals("Records: 4", text(polygon, R.id.txtRecordCount));
        // Parcels 1 and 4 sold within 12 months, so 2 of 4 records gives 50%.
        assertEquals("12 Months: 50%", text(polygon, R.id.txt12Month));
        // The 24-month share counts those two plus parcel 2: 3 of 4 is 75%.
        assertEquals("24 Months: 75%", text(polygon, R.id.txt24Month));

        SaveFarmActivity path = open("Elm Street", "AZ", false, PATH);
        assertEquals("Records: 10", text(path, R.id.txtRecordCount));
        // A path farm hides the 12-month share but keeps its space, INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, visibility(path, R.id.txt12Month));
    }

    @Test
    public void farmOverNoParcelHasNoRecords() throws Exception {
        // These three points enclose no parcel, so the screen finds no records on opening.
        SaveFarmActivity activity = open("Field", "AZ", true, 33.43, -111.95, 33.431, -111.95, 33.431, -111.949);
        assertEquals("No Farm Records Found!", ShadowToast.getTextOfLatestToast());

        // Tapping Next with no records shows a longer message instead of saving.
        tap(activity, R.id.txtNext);
        assertEquals("No Farm Records Found! Please change your path", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutConnectionAsksForIt() throws Exception {
        // With no active network, NetworkUtils reports no connection before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        open("Elm Corner", "AZ", true, POLYGON);
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsCredits() throws Exception {
        SaveFarmActivity activity = open("Elm Corner", "AZ", true, POLYGON);
        // Without setAccount, the freshly started service gives 0 credits, shown in Float's 0.0
        // form.
        assertEquals("Credits Available : 0.0", text(activity, R.id.txtCreditsAvailable));
    }

    @Test
    public void payPanelStaysOnlyForYes() throws Exception {
        // The default answer keeps the pay panel shown; an answer of no removes it with GONE.
        assertEquals(View.VISIBLE, visibility(open("Elm Corner", "AZ", true, POLYGON), R.id.lyPayFarms));

        setAccount(EMAIL, 0, "no");
        assertEquals(View.GONE, visibility(open("Elm Corner", "AZ", true, POLYGON), R.id.lyPayFarms));
    }

    @Test
    public void savesPolygonFarm() throws Exception {
        // 2.05 credits passes here while 2.04 fails in refusesPayingUserBelowCredits, so this
        // four-record farm's limit lies between them.
        setAccount(EMAIL, 2.05f, "yes");
        SaveFarmActivity activity = open("Elm Corner", "AZ", true, POLYGON);

        tap(activity, R.id.txtNext);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalSaveFarmActivity.class.getName(), started.getComponent().getClassName());
        // The index 1 and the polygon's first point are passed on to the next screen.
        assertEquals("[1, 33.4148, -111.9011]", Arrays.toString(new Object[] {started.getIntExtra("index", 0),
                started.getDoubleExtra("latitude", 0), started.getDoubleExtra("longitude", 0)}));
        // farm_id names the farm the service saved, whose records are parcels 1 to 4.
        assertEquals(Arrays.asList("1", "2", "3", "4"), FarmingService.savedRecordIds(started.getIntExtra("farm_id", 0)));
        // Globals hands the four saved records to the next screen.
        assertEquals(4, Globals.getInstance().getFarm().size());
        assertEquals("Your farm has been saved", text(activity, R.id.titleSave));
        assertEquals(View.GONE, visibility(activity, R.id.txtNext));
    }

    @Test
    public void savesPathFarmWithRecordsAlongIt() throws Exception {
        setAccount(EMAIL, 10, "yes");
        SaveFarmActivity activity = open("Elm Street", "AZ", false, PATH);

        tap(activity, R.id.txtNext);
        int farmId = shadowOf(activity).getNextStartedActivity().getIntExtra("farm_id", 0);
        // Ten credits cover the ten parcels along E Elm St; none on E Oak St, 111 m away, is
        // saved.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"), FarmingService.savedRecordIds(farmId));
    }

    @Test
    public void refusesPayingUserBelowCredits() throws Exception {
        setAccount(EMAIL, 2.04f, "yes");
        SaveFarmActivity activity = open("Elm Corner", "AZ", true, POLYGON);

        tap(activity, R.id.txtNext);
        assertEquals("You do not have enough credits available", ShadowToast.getTextOfLatestToast());
        // A refused save starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mainMenuOpensHomeAndCloses() throws Exception {
        SaveFarmActivity activity = open("Elm Corner", "AZ", true, POLYGON);

        tap(activity, R.id.txtMainMenu);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the main menu also finishes this screen.
        assertTrue(activity.isFinishing());
    }
}
