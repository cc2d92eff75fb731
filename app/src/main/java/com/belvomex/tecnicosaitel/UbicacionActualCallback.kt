/*
 * Converts a location fix that may be null into a LatLng, logs the coordinates and hands the
 * result to onUbicacionObtenida. A null location is passed on as null, so the caller always gets a
 * reply.
 */
package com.belvomex.tecnicosaitel

import android.location.Location
import android.util.Log
import com.google.android.gms.maps.model.LatLng

class UbicacionActualCallback(
    private val onUbicacionObtenida: (LatLng?) -> Unit
): (Location?) -> Unit {
    override fun invoke(location: Location?) {
        if (location != null) {
            val puntoGps = LatLng(location.latitude, location.longitude)
            Log.d("GPS", "Lat: ${location.latitude}, Lng: ${location.longitude}")
            onUbicacionObtenida(puntoGps)
        } else {
            // Manejar el caso cuando la ubicación es null
            onUbicacionObtenida(null)
        }
    }
}
