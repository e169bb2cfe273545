/*
 * Tracks device location through Android's LocationManager and publishes the latest fix not
 * flagged as mock in one static field that all instances share. Constructing a GPSHelper starts
 * listening at once: it reports the running state and the GPS provider's status to the
 * GPSInterface, then registers for GPS updates and, when needed, network updates. Mock fixes are
 * logged and dropped, both from the last-known lookup and from live updates. stopGPS unregisters
 * the listener, and resumeGPS registers it again; provider enable and disable events go to the
 * same GPSInterface.
 */
package ua.jalveria.dev.demolemur.controller.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.List;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.controller.LemurLogger;

public class GPSHelper {
    /**
     * Zero time and zero distance ask the provider for every fix it produces, with no throttling.
     */
    private static final long MIN_TIME_BW_UPDATES = 0;
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 0;
    private final GPSInterface gpsListener;
    private final LocationManager mLocManager;
    private final LocationListener mLocListener;
    private boolean isRunning;
    /**
     * Static, so every instance and getLocation share the latest accepted fix; stopGPS does not
     * clear it, so it can still hold a fix from before the last stop.
     */
    private static Location imHere;

    public GPSHelper(GPSInterface gpsListener) {
        this.gpsListener = gpsListener;
        mLocManager = (LocationManager) LemurApp.getContext().getSystemService(Context.LOCATION_SERVICE);
        mLocListener = new MyLocationListener();
        isRunning = true;
        gpsListener.serviceIsRunning(true);
        setUpLocationListener();
    }

    /**
     * True when at least one installed package other than this app requests ACCESS_MOCK_LOCATION;
     * a package whose info cannot be read is logged and skipped.
     */
    private boolean areThereMockPermissionApps(Context context) {
        int count = 0;
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages =
                pm.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo applicationInfo : packages) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(applicationInfo.packageName,
                        PackageManager.GET_PERMISSIONS);

                // Get Permissions
                String[] requestedPermissions = packageInfo.requestedPermissions;

                if (requestedPermissions != null) {
                    for (int i = 0; i < requestedPermissions.length; i++) {
                        if (requestedPermissions[i]
                                .equals("android.permission.ACCESS_MOCK_LOCATION")
                                && !applicationInfo.packageName.equals(context.getPackageName())) {
                            count++;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("Got exception ", e.getMessage());
            }
        }

        return count > 0;
    }

    @SuppressLint("MissingPermission")
    private void fillPosition(String provider) {

        // When mock-capable apps or the mock setting are found, the GPS test provider is removed
        // before registering; any exception from that removal is swallowed so registration still
        // goes ahead.
        if (areThereMockPermissionApps(LemurApp.getContext()) || isMockSettingsON(LemurApp.getContext())) {
            try {
                mLocManager.removeTestProvider(LocationManager.GPS_PROVIDER);
            } catch (Exception e) {
                // do nothing
            }
        }

        mLocManager.requestLocationUpdates(
                provider,
                MIN_TIME_BW_UPDATES,
                MIN_DISTANCE_CHANGE_FOR_UPDATES,
                mLocListener);

        // Seeds imHere from the last known fix right away, so getLocation can return a value
        // before the first callback; the result may be null.
        imHere = mLocManager.getLastKnownLocation(provider);
        // Dropping a mocked last fix leaves imHere null, which lets setUpLocationListener fall
        // back to the network provider.
        if (imHere != null && imHere.isFromMockProvider()) {
            LemurLogger.log("isFromMockProvider "+imHere.getLatitude() + " " +imHere.getLongitude());
            imHere = null;
        }
    }

    public static Location getLocation() {
        return imHere;
    }

    public static boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) LemurApp.getContext().getSystemService(Context.LOCATION_SERVICE);
        return (lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    /**
     * Non-static inner class so provider callbacks can reach gpsListener.
     */
    public class MyLocationListener implements LocationListener {

        /**
         * Every update not flagged as mock overwrites the shared static fix.
         */
        @Override
        public void onLocationChanged(@NonNull Location location) {
            if (location.isFromMockProvider()) {
                LemurLogger.log("isFromMockProvider "+location.getLatitude() + " " +location.getLongitude());
                return;
            }
            imHere = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
            gpsListener.displayGPSEnabled(provider, true);
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
            gpsListener.displayGPSEnabled(provider, false);
        }
    }

    @SuppressLint("MissingPermission")
    private void setUpLocationListener() {

        // GPS status is reported whenever the manager exists, but nothing is registered unless GPS
        // is enabled; network updates are added only when network is also enabled and GPS left no
        // usable last-known fix, and both registrations then stay active.
        if (mLocManager != null) {
            boolean isGPSEnabled = mLocManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = mLocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            gpsListener.displayGPSEnabled(LocationManager.GPS_PROVIDER, isGPSEnabled);
            if (isGPSEnabled) {
                fillPosition(LocationManager.GPS_PROVIDER);
                if (isNetworkEnabled) {
                    if (imHere == null) {
                        fillPosition(LocationManager.NETWORK_PROVIDER);
                    }
                }
            }
        }
    }

    /**
     * Reads the ALLOW_MOCK_LOCATION secure setting; any value other than null or "0" counts as on.
     */
    public boolean isMockSettingsON(Context context) {
        String mockSettings = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ALLOW_MOCK_LOCATION);
        return mockSettings != null && !mockSettings.equals("0");
    }

    @SuppressLint("MissingPermission")
    public void resumeGPS() {
        // Registers again through setUpLocationListener; unlike the constructor, it does not call
        // serviceIsRunning(true).
        setUpLocationListener();
        isRunning = true;
    }

    public void stopGPS() {
        // The flag keeps repeated calls from removing updates again and from sending
        // serviceIsRunning(false) more than once.
        if (isRunning) {
            mLocManager.removeUpdates(mLocListener);
            isRunning = false;
            gpsListener.serviceIsRunning(false);
        }
    }
}
