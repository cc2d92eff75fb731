package com.belvomex.tecnicosaitel

import android.view.View
import android.widget.Button
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvomex.tecnicosaitel.models.UserSession
import com.belvomex.tecnicosaitel.services.MapService

/**
 * Callback cuando se obtiene la ubicación antes de iniciar una orden.
 *
 * Llama a putIniciarOrden con las coordenadas obtenidas.
 *
 * @param mapService Servicio para operaciones de mapa
 * @param idOrdenTrabajo ID de la orden de trabajo
 * @param userSession Datos de sesión del usuario
 * @param mapActivity Instancia del MapActivity
 * @param bottomSheetDialog Diálogo del bottom sheet
 * @param bottomSheetBehavior Comportamiento del bottom sheet
 * @param btnShowDirections Botón para mostrar direcciones
 * @param session Sesión del usuario
 * @param btnStartVisit Botón para iniciar visita
 * @param btnSolve Botón para solucionar orden
 * @param btnCancel Botón para cancelar orden
 * @param btnReagendar Botón para reagendar orden
 * @param btnObservacion Botón para ver observaciones
 * @param idHojaRuta ID de la hoja de ruta
 */
internal class StartVisitLocationCallback(
  private val mapService: MapService,
  private val idOrdenTrabajo: Int,
  private val userSession: UserSession,
  private val mapActivity: MapActivity,
  private val bottomSheetDialog: BottomSheetDialog,
  private val bottomSheetBehavior: BottomSheetBehavior<View>,
  private val btnShowDirections: Button,
  private val session: UserSession,
  private val btnStartVisit: Button,
  private val btnSolve: Button,
  private val btnCancel: Button,
  private val btnReagendar: Button,
  private val btnObservacion: Button,
  private val idHojaRuta: Int
) : (LatLng?) -> Unit {

  /**
   * Coordinates go out as Double.toString text. For example, 0.35 becomes "0.35", but values under
   * 0.001 in magnitude take exponent form such as "1.0E-4".
   */
  override fun invoke(ubicacion: LatLng?) {
    // Without a location the start request is never sent, and the user gets no message.
    // userSession authorises the requests, while session drives button visibility.
    ubicacion?.let { u ->
      mapService.putIniciarOrden(
        idOrdenTrabajo,
        u.latitude.toString(),
        u.longitude.toString(),
        userSession,
        StartVisitResultCallback(
          mapActivity,
          bottomSheetDialog,
          bottomSheetBehavior,
          mapService,
          idOrdenTrabajo,
          userSession,
          btnShowDirections,
          session,
          btnStartVisit,
          btnSolve,
          btnCancel,
          btnReagendar,
          btnObservacion,
          idHojaRuta
        )
      )
    }
  }
}
