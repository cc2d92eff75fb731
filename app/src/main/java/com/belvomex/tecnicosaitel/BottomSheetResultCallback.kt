/*
 * Shows the outcome of a bottom-sheet action started from MapActivity: the returned message
 * appears as a toast. On success the sheet closes and the technician's route points are reloaded
 * through MapService.
 */
package com.belvomex.tecnicosaitel

import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvomex.tecnicosaitel.models.UserSession
import com.belvomex.tecnicosaitel.services.MapService

class BottomSheetResultCallback(
    private val activity: MapActivity,
    private val bottomSheetDialog: BottomSheetDialog,
    private val mapService: MapService,
    private val userSession: UserSession
): (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, mensaje: String) {
        // The toast and the dialog calls are posted to the UI thread, so this callback can be
        // invoked from any thread.
        activity.runOnUiThread {
            Toast.makeText(activity, mensaje, Toast.LENGTH_SHORT).show()
            if (success) {
                bottomSheetDialog.dismiss()

                // Same reload as after rescheduling: the route sheet of the first point applies to the map.
                mapService.loadRoutePointsTecnico(
                    userSession.idEmpleado,
                    "hojaruta",
                    userSession,
                    ReagendarRoutePointsCallback(activity)
                )
            }
        }
    }

}
