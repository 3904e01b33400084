/*
 * Tracks device location by requesting continuous updates from the GPS and network providers on a
 * dedicated looper thread and keeping the newest fix in lastLocation. start spawns that thread,
 * which registers the shared listener under the tracker's lock; stop removes the listener and
 * quits the looper, after which start may run again. getBestLocation merges lastLocation with each
 * provider's last known fix and returns the one with the latest time. The provider queries read
 * the LocationManager directly and work whether or not tracking is running.
 */
package br.com.quaneren.posmp_api.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import br.com.quaneren.posmp_api.log.Logger;

import java.util.List;

public class LocationTracker {

    private static final String TAG = "LocationInfo";

    private final LocationManager locationManager;
    private final LocationListener listener;

    /**
     * Written by the listener on the looper thread each time a fix arrives and read by
     * getBestLocation; null until the first update.
     */
    private Location lastLocation;

    /**
     * Non-null exactly between a successful start and the next stop; start and the thread's
     * runnable both use it to tell whether tracking is active.
     */
    private LooperThread looperThread;

    public LocationTracker(Context context) {
        this.locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);

        this.listener = new LocationListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {
                lastLocation = location;
            }

            @Override
            public void onStatusChanged(String provider,
                                        int status, Bundle extras) {}

            @Override public void onProviderEnabled(@NonNull String provider) {}
            @Override public void onProviderDisabled(@NonNull String provider) {}
        };

        this.looperThread = null;
    }

    public String[] getProviders() {
        List<String> providers = locationManager.getAllProviders();
        // A null list from the manager yields an empty array rather than null.
        return (providers != null)? providers.toArray(new String[0]) : new String[0];
    }

    public boolean hasGpsProvider() {
        return locationManager.getAllProviders().contains(
                LocationManager.GPS_PROVIDER);
    }

    public boolean isGpsEnabled() {
        // Presence is checked first so isProviderEnabled is only asked about a provider the device
        // lists.
        return hasGpsProvider() &&
                locationManager.isProviderEnabled(
                        LocationManager.GPS_PROVIDER);
    }

    public boolean hasNetworkProvider() {
        return locationManager.getAllProviders().contains(
                LocationManager.NETWORK_PROVIDER);
    }

    public boolean isNetworkEnabled() {
        return hasNetworkProvider() &&
                locationManager.isProviderEnabled(
                        LocationManager.NETWORK_PROVIDER);
    }

    public boolean isLocationEnabled() {
        // True when at least one of the two providers is both present and enabled.
        return isGpsEnabled() || isNetworkEnabled();
    }

    public boolean start(Context context) {
        if(looperThread == null) {
            // Without fine location permission no thread is created and start returns false,
            // leaving the tracker stopped.
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {

                // The runnable runs after LooperThread prepares a looper on the new thread and
                // before Looper.loop, so requestLocationUpdates, which is given no looper,
                // delivers callbacks to that thread's looper.
                looperThread = new LooperThread(new Runnable() {
                    @Override
                    public void run() {
                        // Locks the same monitor as the synchronized stop; if stop ran before this
                        // thread's looper existed, LooperThread.stop had a null looper and quit
                        // nothing, so the thread has to quit its own looper here.
                        synchronized (LocationTracker.this) {
                            // stop ran before this thread got here: its looper quits at once and
                            // no updates are requested.
                            if (looperThread == null) {
                                Looper.myLooper().quit();
                                return;
                            }

                            if (hasGpsProvider()) {
                                // A minimum time and distance of zero ask for every fix the
                                // provider produces.
                                locationManager.requestLocationUpdates(
                                        LocationManager.GPS_PROVIDER,
                                        0, 0, listener);
                            }

                            if (hasNetworkProvider()) {
                                locationManager.requestLocationUpdates(
                                        LocationManager.NETWORK_PROVIDER,
                                        0, 0, listener);
                            }
                        }
                    }
                });
                looperThread.start();
                // True means only that the thread was started; providers are registered later on
                // that thread, and none at all if neither is listed.
                return true;
            } else {
                Logger.warning(TAG, "start: access " +
                        "fine location permission not granted");
            }
        }
        else Logger.warning(TAG, "start: already started");
        return false;
    }

    /**
     * Updates are removed before the looper quits. A later start creates a fresh thread. Shares a
     * lock with the thread's request, so a stop that comes first makes the thread quit unrequested.
     */
    public synchronized void stop() {
        if(looperThread != null) {
            locationManager.removeUpdates(listener);
            looperThread.stop();
            looperThread = null;
        }
    }

    /** Returns the most recent location among the last received update
     * and the providers' last known locations */
    public Location getBestLocation() {
        Location locationGPS = null;
        if(hasGpsProvider()) {
            locationGPS = locationManager.
                    getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        Location locationNT = null;
        if(hasNetworkProvider()) {
            locationNT = locationManager.getLastKnownLocation(
                    LocationManager.NETWORK_PROVIDER);
        }

        // A missing fix counts as time 0 in the comparisons below.
        long GPSLocationTime = 0;
        if (locationGPS != null) {
            GPSLocationTime = locationGPS.getTime();
        }

        long NTLocationTime = 0;
        if (locationNT != null) {
            NTLocationTime = locationNT.getTime();
        }

        long LTLocationTime = 0;
        if(lastLocation!=null)
            LTLocationTime = lastLocation.getTime();
        // Ties go to lastLocation first, then to GPS over network. For example, lastLocation at
        // 500, GPS at 700 and network at 700: lastLocation fails 500 >= 700, GPS passes 700 > 500
        // and 700 >= 700, so the GPS fix is returned.
        if (lastLocation != null &&
                LTLocationTime >= GPSLocationTime &&
                        LTLocationTime >= NTLocationTime) {
            return lastLocation;
        } else if (locationGPS != null &&
                GPSLocationTime > LTLocationTime &&
                        GPSLocationTime >= NTLocationTime) {
            return locationGPS;
        } else if (locationNT != null &&
                NTLocationTime > LTLocationTime &&
                        NTLocationTime > GPSLocationTime) {
            return locationNT;
        }
        // Reached when all three fixes are null.
        return null;
    }
}
