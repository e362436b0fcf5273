/*
 * Keeps one shared wrapper around the system LocationManager that picks a coarse, low-power
 * provider and serves last known fixes and periodic updates from it. The provider is chosen at
 * construction. If none was enabled then, it is chosen again on each getLastKnownLocation call,
 * and starting updates uses whatever provider was last chosen.
 */
package com.melvivik.galrator.android.config.util;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

public class LocationUtil {

    private static LocationUtil singeltonInstance;

    // time in milliseconds
    private static int LOCATION_UPDATE_INTERVAL_MILLISECONDS = 300000;
    // distance in meters
    private static float LOCATION_UPDATE_DISTANCE_METERS = 0;

    private String locationProvider;
    LocationManager locationManager;

    /**
     * The first caller's context creates the instance; the context passed on later calls is
     * ignored.
     */
    public static LocationUtil getInstance(Context context) {
        if (singeltonInstance == null)
            singeltonInstance = new LocationUtil(context);

        return singeltonInstance;
    }

    private LocationUtil(Context context) {
        this.locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        initLocationProvider();
    }

    public Location getLastKnownLocation() {

        // if for some reason locationProvider wasn't initialized yet, use a
        // soft lock to init. If true, then the call to
        // getLastKnownLocation() will be null anyways
        if (locationProvider == null)
            initLocationProvider();

        if (locationProvider != null) {
            boolean isEnabled = locationManager.isProviderEnabled(locationProvider);
            if (isEnabled) {
                // Reached only when the provider is turned on; a disabled provider returns null
                // below instead.
                return locationManager.getLastKnownLocation(locationProvider);
            }
        }

        return null;
    }

    /**
     * getBestProvider with enabledOnly true returns null when no enabled provider meets these
     * criteria, which leaves locationProvider null.
     */
    private synchronized void initLocationProvider() {
        // Define the kind of location provider that you need
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setSpeedRequired(false);
        criteria.setCostAllowed(true);

        // Use the criteria to select the provider and enabled only providers
        locationProvider = locationManager.getBestProvider(criteria, true);
    }

    /**
     * Requests updates every 300000 ms, which is five minutes, with a 0 m distance threshold, so
     * only time triggers them. Does nothing if no provider was found, and unlike
     * getLastKnownLocation it does not retry the lookup.
     */
    public void startLocationUpdates(LocationListener locationListener) {
        if (locationProvider != null) {
            locationManager.requestLocationUpdates(locationProvider, LOCATION_UPDATE_INTERVAL_MILLISECONDS,
                    LOCATION_UPDATE_DISTANCE_METERS, locationListener);
        }
    }

    public void stopLocationUpdates(LocationListener locationListener) {
        locationManager.removeUpdates(locationListener);
    }
}
