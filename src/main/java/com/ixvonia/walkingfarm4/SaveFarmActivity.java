/*
 * Shows a drawn farm outline, either a polygon or a path, on a hybrid map, fetches the parcel
 * records it covers along with the user's credits and payment flag, and lets the user save it as a
 * farm. onCreate reads the outline and mode from the intent and calls getFarmRecords, which starts
 * three background threads. Each thread writes a field and then posts a numbered message to
 * handler, which runs on the main thread and updates the views. The Next button checks the record
 * count, a size limit and the credits, then saveFarm calls the farming service on another thread,
 * and message 1 opens FinalSaveFarmActivity with the saved farm. The isPolygon flag, equal to "1"
 * for a polygon, picks the SOAP calls, the map drawing and which counts are shown.
 */
package com.ixvonia.walkingfarm4;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.ixvonia.walkingfarm4.SOAP.WSSoap;
import com.ixvonia.walkingfarm4.models.Farms;
import com.ixvonia.walkingfarm4.models.LatLongData;
import com.ixvonia.walkingfarm4.utils.AppConstants;
import com.ixvonia.walkingfarm4.utils.AppPreference;
import com.ixvonia.walkingfarm4.utils.Globals;
import com.ixvonia.walkingfarm4.utils.NetworkUtils;
import com.ixvonia.walkingfarm4.utils.Utils;
import com.ixvonia.walkingfarm4.webservices.FarmRecord;
import com.ixvonia.walkingfarm4.webservices.LPSFarm;
import com.ixvonia.walkingfarm4.webservices.LPSFarmRecord;
import com.ixvonia.walkingfarm4.webservices.User;
import com.ixvonia.walkingfarm4.webservices.VectorFarmRecord;
import com.ixvonia.walkingfarm4.webservices.wsFarming;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Implements OnMapReadyCallback, so the getMapAsync call in onCreate leads to onMapReady once the
 * map exists. Most fields below are written by background threads or by handler and only hold
 * results after the matching message has been handled.
 */
