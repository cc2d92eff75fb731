package com.belvomex.tecnicosaitel

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvomex.tecnicosaitel.models.OrdenTrabajo

/**
 * Callback que recibe la ubicación actual.
 *
 * Cierra el BottomSheetDialog y, si se obtuvo ubicación, vuelve a abrir el BottomSheet
 * de la orden.
 *
 * @param bottomSheetDialog BottomSheetDialog que se está cerrando
 * @param mapActivity Instancia del MapActivity
 * @param order Orden de trabajo (OrdenTrabajo)
 * @param idHojaRuta ID de la hoja de ruta
 */
internal class OrderLocationDismissCallback(
  private val bottomSheetDialog: BottomSheetDialog,
  private val mapActivity: MapActivity,
  private val order: OrdenTrabajo,
  private val idHojaRuta: Int
) : (LatLng?) -> Unit {

  override fun invoke(ubicacion: LatLng?) {
    bottomSheetDialog.dismiss()

    // The sheet stays closed when the location is null. The order sheet is reopened, with true as
    // its third argument, only when a location was obtained.
    if (ubicacion != null) {
      mapActivity.showBottomSheet(
        order.idOrdenTrabajo,
        idHojaRuta,
        true
      )
    }
  }
}
