package com.belvomex.tecnicosaitel

import android.content.Context
import android.widget.Button
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvomex.tecnicosaitel.models.UserSession
import com.belvomex.tecnicosaitel.services.MapService
import android.view.View

/**
 * Callback cuando se obtiene el resultado de la operación PUT para iniciar una orden.
 *
 * Si el resultado es exitoso, configura el estado de la visita activa en SharedPreferences,
 * impide cerrar el bottom sheet y actualiza el detalle de la orden.
 *
 * @param mapActivity Instancia del MapActivity
 * @param bottomSheetDialog Diálogo del bottom sheet
 * @param bottomSheetBehavior Comportamiento del bottom sheet
 * @param mapService Servicio para operaciones de mapa
 * @param idOrdenTrabajo ID de la orden de trabajo
 * @param userSession Datos de sesión del usuario
 * @param btnShowDirections Botón para mostrar direcciones
 * @param session Sesión del usuario
 * @param btnStartVisit Botón para iniciar visita
 * @param btnSolve Botón para solucionar orden
 * @param btnCancel Botón para cancelar orden
 * @param btnReagendar Botón para reagendar orden
 * @param btnObservacion Botón para ver observaciones
 * @param idHojaRuta ID de la hoja de ruta
 */
internal class StartVisitResultCallback(
  private val mapActivity: MapActivity,
  private val bottomSheetDialog: BottomSheetDialog,
  private val bottomSheetBehavior: BottomSheetBehavior<View>,
  private val mapService: MapService,
  private val idOrdenTrabajo: Int,
  private val userSession: UserSession,
  private val btnShowDirections: Button,
  private val session: UserSession,
  private val btnStartVisit: Button,
  private val btnSolve: Button,
  private val btnCancel: Button,
  private val btnReagendar: Button,
  private val btnObservacion: Button,
  private val idHojaRuta: Int
) : (Boolean, String) -> Unit {

  override fun invoke(success: Boolean, mensaje: String) {
    // The message is shown on failure as well. Unlike the cancel and reschedule callbacks, nothing
    // here switches to the UI thread.
    Toast.makeText(mapActivity, mensaje, Toast.LENGTH_SHORT).show()
    if (success) {
      val prefs =
        mapActivity.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
      prefs.edit().apply {
        // These two keys record the active visit in AppPrefs. apply() writes to disk
        // asynchronously.
        putInt("active_order_id", idOrdenTrabajo)
        putBoolean("is_visit_active", true)
        apply()
      }
      // While the visit is active, back and outside taps cannot cancel the dialog, and dragging
      // cannot hide it.
      bottomSheetDialog.setCancelable(false)
      bottomSheetDialog.setCanceledOnTouchOutside(false)
      bottomSheetBehavior.isHideable = false
      // The detail is fetched again so the button visibility reflects the newly started visit.
      mapService.getOrderDetail(
        idOrdenTrabajo,
        userSession,
        OrderDetailUpdateCallback(
          mapActivity,
          btnShowDirections,
          session,
          btnStartVisit,
          btnSolve,
          btnCancel,
          btnReagendar,
          btnObservacion,
          bottomSheetDialog,
          idHojaRuta
        )
      )
    }
  }
}
