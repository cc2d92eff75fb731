package com.belvomex.tecnicosaitel

import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvomex.tecnicosaitel.models.UserSession
import com.belvomex.tecnicosaitel.services.MapService

/**
 * Callback cuando se obtiene el resultado de reagendar la orden.
 *
 * En el hilo de UI muestra un toast con el mensaje recibido y, si fue exitoso, cierra el diálogo
 * y recarga los puntos de la ruta para actualizar el mapa.
 *
 * @param mapActivity Instancia del MapActivity
 * @param bottomSheetDialog Diálogo del bottom sheet
 * @param mapService Servicio para operaciones de mapa
 * @param userSession Datos de sesión del usuario
 */
internal class ReagendarResultCallback(
  private val mapActivity: MapActivity,
  private val bottomSheetDialog: BottomSheetDialog,
  private val mapService: MapService,
  private val userSession: UserSession
) : (Boolean, String) -> Unit {

  override fun invoke(success: Boolean, mensaje: String) {
    // The toast, the dismiss and the reload all run on the UI thread, whichever thread delivered
    // the result.
    mapActivity.runOnUiThread {
      Toast.makeText(mapActivity, mensaje, Toast.LENGTH_SHORT).show()
      if (success) {
        bottomSheetDialog.dismiss()
        // The route is reloaded for the signed-in employee with the "hojaruta" type, so the map is
        // redrawn after rescheduling.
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
