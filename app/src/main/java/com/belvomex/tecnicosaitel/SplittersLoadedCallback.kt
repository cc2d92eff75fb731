/*
 * Reacts to the splitter list for a chosen branch and location. The map is cleared first; a
 * non-empty result makes the activity load splitters from the four ids and closes the dialog,
 * while an empty one shows a toast.
 */
package com.belvomex.tecnicosaitel

import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvomex.tecnicosaitel.models.Splitter

internal class SplittersLoadedCallback(
    private val activity: MapActivity,
    private val idSucursal: Int,
    private val idProvincia: Int,
    private val idCanton: Int,
    private val idParroquia: Int,
    private val dialog: BottomSheetDialog
) : (List<Splitter>) -> Unit {
    override fun invoke(puntos: List<Splitter>) {
        activity.map.clear()

        if (puntos.isNotEmpty()) {
            // Only the ids are passed on, and the received list serves just as the emptiness
            // check.
            activity.loadSplitters(
                idSucursal, idProvincia, idCanton, idParroquia
            )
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
