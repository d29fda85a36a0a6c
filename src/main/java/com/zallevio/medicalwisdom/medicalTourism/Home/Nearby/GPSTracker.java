/*
 * Reads a last known location once, in the constructor, trying GPS first and then the network
 * provider. The getters only return the stored values, so later calls never refresh the position.
 */
package com.zallevio.medicalwisdom.medicalTourism.Home.Nearby;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The last known position from the GPS or, failing that, the network provider.
 */
public class GPSTracker {
    private boolean canGetLocation;
    private double latitude;
    private double longitude;

    /**
     * No permission check is made here. Without location permission, getLastKnownLocation throws a
     * SecurityException.
     */
    @SuppressLint("MissingPermission")
    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                // This is set when any provider is enabled, even if neither one has a last fix.
                canGetLocation = true;
                // The network provider is asked only when GPS was disabled or returned no fix.
                if (location == null) {
                    location = locationManager.getLastKnownLocation(provider);
                }
            }
        }
        // With no fix, latitude and longitude keep their default of 0.0, while canGetLocation may
        // still be true.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
