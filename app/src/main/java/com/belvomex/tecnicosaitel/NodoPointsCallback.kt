/*
 * Draws a node list on the map. It clears the map, puts back a plain marker at the current
 * location if one is known, and then loads the nodes and closes the dialog. If the list is empty,
 * it shows a toast instead.
 */
package com.belvomex.tecnicosaitel

import android.widget.Toast
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvomex.tecnicosaitel.models.Nodo

internal class NodoPointsCallback(
    private val activity: MapActivity,
    private val dialog: BottomSheetDialog
) : (List<Nodo>) -> Unit {
    override fun invoke(puntos: List<Nodo>) {
        activity.map.clear() // Limpiar mapa
        val currentMarker = activity.currentLocationMarker
        // Clearing the map also removes the location marker, so a new marker is added at the saved
        // marker's position; the field itself is not reassigned here.
        if (currentMarker != null) {
            activity.map.addMarker(MarkerOptions().position(currentMarker.position))
        }
        if (puntos.isNotEmpty()) {
            activity.loadNodoPoints(puntos)
            dialog.dismiss()
        } else {
            Toast.makeText(
                activity,
                "No hay puntos para mostrar",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
