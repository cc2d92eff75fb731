// Stand-in for Google Play services' LocationServices (the fused provider runs in Play services, not
// in the app): hands out the LocationManager-backed FusedLocationProviderClient.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
