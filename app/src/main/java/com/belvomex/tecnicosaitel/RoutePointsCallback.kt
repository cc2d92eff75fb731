/*
 * Draws a route sheet's points. The map is cleared first; if there are points, they are loaded
 * with the sheet's fotoSSOO value and id and the dialog closes. With no points, a toast shows and
 * the dialog stays open over the now empty map.
 */
package com.belvomex.tecnicosaitel

import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvomex.tecnicosaitel.models.HojaRuta
import com.belvomex.tecnicosaitel.models.MapPoint

internal class RoutePointsCallback(
    private val activity: MapActivity,
    private val hoja: HojaRuta,
    private val dialog: BottomSheetDialog
) : (List<MapPoint>) -> Unit {
    override fun invoke(points: List<MapPoint>) {
        activity.map.clear() // Limpiar mapa
        if (points.isNotEmpty()) {
            activity.loadMapPoints(points, hoja.fotoSSOO, hoja.idHojaRuta)
            dialog.dismiss()
        } else {
            Toast.makeText(
                activity,
                "No hay puntos a mostrar",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
