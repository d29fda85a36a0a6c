/*
 * Opens directions from the device's current position to a hospital whose name and coordinates
 * arrive as intent extras. onCreate asks getGPSLocation for a fix, and that method writes the
 * current coordinates into SharedPreferenceClass. hospital_load_on_Webview reads them back from
 * there, so it must run only after that store. With a nonzero fix the maps app or a browser is
 * launched and this screen finishes. Otherwise enableLoc has Play services check the location
 * settings and may show a dialog, whose answer comes back through onActivityResult for one more
 * try; every failure path shows a toast and starts NearByHospital.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.Nearby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.ApiUrls;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.ConnectionDetector;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.SharedPreferenceClass;
import com.zallevio.medicalwisdom.medicalTourism.CommonClass.TransparentProgressDialog;
import com.zallevio.medicalwisdom.medicalTourism.R;

public class LocationOnMap extends AppCompatActivity {
    Context context;
    boolean gpsLocation;
    public ConnectionDetector cd;
    /**
     * Sampled once in onCreate, so hospital_load_on_Webview does not see later changes in
     * connectivity.
     */
    Boolean isInternetPresent = false;
    ApiUrls myApiUrls;
    public TransparentProgressDialog pd;
    /**
     * Reset to 0 at the start of each getGPSLocation; 0 in either value means no usable fix.
     */
    double lat = 0, longg = 0;
    String str_latitude = "";
    String str_longitude = "";
    String latitude = "";
    String longitude = "";
    String latit, longit;
    /**
     * Replaced by a new tracker on each getGPSLocation call that finds the gps provider.
     */
    private GPSTracker gps;
    String hospital_address, hospital_name, hospital_latitude, hospital_longitude, hospital_distance;
    WebView browser;
    SharedPreferenceClass sharedPrefClassObj;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Request code linking startResolutionForResult in enableLoc to onActivityResult; both must
     * use the same value.
     */
    static final int REQUEST_LOCATION = 199;
    /**
     * Built once. While it is non-null, enableLoc does nothing, so a second call in the same
     * activity starts no second settings check.
     */
    private GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locationonmap);
        gps = new GPSTracker(LocationOnMap.this);
        pd = new TransparentProgressDialog(this);
        cd = new ConnectionDetector(this.getApplicationContext());
        sharedPrefClassObj = new SharedPreferenceClass(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        myApiUrls = new ApiUrls();
        browser = (WebView) findViewById(R.id.proemtechlocation);
        // getExtras() is used directly, so the starting intent must carry extras. The hospital
        // coordinates are put into the map URLs as text, unchanged.
        hospital_name = getIntent().getExtras().getString("hospital_name");

        hospital_latitude = getIntent().getExtras().getString("hospital_latitude");
        hospital_longitude = getIntent().getExtras().getString("hospital_longitude");
        // When getGPSLocation finds no gps provider it calls enableLoc itself; the call below then
        // does nothing because googleApiClient is already set.
        gpsLocation = getGPSLocation();
        if (gpsLocation) {
            hospital_load_on_Webview();
        } else {
            enableLoc();
        }


    }


    public void hospital_load_on_Webview() {
        try {
            if (isInternetPresent) {
                try {

                    // These are the values getGPSLocation just stored, e.g. "12.97" and "77.59",
                    // which give saddr=12.97,77.59 in both URLs.
                    String lati = sharedPrefClassObj.getCurrentLatitude();
                    String logi = sharedPrefClassObj.getCurrentLongitude();

                    String hosUrl = "http://maps.google.com/maps?saddr=" + lati + "," + logi + "&daddr=" + hospital_latitude + "," + hospital_longitude;


                    // The comgooglemaps URL is tried first and limited to the Google Maps package.
                    // resolveActivity returns null when no installed activity in that package
                    // handles it, and the http URL then opens in whatever app handles web links.
                    String googlemapUrl = "comgooglemaps://?saddr=" + lati + "," + logi + "&daddr=" + hospital_latitude + "," + hospital_longitude;
                    Uri gmmIntentUri = Uri.parse(googlemapUrl);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    if (mapIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(mapIntent);
                    } else {
                        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(hosUrl));
                        startActivity(browser);
                    }


                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (Exception e) {
                    // Any failure while building or starting either intent lands here and returns
                    // to the hospital list.
                    Toast.makeText(getApplicationContext(), "Could not load map", Toast.LENGTH_LONG).show();
                    Intent Docapt = new Intent(getApplicationContext(), NearByHospital.class);
                    Docapt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Docapt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Docapt);
                    e.printStackTrace();
                }
                // Runs after both the successful launch and the fallback above, so this screen
                // leaves the back stack either way; the no-internet branch below does not call it.
                finish();

            } else {
                Toast.makeText(getApplicationContext(), "Internet is not present", Toast.LENGTH_LONG).show();
                Toast.makeText(getApplicationContext(), "Could not load map", Toast.LENGTH_LONG).show();
                Intent Docapt = new Intent(getApplicationContext(), NearByHospital.class);
                Docapt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Docapt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Docapt);
            }
        } catch (Exception e) {
            // The outer handler catches anything thrown outside the inner try, such as from the
            // toasts or the no-internet intent.
            Toast.makeText(getApplicationContext(), "Could not load map", Toast.LENGTH_LONG).show();
            Intent Docapt = new Intent(getApplicationContext(), NearByHospital.class);
            Docapt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Docapt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Docapt);
            e.printStackTrace();
        }

    }

    public boolean getGPSLocation() {
        boolean gpsStatus = false;
        lat = 0;
        longg = 0;
        try {
            // LOCATION_PROVIDERS_ALLOWED holds a comma-separated provider list such as
            // "gps,network", and contains checks for the gps entry. A null string throws here and
            // falls into the catch block.
            String provider = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (provider.contains("gps")) {
                gps = new GPSTracker(LocationOnMap.this);

                // Both outcomes of canGetLocation read and store the tracker's coordinates the
                // same way, and only the zero test decides the result. For example, 12.97 and
                // 77.59 are stored as "12.97" and "77.59" and give true, while a latitude of 0.0
                // stores "0.0" and gives false.
                if (gps.canGetLocation()) {
                    lat = gps.getLatitude();
                    longg = gps.getLongitude();
                    latit = String.valueOf(lat);
                    longit = String.valueOf(longg);

                    sharedPrefClassObj.setCurrentLatitude(latit);
                    sharedPrefClassObj.setCurrentLongitude(longit);

                    if (lat != 0 && longg != 0) {
                        gpsStatus = true;
                    } else {
                        gpsStatus = false;
                    }
                } else {
                    lat = gps.getLatitude();
                    longg = gps.getLongitude();
                    latit = String.valueOf(lat);
                    longit = String.valueOf(longg);

                    sharedPrefClassObj.setCurrentLatitude(latit);
                    sharedPrefClassObj.setCurrentLongitude(longit);

                    if (lat != 0 && longg != 0) {
                        gpsStatus = true;
                    } else {
                        gpsStatus = false;
                    }
                }
            } else {
                gpsStatus = false;
                enableLoc();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback after any exception: a fresh local tracker, which shadows the field, is
            // read and stored with the same zero test.
            GPSTracker gps = new GPSTracker(LocationOnMap.this);
            lat = gps.getLatitude();
            longg = gps.getLongitude();
            latit = String.valueOf(lat);
            longit = String.valueOf(longg);
            sharedPrefClassObj.setCurrentLatitude(latit);
            sharedPrefClassObj.setCurrentLongitude(longit);
            if (lat != 0 && longg != 0) {
                gpsStatus = true;
            } else {
                gpsStatus = false;
            }
        }
        return gpsStatus;

    }

    public void enableLoc() {

        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                        @Override
                        public void onConnected(Bundle bundle) {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // Reconnects after a suspension so the client stays usable for the
                            // settings check.
                            googleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {

                            Log.d("Location error", "Location error " + connectionResult.getErrorCode());
                        }
                    }).build();
            googleApiClient.connect();

            // The request only describes the accuracy and intervals (30 s, fastest 5 s) that the
            // settings are checked against; no location updates are requested here.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

            builder.setAlwaysShow(true);

            // The check is made right after connect(), and its outcome arrives in onResult below.
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    // Other codes leave the screen as it is.
                    switch (status.getStatusCode()) {

                        case LocationSettingsStatusCodes.SUCCESS:
                            // Location is on but there was no fix yet: try again as after the dialog.
                            onActivityResult(REQUEST_LOCATION, RESULT_OK, null);
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                            try {
                                // Show the dialog by calling startResolutionForResult(); its answer
                                // comes to onActivityResult.
                                status.startResolutionForResult(LocationOnMap.this, REQUEST_LOCATION);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                    }
                }
            });
        }

    }


    /**
     * The settings dialog's answer: with location on and a fix the map opens, otherwise the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On SUCCESS, enableLoc calls this directly with null data. Because of &&, getGPSLocation
        // runs only when resultCode is RESULT_OK, so a refused dialog goes straight to the list
        // without a new GPS read.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCATION) {
            if (resultCode == RESULT_OK && getGPSLocation()) {
                hospital_load_on_Webview();
            } else {
                Toast.makeText(getApplicationContext(), "Could not load map", Toast.LENGTH_LONG).show();
                Intent Docapt = new Intent(getApplicationContext(), NearByHospital.class);
                Docapt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Docapt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Docapt);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disconnects the Play services client built by enableLoc, if there is one, so its
        // connection does not outlive the screen.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    public void gotoHome(View view) {
        // Takes a View, so it fits an onClick attribute in the layout; it behaves like the back
        // key.
        super.onBackPressed();
    }
}
