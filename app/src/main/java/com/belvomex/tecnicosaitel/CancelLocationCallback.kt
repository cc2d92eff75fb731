package com.belvomex.tecnicosaitel

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvomex.tecnicosaitel.models.UserSession
import com.belvomex.tecnicosaitel.services.MapService

/**
 * Callback cuando se obtiene la ubicación antes de realizar la petición PUT de cancelación.
 *
 * Extrae las coordenadas de la ubicación y llama al servicio de mapa para
 * enviar la petición de cancelación.
 *
 * @param mapService Servicio para operaciones de mapa
 * @param idOrdenTrabajo ID de la orden de trabajo
 * @param comentario Motivo de la cancelación
 * @param userSession Datos de sesión del usuario
 * @param mapActivity Instancia del MapActivity
 * @param bottomSheetDialog Diálogo del bottom sheet
 */
internal class CancelLocationCallback(
  private val mapService: MapService,
  private val idOrdenTrabajo: Int,
  private val comentario: String,
  private val userSession: UserSession,
  private val mapActivity: MapActivity,
  private val bottomSheetDialog: BottomSheetDialog
) : (LatLng?) -> Unit {

  /**
   * Latitude and longitude are sent as Double.toString text, so small values may appear in
   * exponent form.
   */
  override fun invoke(ubicacion: LatLng?) {
    // With a null location the cancellation is dropped without a request or any message. The
    // comment is sent only together with coordinates.
    ubicacion?.let { u ->
      mapService.putCancelarOrden(
        idOrdenTrabajo,
        comentario,
        u.latitude.toString(),
        u.longitude.toString(),
        userSession,
        CancelResultCallback(
          mapActivity,
          bottomSheetDialog,
          mapService,
          userSession
        )
      )
    }
  }
}
