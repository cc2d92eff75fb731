package com.belvomex.tecnicosaitel

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvomex.tecnicosaitel.models.UserSession
import com.belvomex.tecnicosaitel.services.MapService
import kotlin.jvm.internal.Ref

/**
 * Callback cuando se obtiene la ubicación antes de realizar la petición PUT de reagendamiento.
 *
 * Extrae las coordenadas de la ubicación y llama al servicio de mapa para
 * enviar la petición de reagendamiento.
 *
 * @param mapService Servicio para operaciones de mapa
 * @param idOrdenTrabajo ID de la orden de trabajo
 * @param comentario Motivo del reagendamiento
 * @param fechaSeleccionada Fecha seleccionada para el reagendamiento
 * @param userSession Datos de sesión del usuario
 * @param mapActivity Instancia del MapActivity
 * @param bottomSheetDialog Diálogo del bottom sheet
 */
internal class ReagendarLocationCallback(
  private val mapService: MapService,
  private val idOrdenTrabajo: Int,
  private val comentario: String,
  private val fechaSeleccionada: Ref.ObjectRef<String?>,
  private val userSession: UserSession,
  private val mapActivity: MapActivity,
  private val bottomSheetDialog: BottomSheetDialog
) : (LatLng?) -> Unit {

  /**
   * No request is sent and no message is shown when the location is null.
   */
  override fun invoke(ubicacion: LatLng?) {
    // The date is read from the shared ref when the location arrives, not at construction, so
    // later changes are picked up. A null date throws NullPointerException here.
    ubicacion?.let { u ->
      mapService.putReagendarOrden(
        idOrdenTrabajo,
        comentario,
        fechaSeleccionada.element!!,
        u.latitude.toString(),
        u.longitude.toString(),
        userSession,
        ReagendarResultCallback(
          mapActivity,
          bottomSheetDialog,
          mapService,
          userSession
        )
      )
    }
  }
}
