/*
 * Draws a fetched route on MapActivity's map as a 10-pixel blue geodesic line and zooms the camera
 * to fit it. An empty point list shows a short error toast instead.
 */
package com.belvomex.tecnicosaitel

import android.graphics.Color
import android.widget.Toast
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions

internal class DrawRouteCallback(
    private val activity: MapActivity
) : (List<LatLng>) -> Unit {

    override fun invoke(routePoints: List<LatLng>) {
        if (routePoints.isNotEmpty()) {
            val polylineOptions = PolylineOptions()
                .addAll(routePoints)
                .width(10f)
                .color(Color.BLUE)
                .geodesic(true)

            // Each call adds a new polyline. Polylines added by earlier calls are not removed
            // here.
            activity.map.addPolyline(polylineOptions)

            val bounds = activity.calculateBounds(routePoints)
            // The 100 is padding in pixels around the bounds that calculateBounds derives from the
            // same points.
            activity.map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))

        } else {
            Toast.makeText(activity, "No se pudo obtener la ruta", Toast.LENGTH_SHORT).show()
        }

    }

}