public class SaveFarmActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    private LinearLayout lyPayFarms;
    /**
     * farms is set to the records response when message 0 handles it.
     */
    private SoapObject farmSoapResponse, farms;
    private Context ctx;
    /**
     * Map centre read from the intent in onCreate, falling back to AppConstants; the same values
     * are passed on to FinalSaveFarmActivity.
     */
    private double longitude, latitude;
    private TextView menu, txtNext, txtRecordCount, txtFarmName, txtCreditsAvailable, txt12Month, txt24Month, txtTurn;
    private String selectedState, selectedCity;
    /**
     * Built by message 1 from the saved farm's records and handed to the Globals singleton for the
     * next screen.
     */
    private ArrayList<Farms> farmList;
    /**
     * Record count from the records response; the Next button refuses to save while it is still 0.
     */
    private int farmSize = 0;
    /**
     * Outline points for display, read from the intent extra displayLatLng and drawn in
     * onMapReady.
     */
    private ArrayList<LatLng> mLatLng = new ArrayList<LatLng>();
    private String farmName = "";
    /**
     * Equal to "1" for a polygon farm; any other value is handled as a path.
     */
    private String isPolygon = "";
    /**
     * Counts of properties sold in the last 12 and 24 months inside the polygon, set by the
     * records thread before it posts message 0; only polygons fill them.
     */
    private int total12 = 0, total24 = 0;
    private ProgressDialog progressDialog;
    private SoapObject so;
    /**
     * Points of sendLatLngAl joined as "lng lat" pairs separated by commas, built once in
     * getFarmRecords and sent with every records request.
     */
    String mLatLngToSend = "";
    /**
     * Collects the FIPS, Zip and APN of each record in message 0; saveFarm sends this list when
     * the farm is a path.
     */
    VectorFarmRecord farmRecords = new VectorFarmRecord();
    /**
     * Result of CreateFarm or CreateFarmPolygon, assigned on the save thread before message 1 is
     * posted.
     */
    LPSFarm newFarm;

    /**
     * Outline points in the form sent to the web services, read from the intent extra
     * sendLatLngAl. It must hold at least one point, because the joined string is trimmed with
     * substring(0, length - 1), and an empty builder would make that end index -1.
     */
    private ArrayList<LatLongData> sendLatLngAl = new ArrayList<LatLongData>();

    /**
     * Record count set together with farmSize in message 0; it drives the percentages and the
     * 2000-record limit.
     */
    int mSize;

    /**
     * User credits from GetUserCredits, written by a background thread and shown by message 2.
     */
    float credits = 0;
    /**
     * Payment flag from the service, compared case-insensitively with "yes". It is set before
     * message 3 is posted and keeps its previous value if that call throws.
     */
    String UserPaysForFarms;

    /**
     * Sets up hybrid tiles and every gesture, centres on the intent's point, and then draws the
     * outline. The drawing's own bounds animation is started after the fixed-zoom one.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(true);

        mMap.getUiSettings().setScrollGesturesEnabled(true);
        mMap.getUiSettings().setTiltGesturesEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);

        LatLng latLng = new LatLng(latitude, longitude);
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng) // Sets the center of the map
                .zoom(17) // Sets the zoom
                .bearing(90) // Sets the orientation of the camera
                // to east
                .tilt(30) // Sets the tilt of the camera to 30
                // degrees
                .build(); // Creates a CameraPosition from the
        // builder
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);

        // isPolygon and mLatLng are read in onCreate before getMapAsync is called, so they are set
        // by now. The polygon fill uses alpha 20 of 255 so the imagery shows through.
        if (isPolygon.equals("1")) {
            drawPolygon(mLatLng, Color.argb(20, 0, 120, 197));
        } else {
            drawLine(mLatLng, getResources().getColor(R.color.blue_fancy));
        }

        // setMyLocationEnabled needs fine or coarse location permission and throws
        // SecurityException without it, so the method returns early when neither is granted. The
        // outline has already been drawn by then.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(true);
    }

    //handlers
    public Handler handler = new Handler(new Handler.Callback() {

        // handler is created with the activity on the main thread, so this runs there and can
        // touch views. Message 0 brings the records, 1 the saved farm, 2 the credits and 3 the
        // payment flag. Returning false lets the plain Handler's own handleMessage run too, which
        // does nothing.
        @Override
        public boolean handleMessage(Message msg) {

            // Any message closes the dialog. With the three threads from getFarmRecords, whichever
            // reply arrives first closes it.
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            switch (msg.what) {
                case 0:

                    if (so != null) {
                        if (so.getPropertyCount() > 0) {
                            // A first property that renders as one character or less counts as no
                            // records, and the toast is shown instead.
                            if (so.getProperty(0).toString().length() > 1) {
                                if (so != null) {
                                    // farmSize, which gates the Next button, and mSize, which
                                    // drives the percentages and the 2000 limit, both take the
                                    // number of returned records.
                                    mSize = so.getPropertyCount();
                                    farmSize = mSize;
                                    txtRecordCount.setText("Records: " + mSize);
                                    if (mSize > 0) {
                                        if (total12 > 0) {
                                            // Share of records sold in the window as a rounded
                                            // percent. For example, total12 of 30 with mSize 120
                                            // gives 0.25 × 100 = 25, shown as "12 Months: 25%".
                                            // The float cast keeps integer division from dropping
                                            // the result to 0.
                                            int percent12 = Math.round(((float)total12 / mSize) * 100);

                                            txt12Month.setText("12 Months: " + percent12 + "%");
                                        } else {
                                            txt12Month.setText("12 Months: -");
                                        }
                                        if (total24 > 0) {
                                            int percent24 = Math.round(((float)total24 / mSize) * 100);
                                            txt24Month.setText("24 Months: " + percent24 + "%");
                                        } else {
                                            txt24Month.setText("24 Months: -");
                                        }
                                    }

                                    // Paths have no sold counts, so the month and turn views are
                                    // hidden here as well as by the records thread.
                                    if (!isPolygon.equals("1")) {
                                        txt12Month.setVisibility(View.INVISIBLE);
                                        txt24Month.setVisibility(View.INVISIBLE);
                                        txtTurn.setVisibility(View.INVISIBLE);
                                    }

                                    Log.e("Tobin", "soap ::" + so);
                                    farms = so;
                                    if (so.getPropertyCount() > 0) {
                                        // Each child is one record. Its FIPS, Zip and APN become a
                                        // FarmRecord appended to farmRecords, which a path save
                                        // sends back to the service.
                                        for (int i = 0; i < mSize; i++) {
                                            SoapObject soapObject = (SoapObject) so.getProperty(i);
                                            FarmRecord farmRecord = new FarmRecord();
                                            farmRecord.fIPS = soapObject.getPropertyAsString("FIPS");
                                            farmRecord.zip = soapObject.getPropertyAsString("Zip");
                                            farmRecord.aPN = soapObject.getPropertyAsString("APN");
                                            farmRecords.add(farmRecord);
                                        }
                                    }
                                }
                            } else
                                Toast.makeText(ctx, "No Farm Records Found!", Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(ctx, "No Farm Records Found!", Toast.LENGTH_LONG).show();
                    }
                    break;
                // Message 1 means the save finished. Each record of newFarm is copied into a Farms
                // object, with every value turned into text by concatenating it with "", so a null
                // field becomes the string "null".
                case 1:
                    farmList = new ArrayList<>();

                    if (newFarm != null) {

                        for (LPSFarmRecord record : newFarm.lstRecords) {
                            Farms mFarms = new Farms();

                            mFarms.setmId("" + record.iD);
                            mFarms.setmAPN("" + record.aPN);
                            mFarms.setmFIPS("" + record.fIPS);
                            mFarms.setmHouseNumber("" + record.houseNumber);
                            mFarms.setmStreetPrefix("" + record.streetPrefix);
                            mFarms.setmStreetName("" + record.streetName);
                            mFarms.setmOwnerFullName("" + record.ownerFullName);
                            mFarms.setmOwnerFirstName("" + record.ownerFirstName);
                            mFarms.setmOwnerMiddleName("" + record.ownerMiddleName);
                            mFarms.setmOwnerLastName("" + record.ownerLastName);
                            mFarms.setmOwnerFirstName2("" + record.ownerFirstName2);
                            mFarms.setmOwnerMiddleName2("" + record.ownerMiddleName2);
                            mFarms.setmOwnerLastName2("" + record.ownerLastName2);
                            mFarms.setmZoning("" + record.zoning);
                            mFarms.setmNumberofUnits("" + record.numberofUnits);
                            mFarms.setmSaleTypeCode("" + record.saleTypeCode);
                            mFarms.setmSalesDocumentNumber("" + record.salesDocumentNumber);
                            mFarms.setmAssessedImprovePercent("" + record.assessedImprovePercent);
                            mFarms.setmAssessedImprovementValue("" + record.assessedImprovementValue);
                            mFarms.setmLotArea("" + record.lotArea);
                            mFarms.setmYearBuilt("" + record.yearBuilt);
                            mFarms.setmTBMapPageGrid("" + record.tBMapPageGrid);
                            mFarms.setmOwnerOccupied("" + record.ownerOccupied);
                            mFarms.setmRooms("" + record.rooms);
                            mFarms.setmBedrooms("" + record.bedrooms);
                            mFarms.setmBathrooms("" + record.bathrooms);
                            mFarms.setmPool("" + record.pool);
                            mFarms.setmNumberofStories("" + record.numberofStories);
                            mFarms.setmBuildingArea("" + record.buildingArea);
                            mFarms.setmCity("" + record.city);
                            mFarms.setmZip("" + record.zip);
                            mFarms.setmZip4("" + record.zip4);
                            mFarms.setmUnitType("" + record.unitType);
                            mFarms.setmUnitNumber("" + record.unitNumber);
                            mFarms.setmLatitude("" + record.latitude);
                            mFarms.setmLongitude("" + record.longitude);
                            mFarms.setmUseCode("" + record.useCode);
                            mFarms.setmOwner("" + record.owner);
                            mFarms.setmUseCodeDescription("" + record.useCodeDescription);
                            mFarms.setmOwnerMailUnitType("" + record.ownerMailUnitType);
                            mFarms.setmOwnerMailUnit("" + record.ownerMailUnit);
                            mFarms.setmOwnerMailAddress("" + record.ownerMailAddress);
                            mFarms.setmOwnerMailCity("" + record.ownerMailCity);
                            mFarms.setmOwnerMailState("" + record.ownerMailState);
                            mFarms.setmOwnerMailZip("" + record.ownerMailZip);
                            mFarms.setmOwnerMailZip4("" + record.ownerMailZip4);
                            mFarms.setmAssessmentYear("" + record.assessmentYear);
                            mFarms.setmLatestSaleRecordingDate("" + record.latestSaleRecordingDate);
                            mFarms.setmTaxDelinquency("" + record.taxDelinquency);
                            mFarms.setmTaxRateCodeArea("" + record.taxRateCodeArea);
                            mFarms.setmTotalMarketValue("" + record.totalMarketValue);
                            mFarms.setmLoanAmount("" + record.loanAmount);
                            mFarms.setmBorrowAmount("" + record.borrowAmount);
                            mFarms.setmTotalAssessedValue("" + record.totalAssessedValue);
                            mFarms.setmLatestSalePrice("" + record.latestSalePrice);
                            mFarms.setmNotes("" + record.notes);
                            mFarms.setmOrder("" + record.order);

                            farmList.add(mFarms);

                        }

                    }
                    // titleSave is in the same layout and is retitled to confirm the save before
                    // the next screen opens.
                    TextView title = findViewById(R.id.titleSave);
                    title.setText("Your farm has been saved");
                    Intent intent = new Intent(SaveFarmActivity.this, FinalSaveFarmActivity.class);
                    // The converted list goes through the Globals singleton rather than the
                    // intent. FinalSaveFarmActivity gets index 1 and the map centre, plus farm_id
                    // only when a farm came back.
                    Globals.getInstance().setFarm(farmList);
                    intent.putExtra("index", 1);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    if(newFarm!=null) {
                        intent.putExtra("farm_id", newFarm.iD);
                    }

                    startActivity(intent);

                    // Hiding Next after the save stops this screen from starting a second save
                    // when the user comes back to it.
                    txtNext.setVisibility(View.GONE);

                    break;

                // Message 2 means the credits were fetched. The float is printed as is, so 3.5
                // shows "Credits Available : 3.5".
                case 2:

                    txtCreditsAvailable.setText("Credits Available : " + credits);

                    break;

                // Message 3: any flag other than yes, in any letter case, hides the pay section;
                // yes leaves it showing.
                case 3:

                    if (!UserPaysForFarms.equalsIgnoreCase("yes"))
                        lyPayFarms.setVisibility(View.GONE);
                    break;
            }
            return false;
        }
    });

    /**
     * Wires up the views, reads the outline and mode from the intent, starts the record fetch when
     * online, requests the map, and sets the Next and menu buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_farm);

        ImageView back = findViewById(R.id.back_btn);
        TextView title = findViewById(R.id.titleTxt);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.setText("Save Farm");

        menu = findViewById(R.id.txtMainMenu);
        txtFarmName = findViewById(R.id.txtFarmName);
        txtRecordCount = findViewById(R.id.txtRecordCount);
        txt12Month = findViewById(R.id.txt12Month);
        txt24Month = findViewById(R.id.txt24Month);
        txtTurn = findViewById(R.id.txtTurn);
        txtNext = findViewById(R.id.txtNext);
        txtCreditsAvailable = findViewById(R.id.txtCreditsAvailable);
        lyPayFarms = findViewById(R.id.lyPayFarms);


        ctx = getApplicationContext();

        isPolygon = getIntent().getStringExtra("isPolygon");
        selectedState = getIntent().getStringExtra("selectedState");
        selectedCity = getIntent().getStringExtra("selectedCity");
        // A missing state or city becomes an empty string, so the later equalsIgnoreCase and
        // length checks work. An empty state also lifts the 2000-record limit on Next.
        if (selectedCity == null)
            selectedCity = "";
        if (selectedState == null)
            selectedState = "";
        farmName = getIntent().getStringExtra("farmName");
        // Only the displayed name drops "Sub_"; saveFarm sends the full farmName.
        txtFarmName.setText(farmName.replace("Sub_", ""));

        // Missing coordinates fall back to AppConstants. The same values centre the map and are
        // passed on to the next screen.
        longitude = getIntent().getDoubleExtra("longitude", AppConstants.mLongitude);
        latitude = getIntent().getDoubleExtra("latitude", AppConstants.mLatitude);

        // Two point lists arrive: sendLatLngAl is what the services receive, and mLatLng is what
        // the map draws.
        sendLatLngAl = (ArrayList<LatLongData>) getIntent().getSerializableExtra("sendLatLngAl");
        mLatLng = (ArrayList<LatLng>) (getIntent().getSerializableExtra("displayLatLng"));

        txtRecordCount.setText("0");
        txt12Month.setText("-");
        txt24Month.setText("-");

        // Without internet no records are fetched, so farmSize stays 0 and Next only shows the
        // no-records toast.
        if (NetworkUtils.hasActiveInternet(ctx)) {
            getFarmRecords();
        } else {
            Toast.makeText(ctx, "Please check your internet connection", Toast.LENGTH_LONG).show();
        }

        // getMapAsync registers this activity, so onMapReady runs later on the main thread. Any
        // exception here is caught and the screen carries on without a map.
        try {

            GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            MapFragment mapFragment = (MapFragment) getFragmentManager()
                    .findFragmentById(R.id.mapView);
            mapFragment.getMapAsync(this);
        } catch (Exception e) {

        }

        // Next runs three checks in order: records exist, the size limit, then credits. Only after
        // all three does it call saveFarm, and only when online.
        txtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (farmSize > 0) {

                    String message = "";

                    // The listed states get a message pointing to the web portal, any other state
                    // gets a shorter one, and an empty state gets none. For example, state TX with
                    // 2500 records is refused, while an empty state with 2500 records goes on.
                    if (selectedState.equalsIgnoreCase("AZ")
                            || selectedState.equalsIgnoreCase("NV")
                            || selectedState.equalsIgnoreCase("CO")
                            || selectedState.equalsIgnoreCase("CA")) {
                        message = "This Subdivision is to large for app at this time.  You can create and manage larger farms on portal.example";
                    } else {
                        if (selectedState.length() > 0)
                            message = "This Subdivision is to large for the app at this time";
                        else
                            message = "";
                    }

                    // farms with more than 2000 records are refused when a message applies
                    if (mSize > 2000 && message.length() > 0)
                        Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
                    else {

                        Boolean isAllow;

                        // Users who pay need at least 2.05 credits to save; everyone else is
                        // always allowed.
                        // 2.05f: credits is a float, and the double 2.05 is above its 2.05.
                        if (UserPaysForFarms.equalsIgnoreCase("yes")) {

                            if (credits >= 2.05f)
                                isAllow = true;
                            else
                                isAllow = false;
                        } else {

                            isAllow = true;
                        }

                        // The connection is checked again at click time because it is re-read when
                        // the user presses Next, not just in onCreate.
                        if (isAllow) {
                            Context context = getApplicationContext();
                            if (NetworkUtils.hasActiveInternet(context)) {

                                saveFarm();
                            } else {
                                Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_LONG).show();
                            }

                        } else
                            Toast.makeText(ctx, "You do not have enough credits available", Toast.LENGTH_LONG).show();

                    }

                } else {
                    Toast.makeText(ctx, "No Farm Records Found! Please change your path", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Main Menu opens HomeActivity and finishes this screen, so Back does not return to it.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent startAct = new Intent(SaveFarmActivity.this, HomeActivity.class);
                startActivity(startAct);
                finish();

            }
        });

    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        // A request thread may still be running when the activity is destroyed, so an open
        // progress dialog is closed here and does not outlive its window.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Adds a filled polygon with a blue outline and moves the camera to fit all vertices with 20
     * px padding. vertices must not be empty, because LatLngBounds.Builder.build throws
     * IllegalStateException when no point was included.
     */
    public void drawPolygon(ArrayList<LatLng> vertices, int colorFill) {

        PolygonOptions polyOptions = new PolygonOptions()
                .fillColor(colorFill)
                .addAll(vertices)
                .strokeColor(Color.BLUE);

        mMap.addPolygon(polyOptions);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng vertex : vertices) {
            builder.include(vertex);
        }

        LatLngBounds bounds = builder.build();
        //Move camera to fit the polygon
        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
    }

    /**
     * Works like drawPolygon but for an open path drawn 5 px wide in the given colour. The bounds
     * include every point, so the whole path fits on screen.
     */
    public void drawLine(ArrayList<LatLng> vertices, int color) {

        PolylineOptions polyOptions = new PolylineOptions()
                .width(5)
                .color(color)
                .addAll(vertices);

        mMap.addPolyline(polyOptions);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng vertex : vertices) {
            builder.include(vertex);
        }

        LatLngBounds bounds = builder.build();
        //Move camera to fit the line
        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
    }

    /**
     * Saves the farm on a worker thread while a progress dialog shows. Polygons send the joined
     * outline and the sold counts; paths send the collected farmRecords. Both then post message 1,
     * so handler builds the list and opens the next screen.
     */
    public void saveFarm() {

        // The dialog is cancelable, so the user can close it while the save continues; handler
        // dismisses it on message 1 if it is still showing.
        progressDialog = ProgressDialog.show(SaveFarmActivity.this, "Please wait ...", "Get Farm Records ...", true);
        progressDialog.setCancelable(true);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        new Thread(new Runnable() {

            @Override
            public void run() {

                // code runs in a thread
                if (isPolygon.equals("1")) {
                    AppPreference txtuser = new AppPreference(ctx);
                    StringBuilder sb = new StringBuilder("");

                    // Joins the points as "lng lat," pairs with longitude first. For example, (lat
                    // 33.1, lng -117.2) and (lat 33.2, lng -117.3) give "-117.2 33.1,-117.3 33.2,"
                    // before the trailing comma is cut off.
                    for (LatLongData info : sendLatLngAl) {
                        sb.append(info.getmLong() + " " + info.getmLat() + ",");
                    }
                    Utils.debug("The latitude and longitude to send : " + sb.toString());

                    String sendLineString = sb.substring(0, sb.length() - 1);

                    wsFarming farming = new wsFarming();
                    User user = new User();
                    user.address = txtuser.getAddress();
                    user.operationID = txtuser.getPassword();
                    // The User is built from stored preferences, and brandID is fixed at "4" in
                    // every call in this class.
                    user.brandID = "4";
                    user.email = txtuser.getEmail();
                    Log.v("Tobin", "T:" + farmRecords.size());
                    farming.setUrl("https://api.example/wsFarming.asmx");
                    // The polygon save sends the line string and the 12/24-month sold counts from
                    // getFarmRecords; the path save below sends the records collected in
                    // farmRecords instead.
                    newFarm = farming.CreateFarmPolygon(user, sendLineString, farmName, total12, total24);

                    Log.v("Tobin", "T3:" + newFarm.lstRecords.size());
                    // Posted only after newFarm is assigned, so the handler reads the saved farm.
                    handler.sendEmptyMessage(1);
                } else {
                    AppPreference txtuser = new AppPreference(ctx);
                    // code runs in a thread
                    wsFarming farming = new wsFarming();
                    User user = new User();
                    user.address =txtuser.getAddress();
                    user.operationID = txtuser.getPassword();
                    user.brandID = "4";
                    user.email = txtuser.getEmail();
                    Log.v("Tobin", "T:" + farmRecords.size());
                    farming.setUrl("https://api.example/wsFarming.asmx");
                    // A path save sends the list gathered by message 0. Next only reaches this
                    // point when farmSize is above 0, which is set in that same message, so the
                    // list has been filled.
                    newFarm = farming.CreateFarm(user, farmRecords, farmName);

                    handler.sendEmptyMessage(1);
                }
            }
        }).start();

    }

    /**
     * Builds the outline string, shows the dialog and starts three independent threads: credits
     * (message 2), the payment flag (message 3) and the records (message 0). They can finish in
     * any order; each writes its field before posting, and handler reads it on the main thread.
     */
    public void getFarmRecords() {

        StringBuilder sb = new StringBuilder("");

        for (LatLongData info : sendLatLngAl) {
            sb.append(info.getmLong() + " " + info.getmLat() + ",");
        }
        Utils.debug("The latitude and longitude to send : " + sb.toString());

        // Cutting the last character removes the trailing comma, so "-117.2 33.1,-117.3 33.2,"
        // becomes "-117.2 33.1,-117.3 33.2".
        mLatLngToSend = sb.substring(0, sb.length() - 1);

        progressDialog = ProgressDialog.show(SaveFarmActivity.this, "Please wait...", "Get Farm Records ...", true);
        progressDialog.setCancelable(true);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        new Thread(new Runnable() {

            @Override
            public void run() {

                // code runs in a thread
                AppPreference txtuser = new AppPreference(ctx);


                User user = new User();
                user.address = txtuser.getAddress();
                // These lookup calls send operationID "0" together with the stored API key and id.
                user.operationID = "0";
                user.brandID = "4";
                user.email = txtuser.getEmail();
                user.aPIKey = txtuser.getApiKey();
                user.iD = txtuser.getId();

                wsFarming objFarm = new wsFarming();
                credits = objFarm.GetUserCredits(user);

                handler.sendEmptyMessage(2);

            }
        }).start();

        new Thread(new Runnable() {

            @Override
            public void run() {


                AppPreference txtuser = new AppPreference(ctx);

                User user = new User();
                user.address = txtuser.getAddress();
                user.operationID = "0";
                user.brandID = "4";
                user.email = txtuser.getEmail();
                user.aPIKey = txtuser.getApiKey();
                user.iD = txtuser.getId();

                wsFarming objFarm = new wsFarming();

                // If the call throws, the stack trace is printed and message 3 is still posted, so
                // the handler compares whatever value the field already had.
                try {
                    UserPaysForFarms = objFarm.UserPaysForFarms(user, "MYFARM");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                handler.sendEmptyMessage(3);

            }
        }).start();

        new Thread(new Runnable() {

            @Override
            public void run() {
                SoapObject request;

                // The operation name depends on the mode: polygon outlines use GetFarmPathPolygon
                // and paths use GetFarmPath. Both send the API key and the same LineString.
                if (isPolygon.equals("1"))
                    request = new SoapObject("http://tempuri.org/", "GetFarmPathPolygon");
                else
                    request = new SoapObject("http://tempuri.org/", "GetFarmPath");

                Log.e("Tobin", "request" + request);
                AppPreference txtuser = new AppPreference(ctx);
                request.addProperty("APIKey", txtuser.getApiKey());
                request.addProperty("LineString", mLatLngToSend);

                WSSoap wsResponse = new WSSoap();

                Log.e("Tobin", "request" + request.getName());

                // For a polygon, two more GetFarmPathPolygonSolds calls with Months 12 and 24
                // count the sold properties. Each count is the number of properties in its
                // response, so 30 children gives total12 of 30.
                if (isPolygon.equals("1")) {
                    so = wsResponse.makeSoapRequest("GetFarmPathPolygon", request);

                    //Obtener el total en meses 12 24

                    SoapObject request12 = new SoapObject("http://tempuri.org/", "GetFarmPathPolygonSolds");
                    request12.addProperty("APIKey", txtuser.getApiKey());
                    request12.addProperty("LineString", mLatLngToSend);
                    request12.addProperty("Months", "12");

                    WSSoap wsResponse12 = new WSSoap();
                    SoapObject soapObject = wsResponse12.makeSoapRequest("GetFarmPathPolygonSolds", request12);

                    total12 = soapObject.getPropertyCount();

                    // A new request is built for the 24-month call instead of changing the Months
                    // property of the first one.
                    request12 = new SoapObject("http://tempuri.org/", "GetFarmPathPolygonSolds");
                    request12.addProperty("APIKey", txtuser.getApiKey());
                    request12.addProperty("LineString", mLatLngToSend);
                    request12.addProperty("Months", "24");

                    wsResponse12 = new WSSoap();
                    soapObject = wsResponse12.makeSoapRequest("GetFarmPathPolygonSolds", request12);
                    total24 = soapObject.getPropertyCount();


                } else {


                    // View changes must run on the main thread, so the path branch hides the month
                    // and turn views through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        txt12Month.setVisibility(View.INVISIBLE);
                        txt24Month.setVisibility(View.INVISIBLE);
                        txtTurn.setVisibility(View.INVISIBLE);
                        }
                    });

                    so = wsResponse.makeSoapRequest("GetFarmPath", request);
                }


                // Posted after so and both totals are written, so message 0 sees the finished
                // counts when it computes the percentages.
                handler.sendEmptyMessage(0);

            }
        }).start();

    }

}
