/*
 * Reports the outcome of saving a work-order observation. It is itself the (Boolean, String) ->
 * Unit function a caller hands over, and each invoke moves to the activity's UI thread before it
 * touches the toast, the dialog or the map reload.
 */
package com.belvomex.tecnicosaitel

import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvomex.tecnicosaitel.models.UserSession
import com.belvomex.tecnicosaitel.services.MapService

/**
 * Callback cuando se obtiene el resultado de registrar una observación en la orden.
 *
 * En el hilo de UI muestra un toast con el mensaje recibido y, si fue exitoso, cierra el diálogo
 * y recarga los puntos de la ruta del técnico para actualizar el mapa.
 *
 * @param mapActivity Instancia del MapActivity
 * @param bottomSheetDialog Diálogo del bottom sheet
 * @param mapService Servicio para operaciones de mapa
 * @param userSession Datos de sesión del usuario
 */
internal class ObservacionResultHandler(
  private val mapActivity: MapActivity,
  private val bottomSheetDialog: BottomSheetDialog,
  private val mapService: MapService,
  private val userSession: UserSession
) : (Boolean, String) -> Unit {

  override fun invoke(success: Boolean, mensaje: String) {
    // Toast and dismiss touch views, so they must run on the main thread. runOnUiThread runs the
    // block at once if already there, and otherwise posts it.
    mapActivity.runOnUiThread {
      Toast.makeText(mapActivity, mensaje, Toast.LENGTH_SHORT).show()
      // On failure only the toast shows, and the bottom sheet stays open.
      if (success) {
        bottomSheetDialog.dismiss()
        // Same reload as after rescheduling: the route sheet of the first point applies to the map.
        mapService.loadRoutePointsTecnico(
          userSession.idEmpleado,
          "hojaruta",
          userSession,
          ReagendarRoutePointsCallback(mapActivity)
        )
      }
    }
  }
}
