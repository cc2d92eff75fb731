// Stand-in for Google Play services' LocationCallback (the fused provider runs in Play services, not
// in the app): receives the fixes asked for with requestLocationUpdates.
package com.google.android.gms.location;

/**
 * Lacks Play services' onLocationAvailability.
 */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
