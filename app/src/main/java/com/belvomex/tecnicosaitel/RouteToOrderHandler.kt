/*
 * Draws a route to an order once its detail arrives: it asks the activity's fused location client
 * for the last known location, then hands that point and the order's coordinates to the activity's
 * route drawing. A toast reports the outcome.
 */
package com.belvomex.tecnicosaitel

import android.widget.Toast

import com.google.android.gms.maps.model.LatLng
import com.belvomex.tecnicosaitel.models.OrdenTrabajo

internal class RouteToOrderHandler(
    private val activity: MapActivity
) : (OrdenTrabajo?) -> Unit {
    override fun invoke(updatedOrderDetail: OrdenTrabajo?) {
        // A null order does nothing, with no toast.
        if (updatedOrderDetail != null) {
            // The last known location can be null, for example when the device has no cached fix.
            activity.fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                if (location != null) {
                    val current = LatLng(location.latitude, location.longitude)
                    // The order's latitude and longitude are strings, parsed to doubles here.
                    val destino = LatLng(
                        updatedOrderDetail.latitudGps.toDouble(),
                        updatedOrderDetail.longitudGps.toDouble()
                    )
                    activity.drawRoute(current, destino)
                    Toast.makeText(activity, "Dibujando ruta...", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(
                        activity,
                        "No se pudo obtener la ubicación actual",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
