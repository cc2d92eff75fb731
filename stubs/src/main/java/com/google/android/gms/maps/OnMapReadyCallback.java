// Stand-in for Google Play services' OnMapReadyCallback (the maps client library is not served).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
