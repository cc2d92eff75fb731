// Stand-in for Google Play services' fused location client (the fused provider runs in Play
// services, not in the app): answers from Android's LocationManager, which a Robolectric run sets
// with ShadowLocationManager.simulateLocation. Tasks come from the real play-services-tasks.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Works only through Android's LocationManager, unlike Play services, whose fused provider blends
 * sources and follows the request's priority.
 */
public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {
        LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER
    };

    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The newest last-known fix of the GPS, network and fused providers, or null. Fails with a
     * SecurityException when location permission is missing.
     */
    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(newestLastKnown());
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /** Same answer as getLastLocation; cancelled if the token already is. */
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        // The priority is ignored and no fresh fix is awaited here, unlike Play services, which
        // computes a new fix at the given priority.
        if (token != null && token.isCancellationRequested()) {
            return Tasks.forCanceled();
        }
        return getLastLocation();
    }

    /**
     * Registers with LocationManager on the GPS provider at the request's interval; each fix is
     * delivered to callback on looper (the calling thread's looper when null). Asking again with
     * the same callback replaces the earlier request.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback,
            Looper looper) {
        LocationListener listener = location ->
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        try {
            removeListener(callback);
            // This always uses the GPS provider with no minimum distance, and ignores the
            // request's priority and minimum update interval, unlike Play services.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    request.getIntervalMillis(), 0f, listener,
                    looper != null ? looper : Looper.myLooper());
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        listeners.put(callback, listener);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        removeListener(callback);
        return Tasks.forResult(null);
    }

    private void removeListener(LocationCallback callback) {
        LocationListener old = listeners.remove(callback);
        if (old != null) {
            locationManager.removeUpdates(old);
        }
    }

    private Location newestLastKnown() {
        List<String> present = locationManager.getAllProviders();
        Location newest = null;
        for (String provider : PROVIDERS) {
            if (!present.contains(provider)) continue;
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || isNewer(location, newest))) {
                newest = location;
            }
        }
        return newest;
    }

    private static boolean isNewer(Location a, Location b) {
        if (a.getElapsedRealtimeNanos() != b.getElapsedRealtimeNanos()) {
            return a.getElapsedRealtimeNanos() > b.getElapsedRealtimeNanos();
        }
        return a.getTime() > b.getTime();
    }
}
